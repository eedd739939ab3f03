/*
 * Shows the web page whose address arrives in the intent extra "url" in a WebView, under a header
 * with a back button and a fixed title. The back button's clicks go to this activity, whose
 * listener role comes from NoticeListenerActivity.
 */
package com.tj.yy.notifyact;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.yy.R;
import com.tj.yy.activity.NoticeListenerActivity;

/**
 * 通知  跳转网址
 */
public class Notify_UrlActivity extends NoticeListenerActivity {

    private WebView infoView ;
    private TextView topTitle ;
    private ImageView topLeftbtn ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_url);

        String url = this.getIntent().getStringExtra("url") ;
        infoView = (WebView) findViewById(R.id.infoWebView);
        infoView.loadUrl(url);
        // Without this client, clicked links would leave the app for an external browser.
        infoView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前 WebView 中打开链接
                view.loadUrl(url);
                // Returning true after loading the URL keeps every navigation inside this WebView.
                return true;
            }
        });

        initView();
    }

    private void initView(){
        //init head
        topLeftbtn = (ImageView)findViewById(R.id.topLeftbtn);
        topLeftbtn.setVisibility(View.VISIBLE);
        topLeftbtn.setImageResource(R.drawable.back);
        topLeftbtn.setOnClickListener(this);
        topTitle = (TextView)findViewById(R.id.topTitle);
        // The title is fixed text and does not depend on the loaded page.
        topTitle.setText("我的回答");
    }
}
