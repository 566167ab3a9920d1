package com.drateno.nohttp;

import com.drateno.nohttp.rest.f;

public class NoHttp {

    /** A request for text from url. */
    public static f b(String url, RequestMethod method) {
        return new f(url, method);
    }
}
