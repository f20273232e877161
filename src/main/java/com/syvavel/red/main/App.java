/*
 * Sets up process-wide state when the application starts and exposes it through public static
 * fields that the rest of the program reads and writes directly. onCreate stores the singleton
 * first, then fills in version data, the saved user ID, a device identifier with a persisted
 * fallback, the subscriber ID and the Wi-Fi SSID, then reads a user ID from assets for one channel
 * build, and finally configures the two image loaders. Both image set-up methods read the static
 * instance, so they only work after onCreate has assigned it. exitApp and forceLogout both walk
 * activityStack to finish every listed screen.
 */
package com.syvavel.red.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;

import com.syvavel.red.activity.LoginActivity;
import com.syvavel.red.bean.UserBean;
import com.syvavel.red.download.AppPrefs;
import com.syvavel.red.download.ChannelHelper;
import com.syvavel.red.download.ToastUtil;
import com.syvavel.red.download.WidthConverter;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.core.Arrays;

/**
 * @category 应用的主程序入口
 *
 */
public class App extends Application {

	public static final boolean debugFlag = true;

	public static int appState = 1;

	private static App instance;

	public static String packageName = "";
	public static String versionName = "-1";
	public static int versionCode = 0;

	/**
	 * Both exitApp and forceLogout iterate this list and finish each entry, or its parent when the
	 * entry is embedded in another activity.
	 */
	public static List<Activity> activityStack = new ArrayList<Activity>(); // 活动
	public static String appDirectory = "/.fortunered/";
	/**
	 * Holds the telephony device ID, or a generated value that is saved once and reused on later
	 * launches when the device reports none.
	 */
	public static String imei = "";
	public static String subscriberId = "";
	public static String userId = "";
	public static double rewardAmount = 0;
	/**
	 * Stays "0" unless the channel build below finds a non-"0" file name in the userid asset
	 * folder.
	 */
	public static String assetUserId = "0";

	public static String mobileHost = "http://m.primary.example/";
	public static String mobileBackupHost = "http://m.secondary.example/";
	public static String nativeHost = "http://native.app.example/";
	public static String serverHost = "http://api.server.example:9122/";

	public static String postDetailPage = "PostDetail.aspx";
	public static int isVshop = 0;
	public static String inviteFriendsPage = "InviteFriends.aspx";

	public static String shareCode = "0";
	public static String currentAdId = "0";
	public static int retryCount = 0;
	public static String shoutuPage = "shoutu/shoutu1215/index.aspx";

	public static ImageLoader imageLoader = ImageLoader.getInstance();
	public static Md5FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
	public static  String pendingUrl="";

	public static String rewardMessage = "向你发了199元";
	public static UserBean currentUser;

	public static int timeoutSeconds = 60;
	public static boolean isBusy = false;
	public static String wifiSsid = "";
	public static String shareIconUrl = "";
	public static String remark = "";

	public static App getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before anything else because initImageLoader and initBitmapCache both pass this
		// static instance as their Context.
		instance = this;
		// 关闭统计日志输出
		MobclickAgent.setDebugMode(false);

		// 获取当前包名和版本号
		PackageInfo packageInfo;
		// A NameNotFoundException skips the rest of this block, including the device-ID and SSID
		// reads, and leaves those fields at their defaults.
		try {
			PackageManager pm = getPackageManager();
			packageInfo = pm.getPackageInfo(getPackageName(), 0);
			packageName = packageInfo.packageName;
			versionName = packageInfo.versionName;
			versionCode = packageInfo.versionCode;

			pm.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			userId = AppPrefs.getString("UserID");
			imei = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();		//	获得设备imei
			subscriberId = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
			// With no device ID, a stored fallback is reused so the identifier stays stable across
			// launches; only the first such launch generates one.
			if(imei==null||imei.equals(""))
			{
				String storedImei =  AppPrefs.getString("appimei");
				if(storedImei.equals("")){
					// The fallback is "qzr" followed by a 14-digit yyyyMMddHHmmss timestamp,
					// giving a 17-character ID.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
					long now = System.currentTimeMillis();
					String timeText = sdf.format(new Date(now));
					imei = "qzr"+timeText;

					storedImei = imei;
					AppPrefs.putString("appimei",storedImei);
				}else{
					imei = storedImei;
				}


			}
			// Normalizes a null subscriber ID to an empty string so later string use does not meet
			// null.
			if(subscriberId==null||subscriberId.equals("")){
				subscriberId = "";
			}

			// Wrapped separately so a failed SSID read does not abort the rest of start-up;
			// wifiSsid then stays empty.
			try {
				WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
				wifiSsid = WidthConverter.toFullWidth(wifiInfo.getSSID());
			} catch (Exception e) {
			}
		} catch (PackageManager.NameNotFoundException e) {

		}

