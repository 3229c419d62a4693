/*
 * Moves and resizes the video container to a given rectangle, but only after the video player
 * accepts the same bounds.
 */
package garrino.network.lviv.ua;

import android.widget.FrameLayout;

import java.util.concurrent.Callable;

class PositionLayoutTask implements Callable<Boolean> {
    final MainActivity.LayoutHelper helper;
    final float left;
    final float top;
    final float width;
    final float height;

    PositionLayoutTask(MainActivity.LayoutHelper helper, float left, float top, float width, float height) {
        this.helper = helper;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public Boolean call() {
        // All four values are rounded up before use; for example, left 10.2 and width 639.6 become
        // 11 and 640. When setBounds returns false, the container is left as it was and call()
        // returns false.
        if(this.helper.videoPlayer.setBounds((int)Math.ceil(this.left), (int)Math.ceil(this.top), (int)Math.ceil(this.width), (int)Math.ceil(this.height))) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)Math.ceil(this.width), (int)Math.ceil(this.height));
            params.leftMargin = (int)Math.ceil(this.left);
            params.topMargin = (int)Math.ceil(this.top);
            this.helper.activity.videoContainer.setLayoutParams(params);
            return true;
        } else {
            return false;
        }
    }
}
