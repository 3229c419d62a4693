/*
 * Makes the video container visible when called, as a Callable with no result, so it returns null.
 */
package garrino.network.lviv.ua;

import android.view.View;

import java.util.concurrent.Callable;

class ShowViewTask implements Callable<Void> {
    final MainActivity.LayoutHelper helper;

    ShowViewTask(MainActivity.LayoutHelper helper) {
        this.helper = helper;
    }

    public Void call() {
        // The counterpart of HideViewTask.
        this.helper.activity.videoContainer.setVisibility(View.VISIBLE);
        return null;
    }
}
