// Stand-in for the aa.oo.pp offer-wall SDK's wall class (the SDK is not served): keeps the user id; showing the wall exits at once through the callback.
package aa.oo.pp.os;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class b_2 {
	private static b_2 instance;
	private static boolean flag;
	private Context context;
	private String userId;
	private boolean ready;

	public static synchronized b_2 a(Context context) {
		if (instance == null) {
			instance = new b_2();
		}
		instance.context = context;
		return instance;
	}

	public static void a(boolean enabled) {
		flag = enabled;
	}

	public void b(String userId) {
		this.userId = userId;
	}

	public void a() {
		ready = true;
	}

	public void a(final aa.oo.pp.b.a exitCallback) {
		final Context ctx = context;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				exitCallback.a(ctx);
			}
		});
	}
}
