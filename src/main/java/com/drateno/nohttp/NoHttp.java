/*
 * Builds a StringRequest; sending it is left to NetManager.addRequest.
 */
package com.drateno.nohttp;

import com.drateno.nohttp.rest.StringRequest;

public class NoHttp {

    /** A request for text from url. */
    public static StringRequest createStringRequest(String url, RequestMethod method) {
        return new StringRequest(url, method);
    }
}
