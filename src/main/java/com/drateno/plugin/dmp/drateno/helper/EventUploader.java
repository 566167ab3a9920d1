/*
 * Builds event records, stores them through EventDao and posts them to the analytics endpoint.
 * init must run before the other methods: it sets the app key, device id and channel, and opens
 * the DAO, clearing it when it holds more than 10000 rows. Launch records are saved on a worker
 * thread after the advertising id is read, and each save triggers an upload attempt. Custom events
 * are only stored and wait for a later upload. uploadEvents limits attempts to one per 297 s,
 * sends every stored row with a signature, and passes the reply to the given callback; both
 * callers shown here pass the uploader itself.
 */
package com.drateno.plugin.dmp.drateno.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.drateno.android.ops.net.HttpListener;
import com.drateno.android.ops.net.NetManager;
import com.drateno.android.ops.net.NetResult;
import com.drateno.android.ops.net.ResultCallback;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.rest.Response;
import com.drateno.nohttp.rest.StringRequest;
import com.drateno.onlineconfig.OnlineConfig;
import com.drateno.plugin.dmp.drateno.constants.EventRecord;
import com.drateno.plugin.dmp.drateno.db.EventDao;
import com.drateno.sdk.kit.AppUtils;
import com.drateno.sdk.kit.DataUtils;
import com.drateno.sdk.kit.DebugLog;
import com.drateno.sdk.kit.DeviceUtils;
import com.drateno.sdk.kit.NetworkUtils;
import com.drateno.sdk.kit.SdkUtils;
import com.drateno.sdk.kit.SharedPrefsUtils;
import com.drateno.sdk.kit.SignUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores launch and custom events in a local table and posts them as one gzipped JSON batch. The
 * rows sent are deleted only when the server reply has error_code 0.
 */
public class EventUploader implements ResultCallback {
	/**
	 * Set by saveLaunchAsync before each launch record is built; stays empty until then or if the
	 * lookup fails.
	 */
	private String gaid = "";
	private String appKey = "";
	private String channelCode = "";
	private String deviceId;
	private Activity activity;
	private EventDao eventDb;
	/**
	 * Static, so the throttle is shared by every instance in the process. Its initial value of 0
	 * lets the first upload through.
	 */
	private static long lastUploadTime;
	/**
	 * How many of the oldest rows the last batch holds; only these are deleted on success.
	 */
	private int sentCount;

