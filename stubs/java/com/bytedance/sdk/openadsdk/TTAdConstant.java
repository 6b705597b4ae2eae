package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's constants. */
public interface TTAdConstant {
    int VERTICAL = 1;
    int HORIZONTAL = 2;
}
