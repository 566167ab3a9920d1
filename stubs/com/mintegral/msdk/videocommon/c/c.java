package com.mintegral.msdk.videocommon.c;

/**
 * Stand-in for the ad SDK's video listener type.
 */
public interface c {
}
