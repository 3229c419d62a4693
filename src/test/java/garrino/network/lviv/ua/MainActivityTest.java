/*
 * Drives MainActivity under Robolectric through its page, network, screen, surface and dialog
 * paths. JUnit makes a new instance per test, so each test gets a freshly set-up activity. Helpers
 * fake WebView client callbacks, connectivity broadcasts and surface events, and idle runs work
 * held on the main looper, such as a recreate. Page-side effects are read from the WebView shadow,
 * where the last loaded URL shows both page loads and javascript: events.
 */
package garrino.network.lviv.ua;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Built in a field initializer, so each test method starts with its own created, started and
     * resumed activity.
     */
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity activity = controller.get();
    final String portal = activity.getString(R.string.portal_url);

    String lastUrl(MainActivity a) {
        // Counts javascript: URLs too, so it also shows the last event sent to the page.
        return shadowOf(a.webView).getLastLoadedUrl();
    }

    Object page(String name) {
        return shadowOf(activity.webView).getJavascriptInterface(name);
    }

    void idle() {
        // Runs the runnables posted to the main looper, such as dialog dismissal and recreate, so
        // their effects are visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void broadcast(String action) {
        activity.sendBroadcast(new Intent(action));
        idle();
    }

    void network(NetworkInfo.State state) {
        ConnectivityManager manager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing null as the detailed state leaves only the coarse state argument, which each
        // call chooses.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /**
     * Calls every callback registered on the fake holder, then reads the MediaPlayer's private
     * mSurfaceHolder field, which holds what setDisplay last received; null means no surface is
     * attached.
     */
    Object surfaceEvent(MainActivity a, SurfaceView view, boolean created) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for(SurfaceHolder.Callback callback : holder.getCallbacks()) {
            if(created) callback.surfaceCreated(holder); else callback.surfaceDestroyed(holder);
        }
        return ReflectionHelpers.getField(a.playerController.mediaPlayer, "mSurfaceHolder");
    }

    AlertDialog failLoad() {
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the error is reported before onPageFinished, the
        // order a real failed load follows.
        client.onReceivedError(activity.webView, -2, "host lookup", lastUrl(activity));
        client.onPageFinished(activity.webView, lastUrl(activity));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void startLoadsThePortalOverTheVideoContainer() {
        assertEquals(portal, lastUrl(activity));
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        // Primary is child 0 and secondary child 1 of the container.
        assertSame(activity.primarySurfaceView, activity.videoContainer.getChildAt(0));
        assertSame(activity.secondarySurfaceView, activity.videoContainer.getChildAt(1));
    }

    @Test
    public void loadErrorHidesThePageAndRetryLoadsItAfresh() {
        AlertDialog dialog = failLoad();
        assertEquals(View.INVISIBLE, activity.webView.getVisibility());
        assertEquals(activity.getString(R.string.networking), shadowOf(dialog).getMessage());
        // The error dialog's positive button reads Retry; clicking it recreates the activity, so
        // the visible, reloaded page belongs to a new instance.
        assertEquals("Retry", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        MainActivity fresh = controller.get();
        assertNotSame(activity, fresh);
        assertEquals(View.VISIBLE, fresh.webView.getVisibility());
        assertEquals(portal, lastUrl(fresh));
    }

    @Test
    public void cancellingTheErrorDialogFinishes() {
        failLoad().cancel();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cleanLoadGoesOnlineWithoutADialog() {
        // onPageFinished with no error before it sets isOnline and shows no dialog.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, lastUrl(activity));
        assertTrue(activity.isOnline);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void revealedSystemBarsAreHiddenAgain() {
        View decor = activity.getWindow().getDecorView();
        int fullscreen = decor.getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, fullscreen & View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Clearing the flags and dispatching the change mimics the bars being revealed; the
        // listener is expected to restore the full flag set.
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(fullscreen, decor.getSystemUiVisibility());
    }

    @Test
    public void networkTransitionsReachThePageOnceEach() {
        // Starts online, so CONNECTING gives no event and the first DISCONNECTED is a transition.
        activity.isOnline = true;
        network(NetworkInfo.State.CONNECTING);
        assertEquals(portal, lastUrl(activity));
        network(NetworkInfo.State.DISCONNECTED);
        assertEquals("javascript:device.OnEvent(6)", lastUrl(activity));
        // Loading about:blank marks the URL, so a repeated state that sent another event would
        // overwrite it; the later asserts show repeats send nothing.
        activity.webView.loadUrl("about:blank");
        network(NetworkInfo.State.DISCONNECTED);
        assertEquals("about:blank", lastUrl(activity));
        network(NetworkInfo.State.CONNECTED);
        assertEquals("javascript:device.OnEvent(5)", lastUrl(activity));
        activity.webView.loadUrl("about:blank");
        network(NetworkInfo.State.CONNECTED);
        assertEquals("about:blank", lastUrl(activity));
    }

    @Test
    public void screenEventsReachThePageOnlyOnceEnabled() {
        broadcast(Intent.ACTION_SCREEN_ON);
        // Before the page enables events, screen broadcasts leave the last URL at the portal.
        assertEquals(portal, lastUrl(activity));
        ((MainActivity)page("app")).setEventsEnabled(true);
        broadcast(Intent.ACTION_SCREEN_ON);
        assertEquals("javascript:device.OnEvent(3)", lastUrl(activity));
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals("javascript:device.OnEvent(4)", lastUrl(activity));
    }

    @Test
    public void pagePlacesCentresShowsAndHidesTheVideo() throws Exception {
        MainActivity.LayoutHelper video = (MainActivity.LayoutHelper)page("video");
        // A left of 10.2 becomes margin 11 in the asserts below; the zero-width call returns false
        // and leaves the earlier parameters untouched.
        assertTrue(video.setPosition(10.2f, 20, 300, 200));
        assertFalse(video.setPosition(10, 20, 0, 200));
        FrameLayout.LayoutParams window = (FrameLayout.LayoutParams)activity.videoContainer.getLayoutParams();
        assertArrayEquals(new int[] {11, 20, 300, 200}, new int[] {window.leftMargin, window.topMargin, window.width, window.height});
        // A 200x100 container and a 400x300 surface centre at (200-400)/2 = -100 and (100-300)/2 =
        // -100.
        activity.videoContainer.layout(0, 0, 200, 100);
        assertTrue(video.center(400, 300));
        RelativeLayout.LayoutParams surface = (RelativeLayout.LayoutParams)activity.primarySurfaceView.getLayoutParams();
        assertArrayEquals(new int[] {-100, -100, 400, 300}, new int[] {surface.leftMargin, surface.topMargin, surface.width, surface.height});
        // Both surfaces share one LayoutParams instance, so they always move together.
        assertSame(surface, activity.secondarySurfaceView.getLayoutParams());
        video.hide();
        assertEquals(View.INVISIBLE, activity.videoContainer.getVisibility());
        video.show();
        assertEquals(View.VISIBLE, activity.videoContainer.getVisibility());
    }

    @Test
    public void onlyTheCurrentPlayersSurfaceReachesTheMediaPlayer() {
        // The default player is the first, so the secondary surface's creation attaches nothing,
        // while the primary's attaches its holder and its destruction detaches it.
        assertNull(surfaceEvent(activity, activity.secondarySurfaceView, true));
        assertSame(shadowOf(activity.primarySurfaceView).getFakeSurfaceHolder(), surfaceEvent(activity, activity.primarySurfaceView, true));
        assertNull(surfaceEvent(activity, activity.primarySurfaceView, false));
    }

    @Test
    public void choosingTheOtherPlayerStoresItAndReloads() {
        ((MainActivity.PlayerSettings)page("player")).choose();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(activity.players, shadowOf(dialog).getItems());
        // Row 1 differs from the stored first player, so the choice is saved and the activity
        // recreated; the new instance then draws on the secondary surface.
        shadowOf(dialog).clickOnItem(1);
        idle();
        MainActivity fresh = controller.get();
        assertNotSame(activity, fresh);
        assertEquals(activity.players[1], fresh.currentPlayer);
        assertSame(shadowOf(fresh.secondarySurfaceView).getFakeSurfaceHolder(), surfaceEvent(fresh, fresh.secondarySurfaceView, true));
    }

    @Test
    public void choosingTheCurrentPlayerKeepsThePage() {
        ((MainActivity.PlayerSettings)page("player")).choose();
        // Row 0 is already current, so the activity stays the same and no player key is written.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertSame(activity, controller.get());
        assertFalse(activity.getPreferences(Context.MODE_PRIVATE).contains("player"));
    }

    @Test
    public void backAsksBeforeLeaving() {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.exit_question), shadowOf(dialog).getMessage());
        // Cancelling the exit dialog leaves the activity running; only the positive button
        // finishes it.
        dialog.cancel();
        idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
