/*
 * Carries a reply body as text from NetManager.parseResponse; the body can be null.
 */
package com.drateno.android.ops.net;

public class NetResult {
    private final String response;

    public NetResult(String response) {
        this.response = response;
    }

    /** The reply body, or null when there was none. */
    public String getResponse() {
        return response;
    }
}
