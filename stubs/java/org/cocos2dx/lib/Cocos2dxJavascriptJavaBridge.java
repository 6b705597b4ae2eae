package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x engine's bridge into the game's scripts: there is no script engine
 * here, so each line is logged to show what reached the scripts.
 */
public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = Cocos2dxJavascriptJavaBridge.class.getSimpleName();

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