	/**
	 * terminal holds the previous session's id and duration, so one launch row both opens the new
	 * session and closes the last one.
	 */
	private void saveLaunchRecord(Context context, String timestamp, String sessionId, String lastSessionId, String duration) {
		try {

			JSONObject terminalJson = new JSONObject();
			terminalJson.put("sessionid", lastSessionId);
			// A missing duration is reported as "0".
			terminalJson.put("duration", TextUtils.isEmpty(duration) ? "0" : duration);

			EventRecord record = new EventRecord();
			record.setChannel(channelCode);
			record.setSessionId(sessionId);
			record.setTimestamp(timestamp);
			record.setOs("android");
			record.setNetwork(NetworkUtils.getNetworkType(context));
			record.setDeviceId(deviceId);
			record.setOsVersion(DeviceUtils.getOsVersion());
			record.setPhoneVersion(DeviceUtils.getPhoneVersion());
			record.setDeviceName(DeviceUtils.getDeviceName());
			record.setBundleId(AppUtils.getPackageName(context));
			record.setClientVersion(AppUtils.getVersionName(context));
			record.setAndroidGaid(gaid);
			record.setAndroidId(DeviceUtils.getAndroidId(context));
			record.setAndroidImei(DeviceUtils.getImei(context));
			record.setTerminal(terminalJson.toString());
			record.setEventType("launch");

			DebugLog.d("[Yodo1AnalyticsForDrateno] launch: " + record.toString());

			eventDb.insert(record);

			// Each launch triggers an upload attempt, which is still subject to the throttle.
			uploadEvents(this);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void init(Activity activity, String appKey) {
		this.activity = activity;
		this.appKey = appKey;
		this.deviceId = DeviceUtils.getDeviceId(activity);
		this.channelCode = SharedPrefsUtils.getString(activity, "ChannelCode");
		if(TextUtils.isEmpty(channelCode)) {
			// A stored channel code takes precedence; the online config value is the fallback.
			channelCode = OnlineConfig.channelCode;
		}
		if (eventDb == null) {
			eventDb = new EventDao(activity);
		}

		// Above 10000 rows the whole table is cleared, not trimmed, so rows that were never sent
		// are dropped.
		if (eventDb.getCount() > 10000) {
			eventDb.clear();
		}
	}

	public void onActivityDestroy(Activity activity) {
		try {
			eventDb.close();
		} catch (Exception e) {

		}
	}

	public void recordEvent(String sessionId, String eventName, HashMap<String, Object> params) {
		JSONObject jExtra = new JSONObject();
		try {
			// params must be non-null. Null values are skipped because JSONObject.put with a null
			// value removes the key.
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				if (entry.getValue() != null) {
					jExtra.put(entry.getKey(), entry.getValue());
				}
			}
		} catch (JSONException e) {
			// A JSONException, for example from a NaN double, stops the loop. Later entries are
			// then missing, but the record is still stored.
			e.printStackTrace();
		}

		EventRecord record = new EventRecord();

		record.setChannel(channelCode);
		record.setSessionId(sessionId);
		record.setTimestamp("" + DataUtils.currentTimeMillis());
		record.setDeviceId(deviceId);
		record.setEventId(eventName);
		record.setEventData(jExtra.toString());
		record.setClientVersion(AppUtils.getVersionName(activity));
		record.setEventType("event");

		DebugLog.d("[Yodo1AnalyticsForDrateno] event: " + record.toString());

		// Events are only stored here; they are sent by the next timed or launch-triggered upload.
		eventDb.insert(record);

	}

	public void saveLaunchAsync(final Context context, final String timestamp, final String sessionId, final String lastSessionId, final String duration) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				// prepare() lets code on this worker create handlers. loop() runs what they posted
				// and then returns, as the looper is quit once the record is saved.
				Looper.prepare();

				try {
					// If the lookup fails, gaid keeps its previous value, which is empty if no
					// lookup has succeeded.
					gaid = DeviceUtils.getGaid(context);
				} catch (Exception e) {
					e.printStackTrace();
				}

				saveLaunchRecord(context, timestamp, sessionId, lastSessionId, duration);

				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
	}

