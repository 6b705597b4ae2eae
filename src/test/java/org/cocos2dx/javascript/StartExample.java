package org.cocos2dx.javascript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does and plays the game scripts' part: one rewarded video, then one
 * interstitial. Not part of the test run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws InterruptedException {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity.showVideo();
        AppActivityTest.idle();
        AppActivity.showInterstitial();
        Thread.sleep(1000); // lets the report thread finish
    }
}
