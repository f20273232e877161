// Stand-in for the umeng update SDK's result: the update description the app reads.
package com.umeng.update;

public class UpdateResponse {
	public String version;
	public String path;
	public String updateLog;
	public String target_size;
}
