/*
 * Renders text as a black-and-white QR code bitmap with ZXing, and draws one bitmap over a copy of
 * another.
 */
package com.syvavel.red.download;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {

	// 生成黑白二维码图片
	public static Bitmap encodeQrCode(String content, int width, int height) throws WriterException {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		// UTF-8 lets non-ASCII content, such as Chinese text, encode correctly.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
		// The bitmap uses the matrix's own size, which can exceed the requested size when that is
		// smaller than the code needs.
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Pixels are row-major at index y * w + x: with w 300, point (10, 2) lands at 610.
				pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	// 把 fg 画在 bg 的 (x, y) 处，返回新图
	public static Bitmap overlayBitmap(Bitmap bg, Bitmap fg, int x, int y) {
		// The result takes bg's size, so any part of fg past its edges is clipped.
		Bitmap result = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(bg, 0, 0, null);
		canvas.drawBitmap(fg, x, y, null);
		return result;
	}
}
