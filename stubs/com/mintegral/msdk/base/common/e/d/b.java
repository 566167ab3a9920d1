package com.mintegral.msdk.base.common.e.d;

/**
 * Stand-in for the ad SDK's report callback: a(String) on an error, b(String) on a reply.
 */
public interface b {
    void a(String error);

    void b(String reply);
}
