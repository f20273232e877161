// Stand-in for the umeng update SDK's listener: status 0 = update (response filled), 1 = no update, 3 = time-out/failure.
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
