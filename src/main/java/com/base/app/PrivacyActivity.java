/*
 * Opens a full-screen activity that shows the HTML privacy text from Tools.getPrivacy in a
 * scrolling view. It titles the support action bar by device language and finishes on any menu
 * selection, which includes the up arrow. jumpActivity starts it from a given Context.
 */
package com.base.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.manager.Tools;

import java.util.Locale;

public class PrivacyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);

        ViewGroup.LayoutParams lpFullScreen = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        this.addContentView(scroll,lpFullScreen);

        String title = "隐私协议";
        String language = Locale.getDefault().getLanguage();
        // Only the language code is compared, so any Chinese locale gets the Chinese title and
        // every other language gets the English one.
        if(language.equals(Locale.CHINA.getLanguage()) || language.equals(Locale.SIMPLIFIED_CHINESE.getLanguage()) || language.equals(Locale.TRADITIONAL_CHINESE.getLanguage())){
            title = "隐私协议";
        }else{
            title = "Privacy protocol";
        }
        String strContent = Tools.getPrivacy(this);
        TextView txtContent = new TextView(this);
        txtContent.setPadding(10,10,10,10);
        txtContent.setText(Html.fromHtml(strContent));
        scroll.addView(txtContent);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null under a theme without an action bar, so the title and
        // up arrow are set only when a bar exists.
        if(actionBar != null){
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }
    public static void jumpActivity(Context ctx){
        ctx.startActivity(new Intent(ctx,PrivacyActivity.class));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is not inspected, so any menu selection closes the activity.
        this.finish();
        return false;
    }
}
