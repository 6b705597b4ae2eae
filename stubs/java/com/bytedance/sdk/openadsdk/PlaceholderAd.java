package com.bytedance.sdk.openadsdk;

import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

/**
 * Part of the CSJ ad SDK stand-in: a placeholder ad that is its own mediation manager. It has no
 * eCPM until it shows.
 */
public abstract class PlaceholderAd {
    private static final String TAG = PlaceholderAd.class.getSimpleName();
    private final String codeId;
    private final String ecpm;
    private boolean shown = false;

    PlaceholderAd(String codeId, String ecpm) {
        this.codeId = codeId;
        this.ecpm = ecpm;
    }

    public PlaceholderAd getMediationManager() {
        return this;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return shown ? new MediationAdEcpmInfo(ecpm) : null;
    }

    public void destroy() {
        Log.i(TAG, "destroy " + codeId);
    }

    protected void markShown() {
        shown = true;
        Log.i(TAG, "show " + codeId);
    }
}
