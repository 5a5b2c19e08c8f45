package com.module.palmeralabs.plutil.PLContactUs;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the contact page given in the "url" extra.
 */
public class ContactUs extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is the whole screen, so a recreated activity loads the page again.
        WebView web = new WebView(this);
        web.loadUrl(getIntent().getStringExtra("url"));
        setContentView(web);
    }
}
