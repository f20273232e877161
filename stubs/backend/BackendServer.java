// Stands in for the app's backend server (ApiClient's MC.aspx and the lottery's GetLoginUrl service): not rebuilt; a small replacement for running and testing the app.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * In-memory backend for the app, routed on the form fields _t/_m.
 * <p>
 * Money unit: 元 (yuan) for every balance (TotalMoney, LJMoney, DayMoeny and the HB/YY/HY buckets),
 * rounded to 2 decimals. ApplyExchange compares the sent 200/500/1000 directly with TotalMoney,
 * as the app does ("需要支付：200元"). Task stage Money is in 毛 (0.1 元), as the app shows it; a
 * completed stage credits Money/10 元.
 * <p>
 * Clock: {@link #setClock(Clock)}, default {@code Clock.systemDefaultZone()} (the app's device-local
 * time on the same machine). Grab windows, days and Created stamps are read in the clock's zone.
 * <p>
 * Paths (case-insensitive): POST/GET mc.aspx (all _t/_m, incl. SystemConfigOperation/GetLoginUrl),
 * GET img/* (PNG), GET update (update description), GET download/* (bytes), GET the pages of
 * catalogue.json "pages" (rule.html, Grab/index.aspx, shoutu/shoutu1215/index.aspx, ...) and any other
 * *.html / *.aspx as a generic page.
 */
public class BackendServer {

