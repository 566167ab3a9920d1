/*
 * Immutable pair of HTTP status and body, made by NetManager.send. The body is null when the reply
 * had no readable stream.
 */
package com.drateno.nohttp.rest;

/**
 * A reply: its HTTP status and body.
 */
public class Response<T> {
    private final int code;
    private final T body;

    public Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    /** The body, or null when there is none. */
    public T get() {
        return body;
    }
}
