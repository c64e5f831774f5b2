package princ.lifestyle.CoupleWidget;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as a user would (README: the start command). Not a test: surefire runs it only when
 * named with -Dtest=StartApp. Prints the screen it ends on and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void run() throws Exception {
        Activity act = new AppHost().launch(true);
        // The class name heads the output, since the screen text alone doesn't show which activity
        // is open.
        System.out.println("== " + act.getClass().getSimpleName() + " ==");
        System.out.print(AppHost.screenText(act.getWindow().getDecorView()));
        // A relative path, so the picture lands under the directory the JVM runs in.
        File png = new File("target/screen.png");
        AppHost.screenshot(act, png);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