	static final long SHARE_COOLDOWN = 6 * 3600 * 1000L;
	static final long PLAY_TIME = 180 * 1000L;			// below the app's 240-s check timer
	static final int[] GRAB_HOURS = {12, 18, 20};
	static final int FILE_SIZE = 4096;					// bytes of every download/* file (= PackSize)
	static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\w+)\\}");

	/** UserBean's JSON keys; transient fields are the server's own state. */
	static class User {
		int UserID, Type, Gag, Gender = 1, Job, Status, newTask;
		double LJMoney, DayMoeny, TotalMoney;
		String Account = "", UserNick = "", UserImg = "", Password = "", Created = "", QQ = "", Mobile = "",
				Birthday = "", Version = "", IMSI = "", IP = "", IMEI = "", SSID = "", ident = "", LastIP = "",
				OpenId = "", UA = "", Channel = "";
		transient double hb, yy, hy;
		transient String day = "";
		transient long lastShareAt;
		transient boolean grabbed;
		transient final List<String> grabSlots = new ArrayList<String>();
		transient final Map<Integer, Progress> tasks = new HashMap<Integer, Progress>();
	}

	/** ExchangeRecordBean's JSON keys. */
	static class Exchange {
		int UserID, Type, Status, ExcID, Category, isHandle, Account, UserStatus;
		double Money;
		String UserNick = "", Created = "", Remarks = "", HandleRemarks = "", TureName = "";
	}

	static class Progress {
		boolean received;
		int done;
		long firstDoneAt, lastDoneAt, playAt;
	}

	private final HttpServer server;
	private final ExecutorService pool;
	private final String signKey;
	private final JsonObject catalogue;
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Random random = new Random();
	private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	private final List<Exchange> exchanges = new ArrayList<Exchange>();
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	private volatile Clock clock = Clock.systemDefaultZone();
	private int nextUserId = 100001;
	private int nextExcId = 1;

	/** Stored request fields (plus "time") of Feedback, OperationLog, UpdateIdent and the lottery's GetLoginUrl. */
	public final List<Map<String, String>> feedbacks = new ArrayList<Map<String, String>>();
	public final List<Map<String, String>> operationLogs = new ArrayList<Map<String, String>>();
	public final List<Map<String, String>> idents = new ArrayList<Map<String, String>>();
	public final List<Map<String, String>> lotteryLogins = new ArrayList<Map<String, String>>();

	private BackendServer(int port, String signKey) throws IOException {
		this.signKey = signKey;
		this.catalogue = loadCatalogue();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		pool = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "backend-stub");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.createContext("/", this::handle);
		server.start();
	}

	public static BackendServer start(int port) {
		return start(port, null);
	}

	/** signKey null or empty: encryptstr is not checked. */
	public static BackendServer start(int port, String signKey) {
		try {
			return new BackendServer(port, signKey == null || signKey.isEmpty() ? null : signKey);
		} catch (IOException e) {
			throw new IllegalStateException("backend stub cannot start on port " + port, e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public void setClock(Clock clock) {
		this.clock = clock;
	}

	public long nowMillis() {
		return clock.millis();
	}

	/** The versionCode GET update announces (catalogue: 1, the running app's = no update). */
	public synchronized void setUpdateVersionCode(int versionCode) {
		catalogue.getAsJsonObject("update").addProperty("versionCode", versionCode);
	}

	/** Adds a user (type 3: key = imei; 1/2: key = openid) whose earnings (LJMoney = TotalMoney = HB) are money 元. */
	public synchronized int seedUser(int type, String key, double money) {
		User u = newUser(type);
		if (type == 3)
			u.IMEI = key;
		else
			u.OpenId = key;
		credit(u, "hb", money);
		return u.UserID;
	}

	/** Moves an exchange to a status (0/5 pending, 1/6 processing, 2 done, 3/4 failed: refunded once). */
	public synchronized boolean setExchangeStatus(int excId, int status) {
		for (Exchange e : exchanges) {
			if (e.ExcID != excId)
				continue;
			User u = users.get(e.UserID);
			boolean failed = e.Status == 3 || e.Status == 4;
			if ((status == 3 || status == 4) && !failed && u != null)
				u.TotalMoney = r2(u.TotalMoney + e.Money);
			e.Status = status;
			return true;
		}
		return false;
	}

	/** Sets a wall's done count (DoneNumber and RecObject "n/35") in the type 8 and 9 lists. */
	public synchronized void setWallDone(String name, int done) {
		for (String type : new String[] {"8", "9"})
			for (JsonElement e : catalogue.getAsJsonObject("recommend").getAsJsonArray(type))
				if (e.getAsJsonObject().get("Name").getAsString().equals(name)) {
					e.getAsJsonObject().addProperty("DoneNumber", done);
					e.getAsJsonObject().addProperty("RecObject", done + "/35");
				}
	}

	public static void main(String[] args) throws InterruptedException {
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080, args.length > 1 ? args[1] : null);
		System.out.println("backend stub at " + s.baseUrl());
		Thread.currentThread().join();
	}

	// ------------------------------------------------------------------ HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT);
			while (path.startsWith("/"))
				path = path.substring(1);
			Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
			if (path.equals("mc.aspx")) {
				Map<String, String> p = new HashMap<String, String>(query);
				p.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
				p.put("#ip", ex.getRemoteAddress().getAddress().getHostAddress());
				reply(ex, 200, "application/json; charset=utf-8", api(p).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("img/")) {
				reply(ex, 200, "image/png", image(path));
			} else if (path.equals("update")) {
				reply(ex, 200, "application/json; charset=utf-8", gson.toJson(rep(catalogue.get("update"))).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("download/")) {
				reply(ex, 200, "application/vnd.android.package-archive", file(path));
			} else if (path.endsWith(".html") || path.endsWith(".htm") || path.endsWith(".aspx")) {
				reply(ex, 200, "text/html; charset=utf-8", page(path, query).getBytes(StandardCharsets.UTF_8));
			} else {
				reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> parse(String raw) {
		Map<String, String> m = new HashMap<String, String>();
		if (raw == null || raw.isEmpty())
			return m;
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			if (!k.isEmpty())
				m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return m;
	}

	// ------------------------------------------------------------------ API (_t/_m)

	synchronized String api(Map<String, String> p) {
		try {
			String key = p.getOrDefault("_t", "") + "/" + p.getOrDefault("_m", "");
			if (key.equals("SystemConfigOperation/GetLoginUrl"))
				return loginUrl(p);		// signed with the lottery's own salt, not the app's key
			if (signKey != null && !signed(p))
				return fail("签名验证失败");
			User u = users.get(toInt(p.get("userID"), -1));
			if (u != null)
				touch(u);
			switch (key) {
			case "UserOperation/Register":
				return register(p);
			case "SystemConfigOperation/GetAboutInfo":
				return startup();
			case "SystemConfigOperation/GetMfsAboutInfo":
			case "SystemConfigOperation/GetMfsShareAboutInfo":
				JsonObject about = rep(catalogue.get("about")).getAsJsonObject();
				about.addProperty("code", "Success");
				about.addProperty("msg", "");
				return gson.toJson(about);
			case "SystemConfigOperation/OperationLog":
				operationLogs.add(stored(p));
				return ok("");
			case "UserOperation/UpdateIdent":
				if (u != null && !p.getOrDefault("pident", "").isEmpty())
					u.ident = p.get("pident");
				idents.add(stored(p));
				return ok("");
			case "SystemConfigOperation/Feedback":
				if (p.getOrDefault("content", "").trim().length() < 10)
					return fail("反馈内容必须超过10个字哦~");
				feedbacks.add(stored(p));
				return ok("您的反馈提交成功");
			case "RecommendOperation/GetRecommendTask":
				JsonElement list = catalogue.getAsJsonObject("recommend").get(p.getOrDefault("type", ""));
				return paged(list == null ? new JsonArray() : rep(list).getAsJsonArray(), p, 20);
			case "TaskOperation/GetAppTask":
				return appTasks(u, p);
			case "TaskOperation/GetAppItem":
				return appItem(u, p);
			default:
				break;
			}
			if (u == null)
				return fail("用户不存在");
			switch (key) {
			case "UserOperation/GetUserInfo":
				return ok(gson.toJson(u));
			case "UserOperation/UpdateUserInfo":
				return updateUser(u, p);
			case "RedPackageOperation/GrabRedPackage":
				return grab(u);
			case "RedPackageOperation/ShareRedPackage":
				if (u.lastShareAt != 0 && nowMillis() < u.lastShareAt + SHARE_COOLDOWN)
					return fail("分享太频繁，请稍后再分享");
				u.lastShareAt = nowMillis();
				credit(u, "hy", 1.0);
				return ok("1.00");
			case "RedPackageOperation/IsShare":
				boolean cooling = u.lastShareAt != 0 && nowMillis() < u.lastShareAt + SHARE_COOLDOWN;
				return ok(cooling ? String.valueOf(u.lastShareAt / 1000 + SHARE_COOLDOWN / 1000) : "0");
			case "RedPackageOperation/GetStatistic":
				JsonObject st = new JsonObject();
				st.addProperty("Id", u.UserID);
				st.addProperty("UserId", u.UserID);
				st.addProperty("HBMoney", u.hb);
				st.addProperty("YYMoney", u.yy);
				st.addProperty("HYMoney", u.hy);
				st.addProperty("Created", u.Created);
				return ok(gson.toJson(st));
			case "ExchangeOperation/ApplyExchange":
				return applyExchange(u, p);
			case "ExchangeOperation/UserExchange":
				JsonArray rows = new JsonArray();
				for (int i = exchanges.size() - 1; i >= 0; i--)
					if (exchanges.get(i).UserID == u.UserID)
						rows.add(gson.toJsonTree(exchanges.get(i)));
				return paged(rows, p, 10);
			case "TaskOperation/ReceiveTask":
			case "TaskOperation/IsReceiveTask":
			case "TaskOperation/DoneTask":
			case "TaskOperation/IsDoneTask":
				return taskStep(u, key.substring(key.indexOf('/') + 1), p);
			default:
				return fail("未知接口");
			}
		} catch (RuntimeException e) {
			return fail("服务器繁忙，请稍后再试");
		}
	}

	private boolean signed(Map<String, String> p) {
		String time = p.containsKey("stime") ? p.get("stime") : p.getOrDefault("ptime", "");
		return md5(p.getOrDefault("userID", "") + "-" + time + "-" + signKey).equalsIgnoreCase(p.getOrDefault("encryptstr", ""));
	}

	private String register(Map<String, String> p) {
		String type = p.getOrDefault("type", ""), openid = p.getOrDefault("openid", "");
		String imei = p.getOrDefault("imei", ""), ident = p.getOrDefault("Ident", "");
		if (!type.matches("[123]"))
			return fail("登录类型错误");
		if (!type.equals("3") && openid.isEmpty())
			return fail("授权失败，请重新登录");
		int t = Integer.parseInt(type);
		User u = null;
		for (User x : users.values()) {
			if (x.Type != t)
				continue;
			boolean sameDevice = !imei.isEmpty() && imei.equals(x.IMEI);
			// QQ openids change on every login, so a QQ user is also found by the device.
			if (t == 3 ? sameDevice || !ident.isEmpty() && ident.equals(x.ident) : openid.equals(x.OpenId) || t == 1 && sameDevice) {
				u = x;
				break;
			}
		}
		if (u == null) {
			u = newUser(t);
			u.OpenId = openid;
		}
		if (!p.getOrDefault("userNick", "").isEmpty())
			u.UserNick = p.get("userNick");
		if (!p.getOrDefault("userImg", "").isEmpty())
			u.UserImg = p.get("userImg");
		// Device data of the common params; an absent param keeps the stored value.
		u.IMEI = p.getOrDefault("imei", u.IMEI);
		u.IMSI = p.getOrDefault("imsi", u.IMSI);
		u.SSID = p.getOrDefault("SSID", u.SSID);
		u.Channel = p.getOrDefault("Channel", u.Channel);
		u.Version = p.getOrDefault("versionCode", u.Version);
		u.UA = p.getOrDefault("phoneModel", u.UA);
		if (!ident.isEmpty())
			u.ident = ident;
		u.LastIP = u.IP;
		u.IP = p.getOrDefault("#ip", "");
		touch(u);
		return ok(gson.toJson(u));
	}

	private String updateUser(User u, Map<String, String> p) {
		String v = p.getOrDefault("value", "");
		switch (p.getOrDefault("type", "")) {
		case "1":
			if (!validNick(v))
				return fail("昵称格式不正确");
			u.UserNick = v;
			break;
		case "2":
			if (!v.matches("^1[3-9][0-9]{9}$"))
				return fail("手机号格式不正确");
			u.Mobile = v;
			break;
		case "3":
			if (!v.matches("^\\d{5,12}$"))
				return fail("QQ号格式不正确");
			u.QQ = v;
			break;
		case "4":
			if (!v.matches("[012]"))
				return fail("性别不正确");
			u.Gender = Integer.parseInt(v);
			break;
		case "5":
			if (!v.matches("[0-7]"))
				return fail("职业不正确");
			u.Job = Integer.parseInt(v);
			break;
		case "6":
			if (!v.matches("^\\d{4}-\\d{1,2}-\\d{1,2}$"))
				return fail("生日格式不正确");
			u.Birthday = v;
			break;
		default:
			return fail("修改类型错误");
		}
		return ok("修改成功");
	}

	/** InfoUpdateActivity.isValidNickname: no spaces, [a-zA-Z0-9_] count 1, CJK 2, total 4..18. */
	private static boolean validNick(String v) {
		int length = 0;
		for (int i = 0; i < v.length(); i++) {
			String c = v.substring(i, i + 1);
			if (!c.matches("[a-zA-Z0-9_\u4E00-\u9FA5]"))
				return false;
			length += c.matches("[A-Za-z0-9_]") ? 1 : 2;
		}
		return length >= 4 && length <= 18;
	}

	private String grab(User u) {
		ZonedDateTime now = ZonedDateTime.now(clock);
		boolean open = false;
		for (int h : GRAB_HOURS)
			open |= now.getHour() == h && now.getMinute() <= 5;
		String slot = now.toLocalDate() + "@" + now.getHour();
		// The very first grab is allowed at any time (the app offers it right after registration).
		if (u.grabbed && (!open || u.grabSlots.contains(slot)))
			return ok("红包已抢完");
		double money = (1 + random.nextInt(100)) / 100.0;
		u.grabbed = true;
		if (open)
			u.grabSlots.add(slot);
		credit(u, "hb", money);
		u.DayMoeny = r2(u.DayMoeny + money);
		return ok(String.format(Locale.ROOT, "%.2f", money));
	}

	private String applyExchange(User u, Map<String, String> p) {
		double money = toDouble(p.get("money"));
		int type = toInt(p.get("type"), 0);
		if (money != 200 && money != 500 && money != 1000 || type < 1 || type > 3)
			return fail("兑换参数错误");
		if (!(money < u.TotalMoney))
			return fail("余额不足");
		u.TotalMoney = r2(u.TotalMoney - money);
		Exchange e = new Exchange();
		e.ExcID = nextExcId++;
		e.UserID = u.UserID;
		e.UserNick = u.UserNick;
		e.Type = type;
		e.Money = money;
		e.Created = stamp();
		exchanges.add(e);
		return ok("兑换申请已提交");
	}

	private String startup() {
		JsonObject o = rep(catalogue.get("config")).getAsJsonObject();
		o.addProperty("code", "Success");
		o.addProperty("msg", "");
		o.addProperty("ServerIP", baseUrl());
		o.addProperty("StServer", baseUrl());
		return gson.toJson(o);
	}

	private String loginUrl(Map<String, String> p) {
		lotteryLogins.add(stored(p));
		for (String k : new String[] {"appID", "appKey", "appSecret"})
			if (p.getOrDefault(k, "").isEmpty())
				return fail(k + "为空");
		JsonObject urls = new JsonObject();
		for (Map.Entry<String, JsonElement> e : catalogue.getAsJsonObject("lottery").entrySet())
			urls.addProperty(e.getKey(), fill(e.getValue().getAsString(), p, false));
		return ok(gson.toJson(urls));
	}

	// ------------------------------------------------------------------ tasks

	private String appTasks(User u, Map<String, String> p) {
		boolean margin = "1".equals(p.get("cls"));
		JsonArray rows = new JsonArray();
		for (JsonElement el : catalogue.getAsJsonArray("tasks")) {
			JsonObject t = el.getAsJsonObject();
			JsonArray stages = t.getAsJsonArray("stages");
			Progress g = progress(u, t.get("Id").getAsInt());
			if (margin ? g.done == 0 || g.done >= stages.size() : g.done > 0)
				continue;
			JsonObject row = new JsonObject();
			for (String k : new String[] {"Id", "Name", "Desc", "Img", "AppUrl", "AppBaginf", "PackSize", "AppType"})
				row.add(k, t.get(k));
			row.addProperty("Money", margin ? stageMoney(stages, g.done) : totalMoney(stages));
			row.addProperty("IsUsable", margin && due(g, stages) != g.done ? 1 : 0);
			rows.add(row);
		}
		return paged(rep(rows).getAsJsonArray(), p, 10);
	}

	private String appItem(User u, Map<String, String> p) {
		JsonObject t = task(p.get("appID"));
		if (t == null)
			return fail("任务不存在");
		JsonArray stages = t.getAsJsonArray("stages");
		Progress g = progress(u, t.get("Id").getAsInt());
		JsonObject d = new JsonObject();
		for (String k : new String[] {"Id", "Name", "MainImg", "Imgs", "AppBaginf", "AppUrl", "DownNums", "PackSize"})
			d.add(k, t.get(k));
		d.addProperty("Money", java.math.BigDecimal.valueOf(totalMoney(stages)).stripTrailingZeros().toPlainString());	// "8", not "8.0": the app appends 毛
		JsonArray pro = new JsonArray();
		for (int i = 0; i < stages.size(); i++) {
			JsonObject s = stages.get(i).getAsJsonObject();
			JsonObject row = new JsonObject();
			row.add("content", s.get("content"));
			row.addProperty("Created", "");
			row.add("Taskid", t.get("Id"));
			row.addProperty("Money", s.get("Money").getAsString());
			row.add("Days", s.get("Days"));
			row.addProperty("state", i < g.done ? 1 : 0);
			row.addProperty("Userid", u == null ? 0 : u.UserID);
			pro.add(row);
		}
		JsonObject conf = new JsonObject();
		conf.add("Content", pro);
		// The app strips backslashes and the outer braces, so stage texts carry no quotes or backslashes.
		d.addProperty("StrConfigure", gson.toJson(conf));
		return ok(gson.toJson(rep(d)));
	}

	private String taskStep(User u, String method, Map<String, String> p) {
		JsonObject t = task(p.get("taskID"));
		if (t == null)
			return fail("任务不存在");
		JsonArray stages = t.getAsJsonArray("stages");
		Progress g = progress(u, t.get("Id").getAsInt());
		boolean received = g.received || g.done > 0;	// tasks on the Margin list count as received
		long now = nowMillis();
		switch (method) {
		case "ReceiveTask":
			g.received = true;
			return ok("Success");
		case "IsReceiveTask":
			return ok(received ? "已领取" : "未领取");
		case "DoneTask":
			if (!received)
				return reply("Failure", "未领取");
			g.playAt = now;
			return ok("Success");
		default:	// IsDoneTask
			if (!"1".equals(p.get("cls"))) {
				g.playAt = now;		// -1/0 (re)start the play timer; never ReTry here (the app would loop)
				return ok("Success");
			}
			int stage = due(g, stages);
			if (stage < 0)
				return ok("Success");	// nothing due (already done): no second credit
			if (g.playAt == 0 || now - g.playAt < PLAY_TIME)
				return reply("Failure", "ReTry");
			if (g.done == 0)
				g.firstDoneAt = now;
			g.done++;
			g.lastDoneAt = now;
			g.playAt = 0;
			g.received = true;
			credit(u, "yy", stageMoney(stages, stage) / 10);
			return ok("Success");
		}
	}

	/** The stage index due now, or -1: stage 0 any time; later ones once their Days have passed since the first, one per day. */
	private int due(Progress g, JsonArray stages) {
		if (g.done >= stages.size())
			return -1;
		if (g.done == 0)
			return 0;
		LocalDate today = LocalDate.now(clock);
		if (day(g.lastDoneAt).equals(today))
			return -1;
		if (ChronoUnit.DAYS.between(day(g.firstDoneAt), today) < stages.get(g.done).getAsJsonObject().get("Days").getAsInt())
			return -1;
		return g.done;
	}

	private Progress progress(User u, int taskId) {
		if (u == null)
			return new Progress();
		Progress g = u.tasks.get(taskId);
		if (g == null)
			u.tasks.put(taskId, g = new Progress());
		return g;
	}

	private JsonObject task(String id) {
		int n = toInt(id, -1);
		for (JsonElement el : catalogue.getAsJsonArray("tasks"))
			if (el.getAsJsonObject().get("Id").getAsInt() == n)
				return el.getAsJsonObject();
		return null;
	}

	private static double stageMoney(JsonArray stages, int i) {
		return Double.parseDouble(stages.get(i).getAsJsonObject().get("Money").getAsString());
	}

	private static double totalMoney(JsonArray stages) {
		double sum = 0;
		for (int i = 0; i < stages.size(); i++)
			sum += stageMoney(stages, i);
		return r2(sum);
	}

	// ------------------------------------------------------------------ state helpers

	private User newUser(int type) {
		User u = new User();
		u.UserID = nextUserId++;
		u.Type = type;
		u.Created = stamp();
		u.day = LocalDate.now(clock).toString();
		users.put(u.UserID, u);
		return u;
	}

	/** DayMoeny is today's grab sum: reset when the day has changed. */
	private void touch(User u) {
		String today = LocalDate.now(clock).toString();
		if (!today.equals(u.day)) {
			u.day = today;
			u.DayMoeny = 0;
		}
	}

	/** Credits one bucket (hb red packets, yy apps/tasks, hy friends/share); LJMoney = HB + YY + HY. */
	private static void credit(User u, String bucket, double money) {
		if (bucket.equals("hb"))
			u.hb = r2(u.hb + money);
		else if (bucket.equals("yy"))
			u.yy = r2(u.yy + money);
		else
			u.hy = r2(u.hy + money);
		u.LJMoney = r2(u.hb + u.yy + u.hy);
		u.TotalMoney = r2(u.TotalMoney + money);
	}

	private Map<String, String> stored(Map<String, String> p) {
		Map<String, String> m = new HashMap<String, String>(p);
		m.put("time", stamp());
		return m;
	}

	private String stamp() {
		return ZonedDateTime.now(clock).format(STAMP);
	}

	private LocalDate day(long millis) {
		return Instant.ofEpochMilli(millis).atZone(clock.getZone()).toLocalDate();
	}

	// ------------------------------------------------------------------ replies

	private String reply(String code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("msg", msg);
		return gson.toJson(o);
	}

	private String ok(String msg) {
		return reply("Success", msg);
	}

	private String fail(String msg) {
		return reply("Failure", msg);
	}

	/** ResultEntity: Content is a real array. */
	private String paged(JsonArray all, Map<String, String> p, int defaultSize) {
		int page = Math.max(1, toInt(p.get("page"), 1));
		int size = Math.max(1, toInt(p.get("size"), defaultSize));
		JsonArray content = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++)
			content.add(all.get(i));
		JsonObject o = new JsonObject();
		o.addProperty("code", "Success");
		o.add("Content", content);
		o.addProperty("RowTotal", all.size());
		o.addProperty("PageTotal", (all.size() + size - 1) / size);
		o.addProperty("PageSize", size);
		o.addProperty("CurrentPage", page);
		return gson.toJson(o);
	}

	/** A copy of catalogue data with {base} replaced by this server's address. */
	private JsonElement rep(JsonElement e) {
		return gson.fromJson(gson.toJson(e).replace("{base}", baseUrl()), JsonElement.class);
	}

	/** Replaces {base} and {name} (from vars, missing = ""), HTML-escaping the values for pages. */
	private String fill(String text, Map<String, String> vars, boolean html) {
		Matcher m = PLACEHOLDER.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String v = m.group(1).equals("base") ? baseUrl() : vars.getOrDefault(m.group(1), "");
			if (html && !m.group(1).equals("base"))
				v = esc(v);
			m.appendReplacement(sb, Matcher.quoteReplacement(v));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	// ------------------------------------------------------------------ pages and files

	private String page(String path, Map<String, String> query) {
		JsonObject pages = catalogue.getAsJsonObject("pages");
		JsonObject pg = pages.has(path) ? pages.getAsJsonObject(path) : null;
		String title = pg == null ? esc(path) : pg.get("title").getAsString();
		String body = pg == null ? "<h3>" + title + "</h3>" : fill(pg.get("body").getAsString(), query, true);
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
				+ title + "</title></head><body>" + body + "</body></html>";
	}

	private synchronized byte[] image(String name) throws IOException {
		byte[] png = images.get(name);
		if (png == null) {
			BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.6f, 0.9f);
			for (int y = 0; y < 96; y++)
				for (int x = 0; x < 96; x++)
					img.setRGB(x, y, rgb);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			images.put(name, png = out.toByteArray());
		}
		return png;
	}

	private static byte[] file(String name) {
		byte[] b = new byte[FILE_SIZE];
		byte[] head = ("stand-in package " + name + "\n").getBytes(StandardCharsets.UTF_8);
		System.arraycopy(head, 0, b, 0, Math.min(head.length, b.length));
		return b;
	}

	private static JsonObject loadCatalogue() throws IOException {
		InputStream in = BackendServer.class.getResourceAsStream("/backend/catalogue.json");
		byte[] data = in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get("stubs/backend/catalogue.json"));
		if (in != null)
			in.close();
		return new Gson().fromJson(new String(data, StandardCharsets.UTF_8), JsonObject.class);
	}

	// ------------------------------------------------------------------ small utils

	static String esc(String v) {
		return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
	}

	static double r2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static int toInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	static double toDouble(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
