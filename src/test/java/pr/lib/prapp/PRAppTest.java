/*
 * Checks two helpers. The bug-report mail goes out through a chooser that wraps a mailto SENDTO
 * intent carrying the given subject. The portrait movie activity plays the file named by its PATH
 * extra from the app's files directory.
 */
package pr.lib.prapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.VideoView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PRAppTest {

    @Test
    public void bugMailGoesToTheMailAppWithItsSubject() {
        Activity act = Robolectric.setupActivity(Activity.class);
        PRApp.SendBugEmail(act, "[Bug]Couple Widget");
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real mail intent as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("[Bug]Couple Widget", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void moviePlaysTheNamedFileFromTheFilesDir() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PRMoviePortraitActivity.class)
                .putExtra("PATH", "intro.mp4");
        PRMoviePortraitActivity act = Robolectric.buildActivity(PRMoviePortraitActivity.class, intent).setup().get();
        VideoView video = act.findViewById(R.id.videoView1);
        // The expected URI is the files directory, a slash and the extra, so "intro.mp4" becomes
        // .../files/intro.mp4.
        Uri expected = Uri.parse(act.getFilesDir().getPath() + "/intro.mp4");
        assertEquals(expected.toString(), shadowOf(video).getVideoURIString());
        // START shows that playback was started after the URI was set.
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}
