// Stand-in for an obfuscated offer-wall SDK's exit callback.
package aa.oo.pp.b;

import android.content.Context;

public interface a {
	void a(Context context);
}
