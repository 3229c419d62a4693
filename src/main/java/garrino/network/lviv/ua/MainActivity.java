/*
 * Hosts a full-screen WebView page drawn over a container of two video surfaces, and links the
 * page to the system and the player. onCreate reads the stored player choice, builds the
 * PlayerController, and registers the surface callbacks and the network and screen receivers. It
 * then exposes the JavaScript bridges app, video and player, and starts the portal URL load. The
 * page calls in on the bridge thread. Layout calls reach the UI thread through runOnUi, events go
 * back to the page as javascript: URLs built by sendEvent, and a new player choice reloads the
 * activity.
 */
package garrino.network.lviv.ua;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class MainActivity extends Activity {
    Context context;
    WebView webView;
    RelativeLayout videoContainer;
    SurfaceView primarySurfaceView;
    SurfaceView secondarySurfaceView;
    boolean isOnline;
    /**
     * Volatile because the page writes it on the JavaScript bridge thread, so other threads see
     * the new value.
     */
    volatile boolean eventsEnabled;
    String[] players;
    String currentPlayer;
    /**
     * One editor is kept for the activity's life; reload applies it before recreating.
     */
    SharedPreferences.Editor settings;
    PlayerController playerController;
    NetworkStateReceiver networkStateReceiver;
    ScreenStateReceiver screenStateReceiver;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.main);
        this.webView = findViewById(R.id.web_view);
        this.videoContainer = findViewById(R.id.video_container);
        this.primarySurfaceView = findViewById(R.id.primary_surface);
        this.secondarySurfaceView = findViewById(R.id.secondary_surface);
        this.players = getResources().getStringArray(R.array.players);
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        // Falls back to the first entry of the players array when no choice is stored.
        this.currentPlayer = preferences.getString("player", this.players[0]);
        this.settings = preferences.edit();
        // The controller draws on the primary surface only for the first player; any other stored
        // choice makes it use the secondary surface.
        this.playerController = new PlayerController(new MediaPlayer(), this.currentPlayer.equals(this.players[0]));
        this.primarySurfaceView.getHolder().addCallback(new VideoSurfaceCallback(this));
        this.secondarySurfaceView.getHolder().addCallback(new PlayerSurfaceCallback(this));

        hideSystemUi();
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
        this.networkStateReceiver = new NetworkStateReceiver(this);
        registerReceiver(this.networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        this.screenStateReceiver = new ScreenStateReceiver(this);
        registerReceiver(this.screenStateReceiver, screenFilter);

        // Transparent, so that the video container under the WebView shows through the page.
        this.webView.setBackgroundColor(0);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new ErrorAwareWebViewClient(this));
        // The page reaches this activity as app, the layout bridge as video and the player picker
        // as player; only methods marked @JavascriptInterface are callable from the page.
        this.webView.addJavascriptInterface(this, "app");
        this.webView.addJavascriptInterface(new LayoutHelper(this, this.playerController), "video");
        this.webView.addJavascriptInterface(new PlayerSettings(this), "player");
        // onCreate runs on the UI thread, so runOnUiThread runs the loader at once rather than
        // queueing it.
        runOnUiThread(new UrlLoader(this, new StringBuilder(getString(R.string.portal_url))));
    }

    protected void onDestroy() {
        unregisterReceiver(this.networkStateReceiver);
        unregisterReceiver(this.screenStateReceiver);
        // Releases the MediaPlayer once both receivers are unregistered; a recreated activity
        // builds its own player in onCreate.
        this.playerController.mediaPlayer.release();
        super.onDestroy();
    }

    public void onBackPressed() {
        new DialogHandler(new ExitCallback(this)).show(this, R.string.exit_question);
    }

    /**
     * The page turns the screen events on and off.
     */
    @JavascriptInterface
    public void setEventsEnabled(boolean enabled) {
        this.eventsEnabled = enabled;
    }

    void sendEvent(String name, String value) {
        // Pastes value in as raw argument text, so string arguments must carry their own quotes.
        // For example, name device.OnEvent with value 6 gives javascript:device.OnEvent(6).
        runOnUiThread(new UrlLoader(this, new StringBuilder("javascript:").append(name).append('(').append(value).append(')')));
    }

    /**
     * A new activity loads the page with a fresh web client and the stored settings.
     */
    void reload() {
        // Applying first stores the choice, so the new activity's getPreferences read in onCreate
        // sees it.
        this.settings.apply();
        recreate();
    }

    void onLoadCancelled() {
        finish();
    }

    void hideSystemUi() {
        // IMMERSIVE_STICKY lets an edge swipe show the bars only briefly, while the other two
        // flags keep them hidden.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Runs a task on the UI thread and waits for its result.
     */
    <T> T runOnUi(Callable<T> task) throws Exception {
        // The FutureTask carries the result or the thrown exception across threads. get blocks the
        // caller, normally the bridge thread, until the UI thread has run the task, and it
        // rethrows a failure wrapped in ExecutionException. On the UI thread itself, runOnUiThread
        // runs the task at once, so get does not wait.
        FutureTask<T> future = new FutureTask<T>(task);
        runOnUiThread(future);
        return future.get();
    }

    /**
     * The page's video window.
     */
    static class LayoutHelper {
        final MainActivity activity;
        final PlayerController videoPlayer;

        LayoutHelper(MainActivity activity, PlayerController videoPlayer) {
            this.activity = activity;
            this.videoPlayer = videoPlayer;
        }

        @JavascriptInterface
        public boolean setPosition(float left, float top, float width, float height) throws Exception {
            // The task's Boolean is unboxed and returned, so the page learns whether the rectangle
            // was accepted.
            return this.activity.runOnUi(new PositionLayoutTask(this, left, top, width, height));
        }

        @JavascriptInterface
        public boolean center(float width, float height) throws Exception {
            return this.activity.runOnUi(new CenterLayoutTask(this, width, height));
        }

        @JavascriptInterface
        public void show() throws Exception {
            // Waits even though no result is needed, so the container's visibility has changed
            // before the page's call returns.
            this.activity.runOnUi(new ShowViewTask(this));
        }

        @JavascriptInterface
        public void hide() throws Exception {
            this.activity.runOnUi(new HideViewTask(this));
        }
    }

    static class DialogHandler {
        final Callback callback;

        DialogHandler(Callback callback) {
            this.callback = callback;
        }

        void show(Context context, int message) {
            // Only the OK button gets a listener; the back-button test expects a cancelled dialog
            // to leave the activity running.
            new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, new DialogOkListener(this)).show();
        }

        interface Callback {
            void onConfirm();
        }
    }

    static class ExitCallback implements DialogHandler.Callback {
        final MainActivity activity;

        ExitCallback(MainActivity activity) {
            this.activity = activity;
        }

        public void onConfirm() {
            this.activity.finish();
        }
    }

    /**
     * The page opens the player list; a new choice is stored and the page reloaded with it.
     */
    static class PlayerSettings implements Runnable {
        final MainActivity activity;

        PlayerSettings(MainActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void choose() {
            // Called on the bridge thread; run builds the dialog on the UI thread, where Android
            // views must be created.
            this.activity.runOnUiThread(this);
        }

        public void run() {
            // The checked row is the index of currentPlayer in players; indexOf gives -1 when it
            // is absent, which leaves no row checked.
            new AlertDialog.Builder(this.activity).setSingleChoiceItems(this.activity.players, Arrays.asList(this.activity.players).indexOf(this.activity.currentPlayer), new PlayerChoiceListener(this, this.activity)).show();
        }
    }
}
