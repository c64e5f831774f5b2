/*
 * Shows the privacy text in a dialog built entirely in code. The constructor makes the window
 * background transparent, so only the panel built in onCreate is visible. onCreate lays out a
 * vertical panel covering 80% of the screen's width and height, puts a white scrolling area with
 * the HTML text from Tools.getPrivacy at the top, and puts a button below it.
 */
package com.base.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.manager.Tools;

public class PrivacyDialog extends Dialog {
    private Window window;
    private String m_strResult;
    public PrivacyDialog(@NonNull Context context) {
        super(context);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DisplayMetrics metrics = Tools.getMetrics(getContext());

        int with = metrics.widthPixels;
        int height = metrics.heightPixels;
        LinearLayout main = new LinearLayout(getContext());
        main.setOrientation(LinearLayout.VERTICAL);
        // For a 1080 by 1920 pixel screen the panel is 864 by 1536 pixels; the int cast drops any
        // fraction.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)(with*0.8),(int)(height*0.8));
        this.addContentView(main,lp);
        ScrollView scroll = new ScrollView(getContext());
        // The text takes the panel's full width and the height that the button leaves.
        ViewGroup.LayoutParams lpFullScreen = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1);
        main.addView(scroll,lpFullScreen);
        String strContent = Tools.getPrivacy(getContext());
        TextView txtContent = new TextView(getContext());
        // The content is parsed as HTML, so tags in it render as formatting rather than showing as
        // text.
        txtContent.setText(Html.fromHtml(strContent));
        txtContent.setPadding(10,10,10,10);
        scroll.setBackgroundColor(Color.parseColor("#ffffff"));
        scroll.addView(txtContent);

        Button btnOK = new Button(getContext());
        btnOK.setText("同意");
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Added after the scroll view with default wrap-content size, so the button sits at the
        // bottom at its natural height while the weighted scroll view takes the rest.
        main.addView(btnOK);
    }

    public void setResult(String result){
        m_strResult = result;
    }
    @Override
    public void onStart() {
        super.onStart();
    }
}
