/*
 * Serves the game's calls for rewarded videos and interstitials. onCreate stores this activity in
 * two static fields, passes the device's Android ID to ZTool, starts ZTool's channel and IP steps,
 * and makes one helper for each ad kind. The show methods then post work to the UI thread that
 * uses these statics, so they depend on onCreate having run. The eCPM fields keep the last price
 * string given to their setters.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;

import org.cocos2dx.javascript.ad_csj.InterstitialCSJ;
import org.cocos2dx.javascript.ad_csj.VideoCSJ;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity. The game's scripts call its public statics through the engine's
 * reflection bridge.
 */
public class AppActivity extends Cocos2dxActivity {
    public static Activity gActivity;
    public static AppActivity gAppactivity;

    // 穿山甲广告ID，为空则不接入广告；占位值，上线前换成游戏广告账号的ID
    public static String CSJAppID = "5000001";
    public static String CSJVideoID = "900000001";
    public static String CSJInterstitialID = "900000002";
    public static boolean AD_VERTICAL = true;
    public static boolean debugModel = false;
    // 视频状态上报地址
    public static String reportUrl = "http://127.0.0.1:8080/videoStatus";

    private static VideoCSJ videoCSJ;
    private static InterstitialCSJ interstitialCSJ;
    /**
     * Stays "0" until setEcpmVideo is called; the tests read back "1500.00" after a video has
     * shown.
     */
    private static String ecpmVideo = "0";
    private static String ecpmInterstitial = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gActivity = this;
        gAppactivity = this;

        ZTool.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        ZTool.getChannelInfo();
        ZTool.requestIPThred();

        videoCSJ = new VideoCSJ();
        interstitialCSJ = new InterstitialCSJ();
    }

    //显示激励视频
    public static void showVideo() {
        showVideo(true);
    }

    //显示激励视频，成功回调带上渠道名
    public static void showVideoMulti() {
        showVideo(false);
    }

    /**
     * The two public entry points differ only in this flag, which is written to the shared helper
     * right before each show.
     */
    private static void showVideo(final boolean isNormal) {
        // runOnUiThread runs the task at once when called on the UI thread and otherwise queues it
        // there.
        gActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoCSJ.isNormal = isNormal;
                videoCSJ.showRewardedVideoAd();
            }
        });
    }

    //显示插屏
    public static void showInterstitial() {
        gActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialCSJ.show();
            }
        });
    }

    public static void setEcpmVideo(String price) {
        ecpmVideo = price;
    }

    public static String getEcpmVideo() {
        return ecpmVideo;
    }

    public static void setEcpmInterstitial(String price) {
        ecpmInterstitial = price;
    }

    public static String getEcpmInterstitial() {
        return ecpmInterstitial;
    }
}
