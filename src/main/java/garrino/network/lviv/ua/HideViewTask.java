/*
 * Makes the video container invisible when called, for a caller that submits it as a Callable; it
 * returns null because there is no result.
 */
package garrino.network.lviv.ua;

import android.view.View;

import java.util.concurrent.Callable;

class HideViewTask implements Callable<Void> {
    final MainActivity.LayoutHelper helper;

    HideViewTask(MainActivity.LayoutHelper helper) {
        this.helper = helper;
    }

    public Void call() {
        // INVISIBLE keeps layout space, unlike GONE.
        this.helper.activity.videoContainer.setVisibility(View.INVISIBLE);
        return null;
    }
}
