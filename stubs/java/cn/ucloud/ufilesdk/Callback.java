// Stand-in for the UCloud UFile SDK's Callback: outcome and progress of an upload, called on the main thread.
package cn.ucloud.ufilesdk;

import org.json.JSONObject;

public interface Callback {
	void onSuccess(JSONObject response);

	void onProcess(long len);

	void onFail(JSONObject response);
}
