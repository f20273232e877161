// Stand-in for the aa.oo.pp offer-wall SDK's exit callback (the SDK is not served).
package aa.oo.pp.b;

import android.content.Context;

public interface a {
	void a(Context context);
}
