package au.com.velrevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import au.com.velrevia.R;

/**
 * Shows the "url" extra in a WebView. Opened from the login screen ("fromLogin"), back returns
 * there, as the login screen finished itself.
 */
public class SSWebviewActivity extends SSTemplateActivity {
    private boolean mFromLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mFromLogin = getIntent().getBooleanExtra("fromLogin", false);

        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (mFromLogin) {
            startActivity(new Intent(this, SSLoginActivity.class));
        }
        super.onBackPressed();
    }
}
