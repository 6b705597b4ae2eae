package com.bytedance.tools.ui;

import android.app.Activity;

/** Stand-in for the CSJ ad SDK's test tool: an empty screen. */
public class ToolsActivity extends Activity {
}
