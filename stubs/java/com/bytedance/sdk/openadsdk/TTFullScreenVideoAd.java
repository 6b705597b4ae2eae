package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** Stand-in for the CSJ ad SDK's interstitial video: showing it plays one full view at once. */
public class TTFullScreenVideoAd extends PlaceholderAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd(String codeId) {
        super(codeId, "800.00");
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Fires all three callbacks at once; the SDK first plays the video.
     */
    public void showFullScreenVideoAd(Activity activity) {
        markShown();
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onAdClose();
    }
}
