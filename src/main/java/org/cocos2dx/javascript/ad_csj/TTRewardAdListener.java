/*
 * Receives the playback events of one rewarded video shown by VideoCSJ and turns them into shared
 * state and script callbacks. Close, completion, error, skip and reward events each clear the
 * owner's isShowAd so another video can be requested. Errors, skips and invalid rewards call the
 * owner's videoFail. On reward the shown eCPM is recorded through AppActivity.setEcpmVideo before
 * validity is checked. A valid reward then picks its script callback by the owner's isNormal flag
 * and posts a status report through ZTool.
 */
package org.cocos2dx.javascript.ad_csj;

import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.io.IOException;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.ZTool;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class TTRewardAdListener implements TTRewardVideoAd.RewardAdInteractionListener {
    private static final String TAG = TTRewardAdListener.class.getSimpleName();
    private VideoCSJ videoCSJ;
    /**
     * Kept to read the shown eCPM; set to null on close, after which the eCPM lookups are skipped.
     */
    private TTRewardVideoAd rewardVideoAd;

    public TTRewardAdListener(VideoCSJ videoCSJ, TTRewardVideoAd ad) {
        this.videoCSJ = videoCSJ;
        this.rewardVideoAd = ad;
    }

    @Override
    public void onAdShow() {
        Log.i(TAG, "onAdShow");
        // Records 0 on show; onRewardArrived later writes the real price if the SDK reports one.
        AppActivity.setEcpmVideo("0");

        if (rewardVideoAd != null) {
            MediationAdEcpmInfo showEcpm = rewardVideoAd.getMediationManager().getShowEcpm();
            if (showEcpm != null) {
                Log.e(TAG, "穿山甲onAdShow ECPM:" + showEcpm.getEcpm());
            }
        }
    }

    @Override
    public void onAdClose() {
        Log.i(TAG, "onAdClose");
        rewardVideoAd = null;
        videoCSJ.isShowAd = false;
    }

    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
        // Completion only clears the flag; success reaches the script side solely through
        // onRewardArrived.
        videoCSJ.isShowAd = false;

    }

    @Override
    public void onVideoError() {
        Log.i(TAG, "onVideoError");
        videoCSJ.isShowAd = false;
        videoCSJ.videoFail();
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        videoCSJ.isShowAd = false;
        Log.e(TAG, "onRewardArrived ");
        // Reset to 0 again so a missing or empty eCPM is recorded as 0.
        AppActivity.setEcpmVideo("0");

        if (rewardVideoAd != null) {
            MediationAdEcpmInfo showEcpm = rewardVideoAd.getMediationManager().getShowEcpm();
            if (showEcpm != null) {
                String price = showEcpm.getEcpm();
                if (price != null && !price.equals(""))
                    AppActivity.setEcpmVideo(price);

                Log.e(TAG, "穿山甲onRewardArrived ECPM:" + showEcpm.getEcpm());
            }
        }
        // An invalid reward is reported to the script side as a failed video.
        if (!isRewardValid) {
            Log.e(TAG, "onRewardArrived 奖励发放失败 isRewardValid false");
            videoCSJ.videoFail();
            return;
        }
        // isNormal selects the plain success callback; otherwise the multi variant is called with
        // the tag csj.
        if (videoCSJ.isNormal) {
            AppActivity.gAppactivity.runOnGLThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("zjsdk.onVideoSucceed()");
                        }
                    }
            );
        }else{
            AppActivity.gAppactivity.runOnGLThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("zjsdk.onVideoSucceedMulti('csj')");
                        }
                    }
            );
        }

        // Only valid rewards reach this report, sent as adType csj with gameProgress 1; the call
        // returns once its sending thread starts.
        try {
            ZTool.sendPostVideoStatus("csj", "1");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSkippedVideo() {
        Log.i(TAG, "onSkippedVideo");
        videoCSJ.isShowAd = false;
        videoCSJ.videoFail();
    }

    @Override
    public void onAdVideoBarClick() {
    }


    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
    }
}
