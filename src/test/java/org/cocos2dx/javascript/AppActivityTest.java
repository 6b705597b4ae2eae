/*
 * Robolectric tests that start AppActivity, drive its static ad entry points and check what
 * reached the game's scripts by reading, in order, the lines Cocos2dxJavascriptJavaBridge logs.
 * Each test builds a fresh activity in start, so gActivity and the helpers point at it. Ad loads
 * are posted to the main looper, so tests call idle to run them before asserting. The SDK classes
 * here fix prices at 1500.00 for videos and 800.00 for interstitials, which the eCPM asserts read
 * back. Tests that change static settings restore them in finally, because statics outlive one
 * test.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.tools.ui.ToolsActivity;

import org.cocos2dx.javascript.ad_csj.TTADDownloadListener;
import org.cocos2dx.javascript.ad_csj.TTRewardAdListener;
import org.cocos2dx.javascript.ad_csj.VideoCSJ;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity activity;

    @Before
    public void start() {
        // setup drives the activity through create, start and resume, so onCreate has filled the
        // statics before any test body runs.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** What reached the game's scripts, in order. */
    static List<String> scripts() {
        // The tag is the bridge class's simple name, under which evalString logs each script line.
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    static void idle() {
        // Runs every task queued on the main looper, including posted ad loads and the callbacks
        // they fire.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startSetsTheActivityStartsTheSdkAndReadsTheChannels() {
        assertSame(activity, AppActivity.gActivity);
        assertSame(activity, AppActivity.gAppactivity);
        // In this SDK, isSdkReady turns true only after init got a nonempty app id and start ran,
        // so this checks that startup passed CSJAppID through both.
        assertTrue(TTAdSdk.isSdkReady());
        assertEquals("official", ZTool.mFirstchannel);
        assertEquals("default", ZTool.mSubchannel);
    }

    @Test
    public void validRewardSucceedsOnceAndKeepsThePrice() {
        AppActivity.showVideo();
        AppActivity.showVideo(); // overlaps the first, which is still loading: dropped
        idle();
        assertEquals(List.of("zjsdk.onVideoSucceed()"), scripts());
        // getShowEcpm returns a price only after the ad has shown, so this confirms the show ran
        // before the price was stored.
        assertEquals("1500.00", AppActivity.getEcpmVideo());
    }

    @Test
    public void multiPathTagsTheSuccessWithCsj() {
        AppActivity.showVideoMulti();
        idle();
        assertEquals(List.of("zjsdk.onVideoSucceedMulti('csj')"), scripts());
    }

    @Test
    public void aRewardBeforeTheAdHasAPriceStillSucceeds() {
        // the SDK has no show eCPM for this ad yet
        TTRewardAdListener listener = new TTRewardAdListener(new VideoCSJ(), new TTRewardVideoAd(AppActivity.CSJVideoID));
        // onAdShow is called on the listener, not on the ad, so markShown never runs, getShowEcpm
        // stays null and the price keeps its start value "0".
        listener.onAdShow();
        listener.onRewardArrived(true, 0, null);
        assertEquals(List.of("zjsdk.onVideoSucceed()"), scripts());
        assertEquals("0", AppActivity.getEcpmVideo());
    }

    @Test
    public void skipVideoErrorAndInvalidRewardFail() {
        // The ad is null, so these failure paths are expected not to read it.
        TTRewardAdListener listener = new TTRewardAdListener(new VideoCSJ(), null);
        listener.onRewardArrived(false, 0, null);
        listener.onSkippedVideo();
        listener.onVideoError();
        // Each of the three failure paths gives its own onVideoFail line, in call order.
        assertEquals(List.of("zjsdk.onVideoFail()", "zjsdk.onVideoFail()", "zjsdk.onVideoFail()"), scripts());
    }

    @Test
    public void emptyIdsShowTheNoticeInsteadOfAnAd() {
        String videoId = AppActivity.CSJVideoID;
        AppActivity.CSJVideoID = "";
        try {
            AppActivity.showVideo();
            idle();
        } finally {
            // Restored in finally so later tests still load with the default id.
            AppActivity.CSJVideoID = videoId;
        }
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // The notice replaces both the success and the failure callback, so nothing reaches the
        // scripts.
        assertEquals(List.of(), scripts());
    }

    @Test
    public void debugModelOpensTheSdkTestTool() {
        AppActivity.debugModel = true;
        try {
            AppActivity.showVideo();
            idle();
        } finally {
            AppActivity.debugModel = false;
        }
        // Robolectric records each intent the activity starts; this takes the first one.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToolsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(List.of(), scripts());
    }

    @Test
    public void interstitialFailsUntilCachedAndTheNextLoadsOnClose() {
        AppActivity.showInterstitial(); // the preload, cached during the start
        // The test thread is Robolectric's main thread, so runOnUiThread shows at once and the
        // price is stored without idle.
        assertEquals("800.00", AppActivity.getEcpmInterstitial());
        AppActivity.showInterstitial(); // the next one is still loading
        // Runs the load queued after the first close, so the third call finds a cached ad again.
        idle();
        AppActivity.showInterstitial();
        assertEquals(List.of("zjsdk.onInterstitialSucceed()", "zjsdk.onInterstitialFail()",
                "zjsdk.onInterstitialSucceed()"), scripts());
    }

    @Test
    public void downloadListenerLogsTheDownloadStates() {
        TTADDownloadListener listener = new TTADDownloadListener(new VideoCSJ(), null);
        listener.onDownloadActive(100, 40, "game.apk", "game");
        listener.onDownloadFinished(100, "game.apk", "game");
        // Only the two states actually called are logged, in call order.
        assertEquals(List.of("onDownloadActive game 40/100", "onDownloadFinished game game.apk"),
                logs("TTADDownloadListener"));
    }
}
