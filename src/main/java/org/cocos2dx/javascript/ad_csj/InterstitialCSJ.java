/*
 * Keeps one full-screen interstitial ad loaded through the ad SDK and shows it on request,
 * reporting the outcome to the script side. The constructor starts the first load, and the cached
 * ad is stored in ttFullScreenVideoAd. show() attaches a listener that reports success when the
 * video completes and failure when it is skipped; it also reports failure when no ad is ready.
 * Closing an ad destroys it and starts the next load. A load error retries after a delay that
 * grows by five seconds per failure.
 */
package org.cocos2dx.javascript.ad_csj;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class InterstitialCSJ {
    private static final String TAG = InterstitialCSJ.class.getSimpleName();

    private TTFullScreenVideoAd ttFullScreenVideoAd = null;
    /**
     * Seconds to wait before retrying after a load error; starts at 5 and is reset to 5 whenever
     * an ad is cached.
     */
    private int overTime;
    /**
     * True from the start of a request until onError or the cached callback, so load() calls in
     * between return without requesting.
     */
    protected boolean isLoading = false;

    //初始化穿山甲插屏
    public InterstitialCSJ() {
        resetOvertime();
        load();
    }

    //显示穿山甲插屏
    public void show() {
        // With no cached ad the script side is told of failure at once; no load is started from
        // here.
        if (ttFullScreenVideoAd == null) {
            Log.e(TAG, "show 插屏广告还未加载");
            fail();
            return;
        }

        Log.e(TAG, "show 显示插屏");
        // 广告互动监听回调
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                Log.d(TAG, "InterstitialFull onAdShow");
                // Records 0 when the ad appears; onVideoComplete replaces it with the shown eCPM
                // when one is available.
                AppActivity.setEcpmInterstitial("0");
                if (ttFullScreenVideoAd != null) {
                    MediationAdEcpmInfo showEcpm = ttFullScreenVideoAd.getMediationManager().getShowEcpm();
                    if (showEcpm != null) {
                        Log.d(TAG, "ECPM " + showEcpm.getEcpm());
                    }
                }
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d(TAG, "InterstitialFull onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                // 释放当前广告并预加载下一个
                if (ttFullScreenVideoAd != null) {
                    ttFullScreenVideoAd.getMediationManager().destroy();
                }
                // Cleared before load() so a later show() without a newly cached ad reports
                // failure instead of reusing the destroyed ad.
                ttFullScreenVideoAd = null;
                load();
                Log.d(TAG, "InterstitialFull onAdClose");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "InterstitialFull onVideoComplete");
                String price="";
                if (ttFullScreenVideoAd != null) {
                    MediationAdEcpmInfo showEcpm = ttFullScreenVideoAd.getMediationManager().getShowEcpm();
                    if (showEcpm != null) {
                        price=showEcpm.getEcpm();
                        // A missing or empty eCPM leaves the 0 recorded in onAdShow in place.
                        if (price != null && !price.equals(""))
                            AppActivity.setEcpmInterstitial(price);

                        Log.d(TAG, "ECPM " + showEcpm.getEcpm());
                    }
                }
                // Success is reported only on completion; closing alone reports nothing.
                succeed();
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "InterstitialFull onSkippedVideo");
                fail();
            }
        });

        ttFullScreenVideoAd.showFullScreenVideoAd(AppActivity.gActivity);
    }

    //加载插屏视频
    private void load() {
        // With no configured ad unit id, nothing is requested and no retry is scheduled.
        if(AppActivity.CSJInterstitialID.equals("")){
            Log.e(TAG,"InterstitialCSJ CSJInterstitialID is null");
            return;
        }

        if (isLoading) {
            Log.e(TAG, "load 插屏加载中");
            return;
        }

        isLoading = true;

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(AppActivity.gActivity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppActivity.CSJInterstitialID)
                .setOrientation(AppActivity.AD_VERTICAL ? TTAdConstant.VERTICAL : TTAdConstant.HORIZONTAL)
                .setMediationAdSlot(new MediationAdSlot
                        .Builder()
                        .setMuted(true)
                        .setVolume(0.0f)
                        .setBidNotify(true)
                        .build())
                .build();
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                ttFullScreenVideoAd = null;
                // isLoading is cleared before the retry thread starts so its load() call is not
                // rejected.
                isLoading = false;
                // 延时重试，每次失败后增加等待时间
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            // Trace: the first error waits 5 s, loads, then raises overTime to 10.
                            // A second error waits 10 s, a third 15 s, until
                            // onFullScreenVideoCached resets it to 5.
                            sleep(overTime * 1000);
                            load();
                            addOvertime();
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }.start();
                Log.d(TAG, "InterstitialFull onError code = " + code + " msg = " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The ad is not kept at this stage; it is stored only once its video is cached.
                Log.d(TAG, "InterstitialFull onFullScreenVideoLoaded");
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d(TAG, "InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // The only place an ad is stored and the loading state ends.
                ttFullScreenVideoAd = ad;
                isLoading = false;
                resetOvertime();
                Log.e(TAG, "load 插屏加载成功");
            }
        });
    }

    private void succeed() {
        // Script callbacks go through runOnGLThread so evalString runs on the engine's GL thread
        // instead of the SDK's callback thread.
        AppActivity.gAppactivity.runOnGLThread(
                new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("zjsdk.onInterstitialSucceed()");
                    }
                }
        );
    }

    private void fail() {
        AppActivity.gAppactivity.runOnGLThread(
                new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("zjsdk.onInterstitialFail()");
                    }
                }
        );
    }

    private void resetOvertime() {
        overTime = 5;
    }

    private void addOvertime() {
        overTime = overTime + 5;
    }
}