	public void uploadEvents(final ResultCallback callback) {

		// With no key, nothing is sent and the throttle time is left unchanged.
		if(TextUtils.isEmpty(appKey)) {
			DebugLog.d("[Yodo1AnalyticsForDrateno] appKey为空, 中止上报");
			return;
		}

		DebugLog.d("[Yodo1AnalyticsForDrateno] 当前时间: " + DataUtils.currentTimeMillis());
		DebugLog.d("[Yodo1AnalyticsForDrateno] 上一次上传时间: " + lastUploadTime);
		// The minimum gap is (4 * 60 + 57) * 1000 = 297000 ms, which is 3 s under the 300000 ms
		// timer period, so a tick that fires slightly early is not skipped.
		if(DataUtils.currentTimeMillis() - lastUploadTime < (4 * 60 + 57) * 1000L) {
			DebugLog.d("[Yodo1AnalyticsForDrateno] 5min上报一次数据, 未满足上报时间, 中止上报");
			return;
		}
		// The throttle time is set before the query, so even an empty table blocks the next
		// attempt for the full gap.
		lastUploadTime = DataUtils.currentTimeMillis();

		final String timestamp = "" + DataUtils.currentTimeMillis();
		// The signature input is appKey + timestamp + "logupload", and the same timestamp string
		// is sent in the body.
		String unencoded_sign = appKey + timestamp + "logupload";
		String sign = SignUtils.sign(unencoded_sign);
		List<EventRecord> records = eventDb.queryAll();
		if (records == null || records.size() == 0) {

			DebugLog.d("[Yodo1AnalyticsForDrateno] 上报数据为空, 中止上报");

			return;

		} else {

			JSONObject eventJson = new JSONObject();
			try {
				JSONArray dataArray = new JSONArray();
				JSONObject baseInfo = null;

				for (int i = 0; i < records.size(); i++) {
					baseInfo = new JSONObject();
					JSONObject dataInfo = new JSONObject();
					EventRecord record = records.get(i);

					// Any type other than "event" is handled as a launch row. Each array item is
					// an object with a single key, either "event" or "launch".
					if(record.getEventType().equals("event")) {
						dataInfo.put("sessionid", record.getSessionId());
						dataInfo.put("timestamp", record.getTimestamp());
						dataInfo.put("device_id", record.getDeviceId());
						dataInfo.put("eventid", record.getEventId());
						// event_data and terminal are stored as JSON text and are re-parsed here
						// so that they nest as objects, not strings.
						dataInfo.put("event_data", new JSONObject(record.getEventData()));
						dataInfo.put("channel", record.getChannel());
						dataInfo.put("client_version", record.getClientVersion());

						baseInfo.put("event", dataInfo);
					} else {
						dataInfo.put("sessionid", record.getSessionId());
						dataInfo.put("timestamp", record.getTimestamp());
						dataInfo.put("device_id", record.getDeviceId());
						dataInfo.put("os", record.getOs());
						dataInfo.put("os_version", record.getOsVersion());
						dataInfo.put("phone_version", record.getPhoneVersion());
						dataInfo.put("device_name", record.getDeviceName());
						dataInfo.put("client_version", record.getClientVersion());
						dataInfo.put("bundle_id", record.getBundleId());
						dataInfo.put("channel", record.getChannel());
						dataInfo.put("android_gaid", record.getAndroidGaid());
						dataInfo.put("android_imei", record.getAndroidImei());
						dataInfo.put("android_id", record.getAndroidId());
						dataInfo.put("terminal", new JSONObject(record.getTerminal()));

						baseInfo.put("launch", dataInfo);
					}
					dataArray.put(baseInfo);
				}

				eventJson.put("game_appkey", appKey);
				eventJson.put("timestamp", timestamp);
				eventJson.put("data", dataArray);
				eventJson.put("sdk_version", SdkUtils.getSdkVersion(activity));
				eventJson.put("sdk_type", SdkUtils.getSdkType(activity));
				eventJson.put("sign", sign);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			String requestBody = eventJson.toString();

			DebugLog.d("[Yodo1AnalyticsForDrateno] Request body: " + requestBody);

			String url = "https://da.analytics-api.example/log/event";
			StringRequest request = NoHttp.createStringRequest(url, RequestMethod.POST);

			byte[] postBytes = null;
			try {
				// The body is gzip-compressed, and Content-Length is the compressed size.
				postBytes = DataUtils.gzip(requestBody);
				request.addHeader("Content-Length", String.valueOf(postBytes.length));
				request.addHeader("Content-Encoding", "gzip");
			} catch (IOException e) {
				e.printStackTrace();
			}

			ByteArrayInputStream inputStream = new ByteArrayInputStream(postBytes);
			request.setBody(inputStream, "application/json");

			DebugLog.d("[Yodo1AnalyticsForDrateno] Sending POST request to " + request.getUrl());

			// Success and failure both go through parseResponse into the same callback, which
			// decides whether to delete the rows sent.
			sentCount = records.size();
			NetManager.getInstance().addRequest(101, request, new HttpListener<String>() {
				@Override
				public void onSucceed(int what, Response<String> response) {
					DebugLog.d("[Yodo1AnalyticsForDrateno] Connect onSucceed, what: " + what + ", the response: " + (response == null ? "null" : response.get()));
					NetResult result = NetManager.getInstance().parseResponse(1, response);
					callback.onResult(result);
				}

				@Override
				public void onFailed(int what, Response<String> response) {
					DebugLog.d("[Yodo1AnalyticsForDrateno] Connect onFailed, what: " + what + ", the response: " + (response == null ? "null" : response.get()));
					NetResult result = NetManager.getInstance().parseResponse(1, response);
					callback.onResult(result);
				}
			}, false);
		}
	}

	@Override
	public void onResult(NetResult result) {
		String originResponse = result.getResponse();

		DebugLog.d("[Yodo1AnalyticsForDrateno] acme游戏事件 上报结果： " + originResponse);
		// An empty reply deletes nothing, so the same rows are sent again on the next upload.
		if (!TextUtils.isEmpty(originResponse)) {
			try {
				JSONObject response = new JSONObject(originResponse);
				// optInt reads a missing error_code as 0, so a JSON reply without that field also
				// deletes the rows sent.
				int code = response.optInt("error_code");
				if (code == 0) {
					DebugLog.d("[Yodo1AnalyticsForDrateno] acme游戏事件 上报成功 ");
					eventDb.deleteOldest(sentCount);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			DebugLog.d("[Yodo1AnalyticsForDrateno] acme游戏事件 上报失败  返回数据为空 ");
		}
	}
}