		// 渠道包从assets读取用户ID
		if (ChannelHelper.getChannel().equals("QZR_QDYaoQing_Android")) {
			// Defaults to "0", which is also the result when the folder is empty, every entry is
			// "0", or listing it fails.
			String userIdTemp = "0";
			try {
				List<String> userIdList = Arrays.asList(getAssets().list("userid"));
				for (int i = 0; i < userIdList.size(); i++) {
					userIdTemp = userIdList.get(i);
					if (!userIdTemp.equals("0")) {
						// Strips the extension from the first non-"0" file name, so an asset named
						// 12345.txt yields the user ID 12345.
						userIdTemp = userIdTemp.substring(0, userIdTemp.lastIndexOf("."));
						break;
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
			assetUserId = userIdTemp;
		}


		// 初始化UniversalImageLoader
		initImageLoader(".fortunered/title");
		// 初始化
		initBitmapCache();

	}

	/**
	 * @method 结束所有界面并退出应用
	 */
	public static void exitApp() {
		for (Activity a : activityStack) {
			if (a.getParent() == null)
				a.finish();
			else
				a.getParent().finish();
		}

		System.gc();
		// Killing the process ends everything at once, so static fields are rebuilt by onCreate on
		// the next launch.
		android.os.Process.killProcess(android.os.Process.myPid());

	}

	/**
	 * @method 被动退出应用
	 */
	public static void forceLogout(FragmentActivity activity) {
		// Clears the saved login markers so the next start treats the user as logged out.
		AppPrefs.putString("islogin", "failure");
		AppPrefs.putString("UserNick", "");
		AppPrefs.putString("Account", "");

		ToastUtil.show("另一台设备正在使用您的账号");
		Intent intent = new Intent(activity, LoginActivity.class);
		// Tells the login screen that going back is not allowed, since every other screen is being
		// finished.
		intent.putExtra("canback", false);
		activity.startActivity(intent);

		for (Activity a : activityStack) {
			if (a.getParent() == null)
				a.finish();
			else
				a.getParent().finish();
		}

		activity.finish();
	}

	/**
	 * @method getAppInstance()
	 * @return APP单实例
	 */
	public synchronized static App getAppInstance() {
		return instance;
	}

	/**
	 * ImageLoader图片异步加载
	 *
	 */
	public static void initImageLoader(String path) {
		// The cache folder is created under the app's own cache directory at the given relative
		// path.
		File cacheDir = StorageUtils.getOwnCacheDirectory(instance, path);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.cacheInMemory(true)
				.displayer(new FadeInBitmapDisplayer(50))
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.build();

		// Requests are served last-in-first-out, so the most recently requested images load first;
		// RGB_565 decoding uses 2 bytes per pixel, and decoded images for memory are bounded to
		// 480 by 800.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(instance).threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCacheExtraOptions(480, 800)
				.defaultDisplayImageOptions(options)
				.writeDebugLogs()
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024)
				.memoryCacheSizePercentage(13)
				.diskCacheSize(50 * 1024 * 1024)
				.imageDownloader(new BaseImageDownloader(instance, 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)超时时间
				.build();


		// Initializes the shared ImageLoader singleton, the same object held in the imageLoader
		// field.
		ImageLoader.getInstance().init(config); // 初始化配置
	}

	public static void initBitmapCache() {
		FinalBitmap fb=FinalBitmap.create(instance);
		fb.configDiskCacheSize(50 * 1024 * 1024); // 最大磁盘缓存大小
		// The cache lives on external storage at appDirectory plus GoodsCache/ImageCache, capped
		// at 50 MB (52,428,800 bytes) and loaded by 3 threads.
		fb.configDiskCachePath(Environment.getExternalStorageDirectory()+ App.appDirectory+"GoodsCache/ImageCache"); // 图片缓存路径
		fb.configBitmapLoadThreadSize(3); // 线程池开启线程数
	}

}
