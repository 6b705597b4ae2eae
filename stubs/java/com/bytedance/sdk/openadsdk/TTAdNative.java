package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the CSJ ad SDK's ad loader, with no network: each load answers on the main looper
 * with a placeholder ad for the slot's code id, or with onError while the SDK is not ready.
 */
public class TTAdNative {
    private static final int NOT_READY = 4000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public void loadFullScreenVideoAd(final AdSlot adSlot, final FullScreenVideoAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each load here succeeds with a fixed local ad, with no network request, once the
                // SDK is ready; the SDK itself fetches the ad over the network and can fail for
                // other reasons too.
                if (!TTAdSdk.isSdkReady()) {
                    listener.onError(NOT_READY, "sdk not ready");
                    return;
                }
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd(adSlot.getCodeId());
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!TTAdSdk.isSdkReady()) {
                    listener.onError(NOT_READY, "sdk not ready");
                    return;
                }
                TTRewardVideoAd ad = new TTRewardVideoAd(adSlot.getCodeId());
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            }
        });
    }
}
