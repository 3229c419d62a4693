package garrino.network.lviv.ua;

import android.view.View;

/**
 * Keeps the app fullscreen by hiding the system bars again whenever the system reveals them.
 */
class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final MainActivity activity;

    SystemUiVisibilityListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onSystemUiVisibilityChange(int visibility) {
        // Hide the system UI again once the fullscreen flag has been cleared
        if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            this.activity.hideSystemUi();
        }

    }
}
