// Stand-in for the DAOW offer-wall SDK's close callback.
package cn.aow.android;

public interface DCloseListener {
	void onClose();
}
