package au.com.velrevia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import au.com.velrevia.R;

/**
 * A web page under a title: the "title" extra, or the terms and conditions title.
 */
public class SSTermsCondition extends SSWebviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        TextView titleView = findViewById(R.id.tv_webview_title);
        titleView.setText(title != null ? title : getString(R.string.terms_condition_title));
        titleView.setVisibility(View.VISIBLE);
    }
}
