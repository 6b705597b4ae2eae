package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the CSJ ad SDK's entry point, with no network: start() makes it ready once init()
 * got an app id.
 */
public class TTAdSdk {
    private static boolean hasAppId;
    private static boolean ready;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static boolean init(Context context, TTAdConfig config) {
        hasAppId = config.getAppId() != null && !config.getAppId().isEmpty();
        return hasAppId;
    }

    public static void start(Callback callback) {
        ready = hasAppId;
        if (ready) {
            callback.success();
        } else {
            callback.fail(4000, "init() got no app id");
        }
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
