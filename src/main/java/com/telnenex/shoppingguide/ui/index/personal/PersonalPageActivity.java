package com.telnenex.shoppingguide.ui.index.personal;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.telnenex.shoppingguide.ui.widget.XWebView;

/**
 * The page of a 我的 row: its title and its web page at the address it was handed.
 */
public class PersonalPageActivity extends AppCompatActivity {
    public static final String EXTRA_TITLE = "personal_page_title";
    public static final String EXTRA_URL = "personal_page_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        XWebView webView = new XWebView(this, null);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
