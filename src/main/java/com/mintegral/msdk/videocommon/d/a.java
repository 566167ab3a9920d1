/*
 * Sends video report data for an ad unit. The private a posts a prepared string and a unit id with
 * the constant com.mintegral.msdk.base.common.a.f; it returns early on a null context or an empty
 * string, and it logs any thrown exception. The campaign overload builds one record with event id
 * 2000023 and sends it. The two-argument overload sends stored records for three event ids in one
 * batch, but only once enough records have built up.
 */
package com.mintegral.msdk.videocommon.d;

import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.base.b.i;
import com.mintegral.msdk.base.b.w;
import com.mintegral.msdk.base.common.e.c;
import com.mintegral.msdk.base.common.e.d.b;
import com.mintegral.msdk.base.common.net.l;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.entity.q;
import com.mintegral.msdk.base.utils.g;

import java.util.List;

public class a {

	private static final String TAG = "com.mintegral.msdk.videocommon.d.a";
	
	private static void a(Context context, final String postData, final String unitId) {
		// Both strings must be non-empty; an empty postData or unitId skips the request entirely.
		if (context == null || TextUtils.isEmpty(postData) || TextUtils.isEmpty(unitId)) {
			return;
		}
		try {
			com.mintegral.msdk.base.common.e.d.a httpClient = new com.mintegral.msdk.base.common.e.d.a(context);
			httpClient.c();
			l requestParam = c.a(postData, context, unitId);
			httpClient.b(com.mintegral.msdk.base.common.a.f, requestParam, new b() {
				
				@Override
				public void a(String message) {
					g.d(TAG, message);
				}

				@Override
				public void b(String result) {}
			});
		} catch (Exception e) {
			e.printStackTrace();
			g.d(TAG, e.getMessage());
		}	
	}
	
	public static void a(final Context context, CampaignEx ca, int cnt, String unitId) {
		if (context == null || ca == null || TextUtils.isEmpty(unitId)) {
			return;
		}
		int netType = com.mintegral.msdk.base.utils.c.s(context);
		
		// The notice URL is used when present, and otherwise the click URL is used.
		q reqP = new q("2000023", netType, ca.getVideoLength(), ca.getNoticeUrl() != null ? ca.getNoticeUrl() : ca.getClickURL(), cnt, ca.getBty(), com.mintegral.msdk.base.utils.c.a(context, netType));
		a(context, q.e(reqP), unitId);
	}
	
	
	/**
	 * 		上报视频相关数据
	 */
	public static void a(Context context, String unitId) {
		if (context == null) {
			return;
		}
		try {
			w reportDao = w.a(i.a(context));
			// Needs a count above 30: with 30 nothing is sent, with 31 the batch goes ahead.
			if (reportDao == null || reportDao.c() <= 30 || TextUtils.isEmpty(unitId)) {
				return;
			}
			List listReadystart = reportDao.a("2000025");
			List listReadyfinish = reportDao.a("2000024");
			List listStartup = reportDao.a("2000044");
			// Text from the 2000024 records goes first, then 2000025, then 2000044, each appended
			// only if it is non-empty.
			String loadStart = q.b(listReadyfinish);
			String loadFinish = q.c(listReadystart);
			String startUp = q.c(listStartup);
			
			StringBuilder finalStr = new StringBuilder();
			if (!TextUtils.isEmpty(loadStart)){
				finalStr.append(loadStart);
			}
			if (!TextUtils.isEmpty(loadFinish)){
				finalStr.append(loadFinish);
			}
			if (!TextUtils.isEmpty(startUp)){
				finalStr.append(startUp);
			}
			// A request is made only when at least one of the three pieces produced text.
			if (!TextUtils.isEmpty(finalStr.toString())) {
				a(context, finalStr.toString(), unitId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
