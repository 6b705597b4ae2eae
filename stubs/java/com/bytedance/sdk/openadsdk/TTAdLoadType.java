package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's load types. */
public enum TTAdLoadType {
    LOAD
}
