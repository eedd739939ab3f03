/*
 * Shows a service terms page whose title text is set in code and whose body comes from the
 * AliPayTermDesc string resource. The back button closes the screen with the same slide-out
 * animation used by the other screens here.
 */
package com.tj.yy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.yy.R;
import com.tj.yy.common.PreferenceTip;

import java.util.ArrayList;

public class A017_AliPayTermActivity extends NoticeListenerActivity{
    private ArrayList<String> itemArr;
    private ImageView topLeftbtn;
    private PreferenceTip preference;
    private TextView topTitle;
    private TextView titleView;
    private TextView descView;
    private String errorStr = "";
    /**
     * The top bar title comes from a101_nav_title, while the page heading is set directly in code.
     */
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_term);
        preference = new PreferenceTip(this);

        topTitle = (TextView)findViewById(R.id.topTitle);
        topTitle.setText(R.string.a101_nav_title);
        topLeftbtn = (ImageView)findViewById(R.id.topLeftbtn);
        topLeftbtn.setVisibility(View.VISIBLE);
        topLeftbtn.setOnClickListener(this);
        
        titleView = (TextView)findViewById(R.id.titleView);
        descView = (TextView)findViewById(R.id.descView);
        titleView.setText("服务条款");
        descView.setText(R.string.AliPayTermDesc);
    } 
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Closing here returns no result, since setResult is never called on this screen.
            case R.id.topLeftbtn:
                this.finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            default:
                break;
        }
    }

}
