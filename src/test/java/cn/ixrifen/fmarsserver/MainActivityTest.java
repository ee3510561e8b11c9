/*
 * Robolectric tests of MainActivity. Each test builds and sets up a fresh activity, finds its
 * WebView, and drives it through the shadow WebView, the bridge object registered under the name
 * Android, activity results and key events. Tests that expect a javascript: call idle the main
 * looper before reading the last loaded URL, so queued work has run by then.
 */
package cn.ixrifen.fmarsserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ixrifen.fmarsserver.activity.CustomScannerActivity;
import cn.ixrifen.fmarsserver.api.Api;
import cn.jpush.android.api.JPushInterface;

import com.google.zxing.client.android.Intents;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView webView;

    @Before
    public void launch() {
        // setup() runs create, start, resume and visible, so the first page load and the status
        // bar strip are in place before each test.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webView);
    }

    @After
    public void close() {
        controller.destroy();
    }

    /**
     * Invokes the first public method of the registered bridge whose name matches, without
     * checking parameter types, and fails the test with an AssertionError when none matches.
     */
    private void callBridge(String name, Object... args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("Android");
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                // A public method on a non-public class is still refused by reflection unless made
                // accessible.
                method.setAccessible(true);
                method.invoke(bridge, args);
                return;
            }
        }
        throw new AssertionError("no bridge method " + name);
    }

    @Test
    public void opensStorePageWithBridgeBelowStatusBarView() {
        assertEquals(Api.URL_HOME, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(webView).getJavascriptInterface("Android"));
        ViewGroup root = (ViewGroup) webView.getParent();
        // The two children are the strip that BaseActivity.addStatusBarView inserts at index 0,
        // then the WebView.
        assertEquals(2, root.getChildCount());
        assertSame(webView, root.getChildAt(1));
    }

    @Test
    public void onlyStorePagesLoadWithTheBridge() {
        // false means the WebView loads the URL itself, keeping the bridge; true means the
        // activity took the URL over.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A query string after the home URL still counts as a store page, while the same URL over
        // http is taken over.
        assertFalse(client.shouldOverrideUrlLoading(webView, Api.URL_HOME + "?id=7"));
        assertTrue(client.shouldOverrideUrlLoading(webView, Api.URL_HOME.replace("https:", "http:")));
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://other.example/pay"));
        // A foreign URL ends up as the data of an intent the activity starts.
        assertEquals("https://other.example/pay", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void scanResultReachesPageEscapedWithAction() throws Exception {
        // The argument comes back unchanged as the second argument of getScanVal.
        callBridge("turnScan", "pay");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CustomScannerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("将二维码/条码放入框内，即可自动扫描", started.intent.getStringExtra(Intents.Scan.PROMPT_MESSAGE));

        // The result holds a quote, a backslash and a newline, which must reach the page as \', \\
        // and \n inside the single-quoted script argument.
        Intent result = new Intent().putExtra(Intents.Scan.RESULT, "a'b\\c\nd");
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:getScanVal('a\\'b\\\\c\\nd','pay')", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void cancelledScanShowsToastAndCallsNoScript() throws Exception {
        callBridge("turnScan", "pay");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ShadowToast.getTextOfLatestToast());
        // The last URL is still the home page, so a cancelled scan loads no javascript: call.
        assertEquals(Api.URL_HOME, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void scannerScreenOpensFromStartedIntent() throws Exception {
        callBridge("turnScan", "pay");
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The intent the activity actually started is replayed into a real CustomScannerActivity,
        // which must lay out the barcode view without finishing.
        ActivityController<CustomScannerActivity> scanner =
                Robolectric.buildActivity(CustomScannerActivity.class, intent).setup();
        assertFalse(scanner.get().isFinishing());
        assertNotNull(scanner.get().findViewById(com.google.zxing.client.android.R.id.zxing_barcode_scanner));
        // Takes the scanner through the rest of its lifecycle so it is torn down before the next
        // test.
        scanner.pause().stop().destroy();
    }

    @Test
    public void pageGetsRegistrationIdFromBroadcast() throws Exception {
        // No registration broadcast has arrived yet, and setRegistrationID is still called with
        // the value asserted below.
        callBridge("getRegistrationID");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:setRegistrationID('00000000')", shadowOf(webView).getLastLoadedUrl());

        // RegistrationReceiver stores this extra under regId in the config preferences; idling the
        // looper delivers the broadcast before the bridge is called again.
        activity.getApplicationContext().sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID)
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "1a0018970a8d3b1c"));
        shadowOf(Looper.getMainLooper()).idle();
        callBridge("getRegistrationID");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:setRegistrationID('1a0018970a8d3b1c')", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void firstBackOnlyWarns() {
        // Only one press is sent, so the expected outcome is a toast and an activity that is still
        // running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
