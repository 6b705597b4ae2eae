/*
 * Tests ZTool's network calls against a local HttpServer on a free port: the handler queues each
 * POST body and answers every request with the caller's address. Setup points http.proxyPort at
 * that server and AppActivity.reportUrl at its /videoStatus path and clears ZTool.mIP; teardown
 * puts the earlier values back so other tests see the defaults. ZTool fills mIP from another
 * thread, so the IP test polls while this thread sleeps, and the report test waits on the queue
 * with a timeout.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The IP lookup and the video status report, against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ZToolTest {
    private final BlockingQueue<String> reports = new LinkedBlockingQueue<>();
    private HttpServer server;
    private String proxyPort;
    private String reportUrl;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Bodies of other methods are read and dropped; only POST bodies reach the queue.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                if (exchange.getRequestMethod().equals("POST")) {
                    reports.add(body);
                }
                byte[] answer = exchange.getRemoteAddress().getAddress().getHostAddress().getBytes();
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        // setProperty returns the earlier value, kept here for teardown.
        proxyPort = System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        reportUrl = AppActivity.reportUrl;
        AppActivity.reportUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/videoStatus";
        // Cleared so the polling loop waits for a fresh lookup rather than a value left by an
        // earlier test.
        ZTool.mIP = "";
    }

    @After
    public void stopServer() {
        System.setProperty("http.proxyPort", proxyPort);
        AppActivity.reportUrl = reportUrl;
        server.stop(0);
    }

    @Test
    public void startLooksUpThePublicIpThroughTheProxy() throws InterruptedException {
        Robolectric.buildActivity(AppActivity.class).setup();
        // At most 50 rounds of 100 ms, so the wait ends after about five seconds.
        for (int i = 0; i < 50 && ZTool.mIP.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals("127.0.0.1", ZTool.mIP);
    }

    @Test
    public void validRewardReportsTheVideoStatus() throws InterruptedException {
        // Set before the activity starts, because onCreate reads ANDROID_ID and it must show up in
        // the report.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3");
        Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity.showVideo();
        AppActivityTest.idle();
        // A timeout gives null and the test then fails.
        String report = reports.poll(5, TimeUnit.SECONDS);
        // Only the prefix up to "ip=" is checked, so the looked-up address itself is not asserted.
        assertTrue(report, report.startsWith("adType=csj&gameProgress=1&deviceId=a1b2c3"
                + "&firstchannel=official&subchannel=default&ip="));
    }
}
