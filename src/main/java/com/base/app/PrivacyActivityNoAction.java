/*
 * Shows the same HTML privacy text as a full-screen scrolling view on a plain Activity, with no
 * title or up arrow; jumpActivity starts it from a given Context.
 */
package com.base.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.manager.Tools;

public class PrivacyActivityNoAction extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);

        ViewGroup.LayoutParams lpFullScreen = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        this.addContentView(scroll, lpFullScreen);

        String strContent = Tools.getPrivacy(this);
        TextView txtContent = new TextView(this);
        txtContent.setPadding(10,10,10,10);
        // Html.fromHtml turns the tags in the privacy content into formatting.
        txtContent.setText(Html.fromHtml(strContent));
        scroll.addView(txtContent);
    }
    public static void jumpActivity(Context ctx){
        ctx.startActivity(new Intent(ctx,PrivacyActivityNoAction.class));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is not inspected, so any menu selection closes the activity.
        this.finish();
        return false;
    }
}
