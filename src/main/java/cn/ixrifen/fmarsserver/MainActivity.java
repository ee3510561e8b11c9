/*
 * Hosts a WebView that loads the store home page and gives it a JavaScript bridge named "Android".
 * Page calls to turnScan open a barcode scanner, and getRegistrationID reads a stored id. Both
 * results come back as MessageEvent posts on the EventBus. onMessageEvent, registered in onCreate
 * and unregistered in onDestroy, passes them into the page by calling its getScanVal or
 * setRegistrationID functions. Links whose scheme or host differ from the home page are handed to
 * other apps, and the back key must be pressed twice within two seconds to exit.
 */
package cn.ixrifen.fmarsserver;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.ixrifen.fmarsserver.activity.BaseActivity;
import cn.ixrifen.fmarsserver.activity.CustomScannerActivity;
import cn.ixrifen.fmarsserver.api.Api;
import cn.ixrifen.fmarsserver.message.MessageEvent;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    private WebView mWebView;
    /**
     * Action text from the latest turnScan call; it is sent back as the second argument of
     * getScanVal together with the scanned text.
     */
    private String mAction;
    /**
     * Time in ms of the back press that last showed the exit hint; 0 means there has been none
     * yet.
     */
    private long lastBackPressed = 0L;

    /**
     * Delivered on the main thread because WebView.loadUrl must run on the UI thread, while
     * getRegistrationID posts from the bridge's background thread; type 1 carries scan text, type
     * 2 the registration id, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.type){
            case 1: // scan result
                // Both values sit between single quotes in a javascript: URL, so they are escaped
                // first: a scanned it's becomes it\'s and cannot end the literal early.
                mWebView.loadUrl("javascript:getScanVal('" + escapeJs(event.message) + "','" + escapeJs(mAction) + "')");
                break;
            case 2: // registration id
                mWebView.loadUrl("javascript:setRegistrationID('" + escapeJs(event.message) + "')");
                break;
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(Object value) {
        String text = String.valueOf(value);
        StringBuilder builder = new StringBuilder(text.length());
        for (char ch : text.toCharArray()) {
            switch (ch) {
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\'':
                    builder.append("\\'");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '%':
                    builder.append("\\x25");
                    break;
                case '\u2028':
                    builder.append("\\u2028");
                    break;
                case '\u2029':
                    builder.append("\\u2029");
                    break;
                default:
                    builder.append(ch);
                    break;
            }
        }
        return builder.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Stays registered for the activity's whole life; after onDestroy unregisters, events no
        // longer reach this instance.
        EventBus.getDefault().register(this);
        clearStatusBarColor();
        addStatusBarView();
        initViews();
        initWebView();
    }

    private void initViews() {
        mWebView = findViewById(R.id.webView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // JavaScript is needed both for the store page and for the bridge object added next.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The page reaches this object as window.Android; only its @JavascriptInterface methods
        // can be called.
        mWebView.addJavascriptInterface(new JavaScriptObject(),"Android");
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.loadUrl(Api.URL_HOME);
    }

    private class MyWebViewClient extends WebViewClient {

        // Only the store's own pages load here, with the bridge; any other address opens outside the app
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the scheme and the authority (host and port) are compared, and the path is
            // ignored, so any page on the home origin stays in this WebView with the bridge. A URL
            // with no scheme fails the match and goes down the external path.
            Uri home = Uri.parse(Api.URL_HOME);
            Uri uri = Uri.parse(url);
            if (home.getScheme().equals(uri.getScheme()) && home.getAuthority().equals(uri.getAuthority())) {
                return false;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException ex) {
                // nothing can open it: the page stays
            }
            // Returning true means the WebView never loads a foreign URL, even when no app could
            // open it.
            return true;
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

    }

    private class JavaScriptObject {

        @JavascriptInterface
        public void turnScan(String action) {//点击触发扫一扫的js
            mAction = action;
            IntentIntegrator integrator = new IntentIntegrator(MainActivity.this);
            integrator.setPrompt("将二维码/条码放入框内，即可自动扫描");//设置提示语
            // ALL_CODE_TYPES accepts both QR codes and 1D barcodes.
            integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
            integrator.setBeepEnabled(true);//设置是否有提示音
            integrator.setCaptureActivity(CustomScannerActivity.class).initiateScan();
        }

        @JavascriptInterface
        public void getRegistrationID() {
            // Reads "regId" from the private "config" preferences, with a fixed default if nothing
            // was stored, then posts it as type 2 so the main-thread subscriber hands it to the
            // page.
            String registrationId = getSharedPreferences("config", MODE_PRIVATE).getString("regId", "00000000");
            MessageEvent event = new MessageEvent(registrationId, 2);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that are not from the scanner, and those
        // pass straight on to super. Null contents mean the scan was cancelled: an empty toast is
        // shown and no event is posted.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            String result = scanResult.getContents();
            if(result == null){
                Toast.makeText(MainActivity.this, "",Toast.LENGTH_LONG).show();
            } else {
                MessageEvent event = new MessageEvent(result, 1);
                EventBus.getDefault().post(event);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getRepeatCount()==0 ignores auto-repeat while the key is held. Presses at t=0 and t=1500
        // ms exit the app, while presses at t=0 and t=2500 ms only re-arm the hint. Returning true
        // consumes the key, so the default finish-on-back does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            long currentPressed = System.currentTimeMillis();
            if (currentPressed - lastBackPressed > 2000) {
                lastBackPressed = currentPressed;
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
