/*
 * Shows a web page, chosen by dev mode, in a WebView with JavaScript on.
 */
package au.com.velrevia.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import au.com.velrevia.R;
import au.com.velrevia.config.SSConfig;

/**
 * The "Post A Job" page: the post-a-job web page in a WebView.
 */
public class SSPostFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post, container, false);
        String site = getString(SSConfig.isDevMode() ? R.string.web_stage_site : R.string.web_live_site);

        WebView webView = view.findViewById(R.id.webview_post);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps links opening inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        // The site string is used as a format pattern; any format specifier in it receives the
        // app_version string.
        webView.loadUrl(String.format(site, getString(R.string.app_version)));
        return view;
    }
}
