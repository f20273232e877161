/*
 * Builds and shows a reusable red-envelope dialog with a passphrase field, a receive button and QQ
 * Zone and WeChat Moments share buttons. Its package-private fields are shared with the listener
 * and callback classes, which read the input and activity and write the share texts. The share
 * texts stay empty until the share-info response arrives. share builds the content for one
 * platform and posts it through the Umeng service. shareCardImage draws a QR-code card, saves it
 * under external storage and shares that file to Moments.
 */
package com.syvavel.red.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvavel.red.R;
import com.syvavel.red.main.App;
import com.syvavel.red.download.AppPrefs;
import com.syvavel.red.download.ChannelHelper;
import com.syvavel.red.download.QrCodeUtils;
import com.syvavel.red.download.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RedEnvelopeShareDialog {

	/**
	 * Supplied by the caller; share sets its media and posts through it.
	 */
	private UMSocialService shareService;
	FragmentActivity activity;
	Dialog dialog;
	LinearLayout receivingLayout, inputLayout;
	private Button receiveButton;
	TextView descView;
	EditText passwordInput;
	/**
	 * Start empty and are filled by ShareInfoCallback from the server response.
	 */
	String shareTitle, shareRemark, shareUrl;

	/**
	 * density comes from the constructor; textSize is set per card as 50 scaled by density.
	 */
	private float textSize=0,density=0;
	
	public RedEnvelopeShareDialog(FragmentActivity activity,
			UMSocialService shareService, float density) {
		this.dialog = null;
		this.shareTitle = "";
		this.shareRemark = "";
		this.shareUrl = "";
		this.activity = activity;
		this.shareService = shareService;
		this.density = density;
	}

	public void showDialog() {
		// Runs on every show, before the first-time build, so the QQ, QZone and WeChat handlers
		// are added to the SDK again each time.
		registerSocialSdk();
		try {
			// The view is inflated and wired only once; later calls just show the same dialog with
			// its current state.
			if (dialog == null) {
				View dialogView = LayoutInflater.from(this.activity).inflate(
						R.layout.dia_red_envelope, null);

				
				inputLayout = (LinearLayout) dialogView.findViewById(R.id.diared_input_ll);
				receivingLayout = (LinearLayout) dialogView
						.findViewById(R.id.share_receiving_ll);
				passwordInput = (EditText) dialogView
						.findViewById(R.id.edit_pwd);

				receiveButton = (Button) dialogView
						.findViewById(R.id.rece_red_btn);
				descView = (TextView) dialogView
						.findViewById(R.id.share_rece_desctv);

				
				// Starts the field unfocused with no cursor, so the keyboard stays closed until
				// PasswordFocusListener handles a tap.
				passwordInput.clearFocus();
				passwordInput.setCursorVisible(false);
				passwordInput.setOnClickListener(new PasswordFocusListener(
						this));
				
				
				receiveButton.setOnClickListener(new ReceiveClickListener(this));
				
				dialogView.findViewById(R.id.dre_qzone_share_iv)
						.setOnClickListener(new QZoneShareClickListener(this));
				
				dialogView.findViewById(R.id.we_circle_share_iv)
						.setOnClickListener(new CircleShareClickListener(this));

				dialog = new Dialog(activity, R.style.dialog_untran);
				dialog.setContentView(dialogView);
				Window win = dialog.getWindow();
				WindowManager.LayoutParams params = win.getAttributes();
				win.setGravity(Gravity.CENTER);
				Rect rect = new Rect();
				View view = win.getDecorView();
				view.getWindowVisibleDisplayFrame(rect);
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				// The dialog spans the full stored screen width, and its height follows the
				// content.
				params.width = AppPrefs.getScreenWidth();
				win.setWindowAnimations(R.style.dialog_untran);
				// Touching outside does not close it; key events go to BackKeyListener.
				dialog.setCanceledOnTouchOutside(false);
				win.setBackgroundDrawableResource(android.R.color.transparent);
				win.setAttributes(params);
				
				dialog.setOnKeyListener(new BackKeyListener(this));
			}
			dialog.show();
		} catch (Exception e) {
			// Any failure in building or showing is printed, and no dialog appears.
			e.printStackTrace();
		}
	}
	
	private void registerSocialSdk() {

		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();

		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();

		UMWXHandler wxHandler = new UMWXHandler(activity, "YOUR_WECHAT_APP_ID",
				"YOUR_WECHAT_APP_SECRET");
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(activity,
				"YOUR_WECHAT_APP_ID",
				"YOUR_WECHAT_APP_SECRET");
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

	}



	/**
	 * Only privateUrl, as a file path, is used for type 0 (Moments image). Types 1 to 3 share
	 * desc, title and the built link with the bundled share icon. Any other type sets no media
	 * before posting.
	 */
	final void share(String desc, String privateUrl, String title, int shareType,
			SHARE_MEDIA media) {
		
		// Falls back to the stored server address when the in-memory host is empty.
		if(TextUtils.isEmpty(App.serverHost)){
			App.serverHost=AppPrefs.getString("stServer");
		}
		
		// For host H, page P, user 42 and channel C this gives "HP?userid=42&IsRed=1&Channel=C".
		StringBuilder shareUrl = new StringBuilder("").append(App.serverHost)
				.append(App.shoutuPage).append("?userid=").append(App.userId).append("&IsRed=").append(1).append("&Channel=")
				.append(ChannelHelper.getChannel());
		
		if (shareType == 0) {
			CircleShareContent circleMedia = new CircleShareContent();
			// Moments sharing here carries only the image file, with no text or link.
			UMImage image = new UMImage(activity, new File(privateUrl));
			circleMedia.setShareImage(image);
			shareService.setShareMedia(circleMedia);
		} else if (shareType == 1) {// 微信好友
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			weixinContent.setShareContent(""+desc);
			weixinContent.setTitle(""+title);
			weixinContent.setTargetUrl(shareUrl.toString());
			Bitmap weixinImage = BitmapFactory.decodeResource(activity
					.getResources(), R.drawable.share_icon);
			UMImage uImage = new UMImage(activity, weixinImage);
			weixinContent.setShareImage(uImage);
			shareService.setShareMedia(weixinContent);
		} else if (shareType == 2) {// QQ空间
			QZoneShareContent qzone = new QZoneShareContent();
			qzone.setShareContent(new StringBuilder(String.valueOf(desc)).toString());
			qzone.setTargetUrl(shareUrl.toString());
			qzone.setTitle(""+title);
			Bitmap qzoneImage = BitmapFactory.decodeResource(activity
					.getResources(), R.drawable.share_icon);
			qzone.setShareImage(new UMImage(activity, qzoneImage));
			shareService.setShareMedia(qzone);
		} else if (shareType == 3) {// qq好友
			QQShareContent qqShareContent = new QQShareContent();
			qqShareContent.setShareContent(desc);
			qqShareContent.setTargetUrl(shareUrl.toString());
			qqShareContent.setTitle(title);
			Bitmap qqImage = BitmapFactory.decodeResource(activity
					.getResources(), R.drawable.share_icon);
			qqShareContent.setShareImage(new UMImage(activity, qqImage));
			shareService.setShareMedia(qqShareContent);
		}

		// Posts with whatever media was last set, and the result goes to ShareResultListener.
		shareService.postShare(activity, media,
				new ShareResultListener(this));
	}
	
	
	
	
	/**
	 * Returns null if the background or QR step fails. If only the drawing step fails, it returns
	 * the background with the QR code overlaid and no text.
	 */
	private Bitmap createShareImage(String url,String code){
		Bitmap shareBitmap = null,codeBitmap = null;
		Bitmap background;
		try{
			// For density 2, textSize is round(100) = 100.
			textSize = Math.round(50 * density);
			background = BitmapFactory.decodeResource(activity.getResources(), R.drawable.wechat_bac);
			
			// For a 1000x1600 background, the QR code is 600x600 and the offsets passed are
			// 1000-740 = 260 and 1600-608 = 992.
			codeBitmap = QrCodeUtils.overlayBitmap(background,
							
					 QrCodeUtils.encodeQrCode(url, (int)(background.getWidth()*0.6), (int)(background.getWidth()*0.6)),
							background.getWidth()-(int)(background.getWidth()*0.74),
							background.getHeight()-(int)(background.getHeight()*0.38));
		}catch(Exception e){
			e.printStackTrace();
			return shareBitmap;
		}
		try{
			shareBitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888); 
			Canvas canvas = new Canvas(shareBitmap);
			canvas.drawColor(Color.TRANSPARENT);
			Paint style = new Paint();
	
			Typeface tTypeface_HuaWen = Typeface.create("宋体", Typeface.BOLD);
			style.setColor(Color.rgb(255, 246, 0));
			style.setTypeface(tTypeface_HuaWen);
			style.setTextSize(textSize);
			
			// Copies the QR-overlaid background to the transparent canvas before the passphrase
			// text is drawn over it.
			canvas.drawBitmap(codeBitmap, 0, 0, style);
			
			// For a 1000x1600 image, the text baseline starts at (380, 808), in yellow at
			// textSize.
			canvas.drawText(code, (int)(background.getWidth()*0.38), (int)(background.getHeight()*0.505), style);
			
			canvas.save(Canvas.MATRIX_SAVE_FLAG);
			canvas.restore();
			return shareBitmap;
		}catch(Exception e){
			// fall back to the background with the QR code only
			e.printStackTrace();
			return codeBitmap;
		}
	}
	
	

	public void shareCardImage(String url,String pwd) {
		try{
			
			// The file name depends only on the user id, so each new card overwrites the previous
			// one.
			String shareImagePath = saveBitmap(createShareImage(url, pwd),"口令"+App.userId+".png");
			
			// A null path or a failed bitmap throws here or in saveBitmap, and the catch shows the
			// failure toast.
			share("", shareImagePath,
						"", 0, SHARE_MEDIA.WEIXIN_CIRCLE);
		}catch(Exception e){
			ToastUtil.show("分享失败");
		}
	}
	
	/**
	 * Any existing file of the same name is deleted first. A write error is printed and gives
	 * null, which the share reports as failed.
	 */
	public String saveBitmap(Bitmap bitmap,String name) {
		// Directories are created if missing; the mkdirs result is not checked.
		String path = Environment.getExternalStorageDirectory()
				+ "/Tencent/MicroMsg/WeiXin";
		File destDir = new File(path);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}

		File f = new File(path,name);
		if(f.exists()) {
			f.delete();
		} 
		try (FileOutputStream out = new FileOutputStream(f)) {
			// PNG is lossless, so the quality value 80 has no effect; try-with-resources closes
			// the stream.
			bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
			out.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		String filename = f.getPath();
		return filename;
	}
	
}
