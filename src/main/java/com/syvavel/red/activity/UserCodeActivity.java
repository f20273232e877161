/*
 * Shows the current user's nickname and a square QR code for a link built from App.serverHost,
 * App.shoutuPage and App.userId. The save button gets a UserCodeSaveListener. saveQrCode takes the
 * bitmap from an image view, writes it as a PNG through saveBitmap, and reports the outcome in a
 * toast.
 */
package com.syvavel.red.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvavel.red.R;
import com.syvavel.red.download.DensityUtil;
import com.syvavel.red.download.QrCodeUtils;
import com.syvavel.red.download.ToastUtil;
import com.syvavel.red.main.App;
import com.google.zxing.WriterException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 我的二维码
 * 
 */
public class UserCodeActivity extends BaseActivity {
	
	private RelativeLayout topBackLayout;
	private TextView topTitle;
	private TextView nameText;
	ImageView qrImage;
	private Button saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user_code);
		initQrCode();
		initTopBar();
	}

	private void initQrCode() {
		nameText = (TextView) this.findViewById(R.id.user_code_name);
		qrImage = (ImageView) this.findViewById(R.id.user_code_iv);
		saveButton = (Button) this.findViewById(R.id.sava_code_local);
		saveButton.setOnClickListener(new UserCodeSaveListener(this));
		// Reads App.currentUser directly, so it must be loaded before this screen is started.
		nameText.setText(App.currentUser.getUserNick());
		try {
			// The parts are joined exactly as given, with no separator added. Example: serverHost
			// H, shoutuPage P and userId 7 give H + P + "?userid=7".
			String url = App.serverHost + App.shoutuPage + "?userid=" + App.userId;
			// Width and height both come from DensityUtil.dip2px(this, 180.0F), so the code is
			// square.
			qrImage.setImageBitmap(QrCodeUtils.encodeQrCode(url, DensityUtil.dip2px(this, 180.0F), DensityUtil.dip2px(this, 180.0F)));
		} catch (WriterException e) {
			// If encoding fails, the error is only printed and the image view keeps whatever the
			// layout gave it.
			e.printStackTrace();
		}
	}

	private void initTopBar() {
		topBackLayout = (RelativeLayout) findViewById(R.id.top_back_layout);
		topBackLayout.setOnClickListener(new UserCodeCloseListener(this));
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("我的二维码名片");
	}
	
	/**
	 * The drawable must be a BitmapDrawable. A null path from saveBitmap shows the failure toast,
	 * while exceptions inside the try are swallowed and no toast appears.
	 */
	final void saveQrCode(ImageView imageView){
		Bitmap bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
		try {
			// The file name is the user id followed by "code.png", for example 42code.png, so each
			// save overwrites the earlier one for that user.
			String photoUrl = saveBitmap(bitmap, App.userId + "code.png");
			if(!TextUtils.isEmpty(photoUrl)){
				ToastUtil.show("已保存到本地相册");
			}else{
				ToastUtil.show("保存失败");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Writes a PNG into a fixed directory under external storage, creating the directory if needed
	 * and replacing any file with the same name. The PNG format ignores the quality value 80.
	 * Write errors are logged and give null.
	 */
	public String saveBitmap(Bitmap bm, String picName) {
		String path = Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg/WeiXin";
		File fileDir = new File(path);
		if (!fileDir.exists()) {
			// The result of mkdirs is not checked. If the directory cannot be made, the
			// FileOutputStream below throws FileNotFoundException and null is returned.
			fileDir.mkdirs();
		}
		File f = new File(path, picName);
		if (f.exists()) {
			f.delete();
		}
		// try-with-resources closes the stream even when compress or flush throws.
		try (FileOutputStream fOut = new FileOutputStream(f)) {
			bm.compress(Bitmap.CompressFormat.PNG, 80, fOut);
			fOut.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// Returns the full path of the written file; saveQrCode only checks whether it is empty.
		return f.getPath();
	}
}
