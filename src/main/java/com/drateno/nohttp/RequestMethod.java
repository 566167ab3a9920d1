/*
 * HTTP methods for a StringRequest. send passes name() to setRequestMethod, so each name must be a
 * real HTTP verb.
 */
package com.drateno.nohttp;

public enum RequestMethod {
    GET, POST
}
