/*
 * One-method callback that is handed a finished NetResult.
 */
package com.drateno.android.ops.net;

public interface ResultCallback {
    void onResult(NetResult result);
}
