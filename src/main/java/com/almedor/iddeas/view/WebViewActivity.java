/*
 * Shows a web page, whose address comes from the launching intent's "url" extra, in a WebView with
 * JavaScript enabled under a toolbar with an up button. Pressing up goes back, destroys the
 * WebView and finishes the activity.
 */
package com.almedor.iddeas.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.almedor.iddeas.R;

public class WebViewActivity extends AppCompatActivity {
    private WebView mWebView;
    private ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // Must run after setContentView, because showToolBar looks up the toolbar inside the
        // inflated layout.
        showToolBar("Atrás", true);

        String webUrl = getIntent().getStringExtra("url");
        progressBar = findViewById(R.id.progressBar);
        mWebView = findViewById(R.id.mWebView);

        WebSettings mWebSettings = mWebView.getSettings();
        // JavaScript is turned on before loadUrl, so that scripts on the first page can run.
        mWebSettings.setJavaScriptEnabled(true);
        mWebView.loadUrl(webUrl);

        progressBar.setVisibility(View.GONE);
    }

    public void showToolBar(String toolbarTitle, boolean upButton) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(toolbarTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(upButton);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                // The WebView is released and its field nulled after leaving. No other method here
                // touches mWebView afterwards.
                mWebView.destroy();
                mWebView = null;
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
