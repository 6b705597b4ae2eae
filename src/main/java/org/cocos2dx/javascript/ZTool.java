/*
 * Gathers the values for an ad-status report and sends them over HTTP. requestIPThred fetches the
 * public IP on a background thread into mIP. getChannelInfo reads the two channels from
 * application meta-data, and setDeviceId stores the device id. sendPostVideoStatus reads all four
 * static fields when its thread runs, so it reports whatever has been set by then; fields never
 * set go out as empty strings.
 */
package org.cocos2dx.javascript;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ZTool {
    private static final String TAG = ZTool.class.getSimpleName();
    private static String mDeviceId = "";
    public static String mFirstchannel = "";
    public static String mIP = "";
    public static String mSubchannel = "";

    public static void setDeviceId(String id) {
        mDeviceId = id;
    }

    public static void requestIPThred() {
        new Thread(new Runnable() {
            public void run() {
                // Overwrites mIP when the request returns; a failed request yields an empty
                // string, so mIP stays empty.
                mIP = sendGetCheckip();
                Log.i(TAG, "requestIPThred:" + mIP);
            }
        }).start();
    }

    private static String sendGetCheckip() {
        try {
            URL url = new URL("http://checkip.amazonaws.com/");

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            Log.i(TAG, "sendGet---1:");
            // optional default is GET
            conn.setRequestMethod("GET");
            //add request header
            conn.setRequestProperty("User-Agent", "User-Agent");
            Log.i(TAG, "sendGet---3:");

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));

            StringBuffer response = new StringBuffer();
            String inputLine;
            // readLine strips line endings, so the service's single-line reply is returned without
            // its trailing newline.
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
            conn.disconnect();

            // print result
            Log.i(TAG, "获取ip:" + response.toString());
            System.out.println(response.toString());

            return response.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, giving callers an empty string rather than null.
        return "";
    }

    /**
     * Reads both channels from the application's meta-data in the manifest.
     */
    public static void getChannelInfo() {
        try {
            ApplicationInfo info = AppActivity.gActivity.getPackageManager().getApplicationInfo(
                    AppActivity.gActivity.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString returns null for an absent key, and that null replaces the empty
            // default.
            mFirstchannel = info.metaData.getString("FIRST_CHANNEL");
            mSubchannel = info.metaData.getString("SUB_CHANNEL");
            Log.i(TAG, "渠道:" + mFirstchannel + " " + mSubchannel);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the report to AppActivity.reportUrl on a new thread, like requestIPThred; a failed
     * report is only printed.
     */
    public static void sendPostVideoStatus(final String adType, final String gameProgress) throws IOException {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Values are joined as they stand in form style, e.g. adType csj and
                    // gameProgress 1 give adType=csj&gameProgress=1&deviceId=... followed by the
                    // channels and ip.
                    String body = "adType=" + adType + "&gameProgress=" + gameProgress + "&deviceId=" + mDeviceId
                            + "&firstchannel=" + mFirstchannel + "&subchannel=" + mSubchannel + "&ip=" + mIP;
                    HttpURLConnection conn = (HttpURLConnection) new URL(AppActivity.reportUrl).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    // setDoOutput(true) above lets the body be written. getResponseCode then waits
                    // for the server's answer before the connection is closed.
                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    Log.i(TAG, "上报视频状态:" + body + " -> " + conn.getResponseCode());
                    conn.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
