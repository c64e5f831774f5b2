package com.base.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shared helpers of the privacy pages: the policy text and the display size.
 */
public class Tools {
    /** The privacy policy as HTML, from the host app's raw resource "privacy". */
    public static String getPrivacy(Context ctx) {
        // The resource is looked up by name in the host package, so the host app must ship
        // raw/privacy.
        int id = ctx.getResources().getIdentifier("privacy", "raw", ctx.getPackageName());
        try (InputStream in = ctx.getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A read error gives an empty string, never null.
            return "";
        }
    }

    public static DisplayMetrics getMetrics(Context ctx) {
        return ctx.getResources().getDisplayMetrics();
    }
}
