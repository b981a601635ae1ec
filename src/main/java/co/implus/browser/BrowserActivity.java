package co.implus.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import alterel.android.optimizer.R;

/**
 * A plain browser: an address field over a WebView. An empty url opens it blank; the address the
 * user enters loads when the keyboard's Go is pressed.
 */
public class BrowserActivity extends Activity {

    private static final String KEY_URL = "url";

    private WebView webView;

    private EditText addressField;

    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, BrowserActivity.class).putExtra(KEY_URL, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        webView = findViewById(R.id.web_browser);
        addressField = findViewById(R.id.edit_browser_address);
        // Links open inside this screen, not in another browser.
        webView.setWebViewClient(new WebViewClient());
        addressField.setOnEditorActionListener((view, actionId, event) -> {
            load(addressField.getText().toString().trim());
            return true;
        });
        load(getIntent().getStringExtra(KEY_URL));
    }

    private void load(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // An address typed without a scheme is taken as a web address.
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        addressField.setText(url);
        webView.loadUrl(url);
    }
}
