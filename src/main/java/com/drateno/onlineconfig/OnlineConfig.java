/*
 * Keeps the game's online parameters. init stores the app key and asks NetManager to fetch the
 * parameters for it. On a 2xx reply, save writes each entry of the reply's data object to
 * preferences under "OnlineConfigParams_" plus its name. getConfigParam reads these back as text.
 * Until a fetch succeeds it returns the defaults, or the values an earlier run saved.
 */
package com.drateno.onlineconfig;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.drateno.android.ops.net.HttpListener;
import com.drateno.android.ops.net.NetManager;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.rest.Response;
import com.drateno.sdk.kit.DebugLog;
import com.drateno.sdk.kit.SharedPrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The game's online parameters: init fetches them from the server and saves each under
 * "OnlineConfigParams_" + its name; getConfigParam reads them back.
 */
public class OnlineConfig {
    private static final String URL = "https://da.analytics-api.example/onlineconfig";
    private static final String PREFIX = "OnlineConfigParams_";
    private static OnlineConfig instance;
    /** The game's channel, set by the game. */
    public static String channelCode = "";
    private Context context;

    public static synchronized OnlineConfig getInstance() {
        if (instance == null) {
            instance = new OnlineConfig();
        }
        return instance;
    }

    public void init(Context context, String appKey) {
        // Holding the application context rather than the caller's keeps this singleton from
        // keeping an Activity alive.
        this.context = context.getApplicationContext();
        SharedPrefsUtils.putString(this.context, "game_appkey", appKey);
        // Uri.Builder encodes the key as a query parameter, e.g.
        // onlineconfig?game_appkey=demo_game_key.
        String url = Uri.parse(URL).buildUpon().appendQueryParameter("game_appkey", appKey).build().toString();
        HttpListener<String> listener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // Runs on the main thread, because NetManager posts it there. The preference
                // writes in save use apply and do not wait for the disk.
                save(response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                DebugLog.e("[OnlineConfig] fetch failed: " + (response == null ? "no reply" : response.get()));
            }
        };
        NetManager.getInstance().addRequest(0, NoHttp.createStringRequest(url, RequestMethod.GET), listener, false);
    }

    private void save(String reply) {
        DebugLog.d("[OnlineConfig] reply: " + reply);
        try {
            JSONObject json = new JSONObject(reply);
            JSONObject data = json.optJSONObject("data");
            // Saves only when error_code is 0 and data is an object; a missing error_code counts
            // as -1. Nothing is cleared first, so a name missing from a new reply keeps its old
            // value.
            if (json.optInt("error_code", -1) != 0 || data == null) {
                return;
            }
            for (Iterator<String> names = data.keys(); names.hasNext(); ) {
                String name = names.next();
                Object value = data.get(name);
                if (value instanceof Boolean) {
                    SharedPrefsUtils.putBoolean(context, PREFIX + name, (Boolean) value);
                } else {
                    // Numbers, strings, objects and arrays are all stored as their text. For
                    // example, 30000 is saved as "30000", and an object as its JSON, which
                    // AdConfigManager parses again.
                    SharedPrefsUtils.putString(context, PREFIX + name, String.valueOf(value));
                }
            }
        } catch (JSONException e) {
            DebugLog.e("[OnlineConfig] bad reply: " + e.getMessage());
        }
    }

    /** The value the last fetch saved for name, else defaultValue. */
    public String getConfigParam(String name, String defaultValue) {
        // Until init has set the context, every lookup returns defaultValue.
        String value = context == null ? null : SharedPrefsUtils.getString(context, PREFIX + name);
        // A saved empty string counts as absent and also gives defaultValue.
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
