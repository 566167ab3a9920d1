/*
 * Holds everything NetManager.send needs for one HTTP call. Only the URL and method are fixed;
 * headers and the body are added afterwards.
 */
package com.drateno.nohttp.rest;

import com.drateno.nohttp.RequestMethod;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request whose reply is text: URL, method, headers and an optional body.
 */
public class StringRequest {
    private final String url;
    private final RequestMethod method;
    /**
     * Keeps headers in insertion order. Adding the same name again replaces the value but keeps
     * its first position, and names differing only in case are kept as two entries.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * send reads this stream to its end, so sending the same request a second time sends only what
     * is left of it.
     */
    private InputStream body;
    private String contentType;

    public StringRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /** Adds a header. */
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /** Sets the body and its content type. */
    public void setBody(InputStream body, String contentType) {
        // contentType is used only when body is non-null.
        this.body = body;
        this.contentType = contentType;
    }

    /** The URL. */
    public String getUrl() {
        return url;
    }

    public RequestMethod getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public InputStream getBody() {
        return body;
    }

    public String getContentType() {
        return contentType;
    }
}
