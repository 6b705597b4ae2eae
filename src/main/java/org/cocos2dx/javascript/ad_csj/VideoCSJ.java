/*
 * Initialises the ad SDK with mediation and, on each request, loads a rewarded video and shows it
 * as soon as it is cached. The constructor runs init and start only when CSJAppID is set.
 * showRewardedVideoAd shows a notice dialog when an id is missing, opens the SDK test tool in
 * debug mode, or otherwise requests an ad. isShowAd blocks overlapping requests. It is set before
 * loading and cleared by a load error here or by the playback events in TTRewardAdListener.
 * Failures reach the script side through videoFail.
 */
package org.cocos2dx.javascript.ad_csj;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.bytedance.tools.ui.ToolsActivity;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class VideoCSJ {
    private static final String TAG = VideoCSJ.class.getSimpleName();

    /**
     * Shared with TTRewardAdListener in the same package, which clears it when playback ends.
     */
    protected boolean isShowAd = false;
    protected TTAdNative adNative;
    protected AdSlot adSlot;
    /**
     * Read by TTRewardAdListener to choose which success callback the script side receives.
     */
    public boolean isNormal = true;

    //初始化穿山甲视频
    public VideoCSJ() {
        // Without an app id the SDK is left uninitialised; showRewardedVideoAd checks the same id
        // and shows a notice instead of requesting.
        if (AppActivity.CSJAppID.equals("")) {
            Log.e(TAG, "VideoCSJ initAd CSJAppID is null");
            return;
        }

        //step1:初始化sdk
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(AppActivity.CSJAppID)
                .useMediation(true)             //是否作为聚合平台接入
                .debug(true)                    //是否显示debug日志，上线后关闭
                .supportMultiProcess(false)
                .customController(getTTCustomController())  //设置全局控制器
                .build();

        // init's result is only logged; start reports its failure asynchronously through fail(),
        // and readiness is checked later with isSdkReady.
        boolean isTTAdSdkInit = TTAdSdk.init(AppActivity.gActivity.getApplicationContext(), config);
        Log.e(TAG, "穿山甲初始化TTAdSdk init: " + isTTAdSdkInit);
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String msg) {
                Log.e(TAG, "TTAdSdk init start Error code:" + code + " msg:" + msg);
            }
        });
    }

    //显示穿山甲视频
    public void showRewardedVideoAd() {
        // A missing app or video id shows a dialog on the UI thread and sends no callback to the
        // script side.
        if (AppActivity.CSJAppID.equals("") || AppActivity.CSJVideoID.equals("")) {
            AppActivity.gAppactivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog dialog = new AlertDialog.Builder(AppActivity.gAppactivity).create();
                    dialog.setTitle("提示");
                    dialog.setMessage("当前版本未接入广告");
                    dialog.show();
                }
            });
            return;
        }

        // In debug mode the SDK test tool opens instead of an ad and isShowAd is untouched; if the
        // tool cannot start, the error is shown as a toast.
        if (AppActivity.debugModel) {
            AppActivity.gActivity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Intent ttDebugTool = new Intent(AppActivity.gActivity, ToolsActivity.class);
                                AppActivity.gActivity.startActivity(ttDebugTool);
                            } catch (Exception e) {
                                Toast.makeText(AppActivity.gActivity, "测试工具不可用: " + e, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
            );
        } else {
            //判断sdk是否初始化成功
            if (!TTAdSdk.isSdkReady() || isShowAd)
                return;

            //显示穿山甲广告
            isShowAd = true;
            // Reached only when the SDK is ready and no ad is in progress, right after isShowAd is
            // set; a new loader is created for each request.
            adNative = TTAdSdk.getAdManager().createAdNative(AppActivity.gAppactivity);
            loadAndShow();
        }
    }

    /**
     * Each call builds a new portrait slot for CSJVideoID and requests one ad. A cached ad is
     * shown at once rather than kept for later.
     */
    private void loadAndShow() {
        //创建AdSlot广告请求参数
        adSlot = new AdSlot.Builder()
                .setCodeId(AppActivity.CSJVideoID)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(new MediationAdSlot.Builder().build())
                .build();

        //调用loadRewardVideoAd方法请求广告,请求到广告后的成功回调在onRewardVideoCached中，失败回调在onError中
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError code:" + code + " msg:" + message);
                // The flag is cleared before failure is reported, so the script side can request
                // again at once; the toast shows the SDK's code and message.
                isShowAd = false;
                Toast.makeText(AppActivity.gActivity, "errCode: " + code + ", errMsg: " + message, Toast.LENGTH_LONG).show();
                videoFail();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // Nothing is shown here; playback waits for the cached callback that takes the ad.
                Log.i(TAG, "onRewardVideoAdLoad");
            }

            @Override
            public void onRewardVideoCached() {
                Log.i(TAG, "onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached(final TTRewardVideoAd ttRewardVideoAd) {
                // Both listeners are attached before showRewardVideoAd so the first playback
                // events reach TTRewardAdListener.
                Log.i(TAG, "onRewardVideoCached ttRewardVideoAd");

                //设置广告监听
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardAdListener(VideoCSJ.this, ttRewardVideoAd));
                //设置广告下载监听
                ttRewardVideoAd.setDownloadListener(new TTADDownloadListener(VideoCSJ.this, ttRewardVideoAd));
                //在获取到广告后展示
                ttRewardVideoAd.showRewardVideoAd(AppActivity.gAppactivity);
            }
        });
    }

    /**
     * Every override returns the superclass default, so this controller and its privacy config
     * leave each SDK setting at its default.
     */
    private static TTCustomController getTTCustomController() {
        TTCustomController controller = new TTCustomController() {
            @Override
            public boolean isCanUseWifiState() {
                //是否允许获取wifi状态
                return super.isCanUseWifiState();
            }

            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }

            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }

            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {
                        // Mediation 聚合媒体isLimitPersonalAds方法为true，则是屏蔽个性化广告
                        return super.isLimitPersonalAds();
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return super.isProgrammaticRecommend();
                    }
                };
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                //是否允许获得录音信息
                return super.isCanUsePermissionRecordAudio();
            }
        };

        return controller;
    }

    /**
     * Called on load errors here and on skips, playback errors and invalid rewards in
     * TTRewardAdListener; runs the script callback on the GL thread.
     */
    public void videoFail() {
        AppActivity.gAppactivity.runOnGLThread(
                new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("zjsdk.onVideoFail()");
                    }
                }
        );
    }
}
