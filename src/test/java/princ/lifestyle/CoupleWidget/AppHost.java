package princ.lifestyle.CoupleWidget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The host's part of a run: answers permission prompts, lets the main looper run, follows started activities. */
class AppHost {
    Activity current;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity and follows the app until it rests. */
    Activity launch(boolean grant) {
        // The launch intent comes from the manifest's launcher entry, and start loads its class by
        // name.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(launcher, grant);
    }

    Activity start(Intent intent, boolean grant) {
        try {
            // An intent naming a class that cannot be loaded fails the run with
            // IllegalStateException.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            current = c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return follow(grant);
    }

    /** Runs the looper until five quiet seconds pass, answers the prompts as a user would, and moves to each activity the app starts. */
    Activity follow(boolean grant) {
        // `quiet` counts idle seconds in a row. A handled prompt sets it to -1, so the ++ restarts
        // the count at 0.
        for (int quiet = 0; quiet < 5; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ShadowActivity sa = shadowOf(current);
            // 권한 화면의 결과는 시스템처럼 결과 전달로 돌려준다: 그래야 요청이 닫힌다
            ShadowActivity.IntentForResult req = sa.peekNextStartedActivityForResult();
            if (req != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(req.intent.getAction())) {
                sa.getNextStartedActivityForResult();
                // The prompt is also queued as a plain start. Leaving it there would hide the next
                // in-app start from the check below.
                if (req.intent == sa.peekNextStartedActivity()) sa.getNextStartedActivity();
                String[] names = req.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                // Permissions are granted before the result is delivered, so permission checks in
                // the callback agree with it.
                if (grant) shadowOf(app()).grantPermissions(names);
                int[] results = new int[names.length];
                // Every requested permission gets the same answer.
                java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                sa.receiveResult(req.intent, Activity.RESULT_OK, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
                quiet = -1;
                continue;
            }
            Intent next = sa.peekNextStartedActivity();
            // Only activities in this app's package are followed, and any other start is left
            // queued. Following one recurses through start and returns where that chain rests.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app().getPackageName())) {
                sa.getNextStartedActivity();
                start(next, grant);
                return current;
            }
        }
        return current;
    }

    /** The texts a user sees on the current screen, one per line. */
    static String screenText(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // GONE and INVISIBLE views are skipped together with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    /** Whether a user sees the view: it is laid out with room on the screen, inside every parent. */
    static boolean seen(View v) {
        android.graphics.Rect r = new android.graphics.Rect();
        // isShown requires every ancestor to be visible. The global rect is clipped by parents, so
        // a view scrolled off screen gets an empty rect.
        return v.isShown() && v.getGlobalVisibleRect(r) && r.height() > 0 && r.width() > 0;
    }

    /** Draws the current screen into a PNG file. */
    static void screenshot(Activity act, File out) throws Exception {
        View root = act.getWindow().getDecorView();
        // A fixed 1080×1920 is measured and laid out exactly, so every shot has the same size
        // whatever the test configuration.
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream fo = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);
        }
    }
}
