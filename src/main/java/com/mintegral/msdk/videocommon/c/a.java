/*
 * Requests video configuration for an app. Both overloads build parameters holding app_id and a
 * sign equal to the MD5 of appId followed directly by appKey. They pass these with the constant
 * com.mintegral.msdk.base.common.a.p to a new b object. On a non-null JSON reply they add
 * current_time in milliseconds and hand the JSON text to videocommon.e.b, keyed by appId, or by
 * appId and unitIds in the second overload. Failure text is logged by the first overload and
 * ignored by the second.
 */
package com.mintegral.msdk.videocommon.c;

import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.base.common.net.a.d;
import com.mintegral.msdk.base.common.net.l;
import com.mintegral.msdk.base.utils.CommonMD5;
import com.mintegral.msdk.base.utils.g;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 		视频广告配置拉取
 */
public class a {

	private static final String TAG = "com.mintegral.msdk.videocommon.c.a";
	
	public final void a(Context context, final String appId, String appKey) {
		b requestClient = new b(context);
		l params = new l();
		params.a("app_id", appId);
		params.a("sign", CommonMD5.getMD5(appId + appKey));
		requestClient.a(com.mintegral.msdk.base.common.a.p, params, new d() {
			@Override
			public void a(JSONObject jsonObject) {
				if (jsonObject != null) {
					try {
						jsonObject.put("current_time", System.currentTimeMillis());
						com.mintegral.msdk.videocommon.e.b.a();
						com.mintegral.msdk.videocommon.e.b.b(appId, jsonObject.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void a(String result) {
				g.d(TAG, result);
			}
		});
	}
	
	public final void a(Context context, final String appId, String appKey, final String unitIds, c video) {
		b requestClient = new b(context);
		l params = new l();
		params.a("app_id", appId);
		params.a("sign", CommonMD5.getMD5(appId + appKey));
		// unitIds is wrapped in brackets as given, so "u1,u2" is sent as "[u1,u2]".
		params.a("unit_ids", "[" + unitIds + "]");
		requestClient.a(com.mintegral.msdk.base.common.a.p, params, new d() {
			@Override
			public void a(JSONObject jsonObject) {
				if (jsonObject != null) {
					try {
						// The reply is stored only when this check on its text returns true;
						// otherwise it is dropped without stamping.
						if (com.mintegral.msdk.videocommon.e.b.a(jsonObject.toString())) {
							jsonObject.put("current_time", System.currentTimeMillis());
							com.mintegral.msdk.videocommon.e.b.a();
							com.mintegral.msdk.videocommon.e.b.a(appId, unitIds, jsonObject.toString());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
					
			@Override
			public void a(final String msg) {
				TextUtils.isEmpty(msg);
			}
		});
	}
}
