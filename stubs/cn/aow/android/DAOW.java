// Stand-in for the DAOW offer-wall SDK: keeps its settings; showing the wall closes it at once through the close listener.
package cn.aow.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DAOW {
	private static DAOW instance;
	private String appKey;
	private String userId;
	private DCloseListener closeListener;

	public static synchronized DAOW getInstance(Context context) {
		if (instance == null) {
			instance = new DAOW();
		}
		return instance;
	}

	public void init(Context context, String appKey, String userId) {
		this.appKey = appKey;
		this.userId = userId;
	}

	public void setCloseListener(DCloseListener listener) {
		closeListener = listener;
	}

	public void show(Context context) {
		final DCloseListener listener = closeListener;
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onClose();
			}
		});
	}
}
