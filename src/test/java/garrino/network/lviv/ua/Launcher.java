/*
 * Starts MainActivity under Robolectric and runs it through its setup lifecycle. It prints the
 * last URL the WebView loaded, whether the WebView and the video container are visible, how many
 * children the container holds and the current player. It asserts nothing, so it passes whenever
 * startup does not throw.
 */
package garrino.network.lviv.ua;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (mvn test -Dtest=Launcher): starts MainActivity and prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("page: " + shadowOf(activity.webView).getLastLoadedUrl()
                + "\nweb view shown: " + (activity.webView.getVisibility() == View.VISIBLE)
                + "\nvideo container shown: " + (activity.videoContainer.getVisibility() == View.VISIBLE)
                + ", surfaces: " + activity.videoContainer.getChildCount() + "\nplayer: " + activity.currentPlayer);
    }
}
