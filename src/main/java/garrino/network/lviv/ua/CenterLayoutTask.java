/*
 * Sizes both surface views to the given width and height, each rounded up, and centers them in the
 * video container; call() always returns true.
 */
package garrino.network.lviv.ua;

import android.widget.RelativeLayout;

import java.util.concurrent.Callable;

class CenterLayoutTask implements Callable<Boolean> {
    final MainActivity.LayoutHelper helper;
    final float width;
    final float height;

    CenterLayoutTask(MainActivity.LayoutHelper helper, float width, float height) {
        this.helper = helper;
        this.width = width;
        this.height = height;
    }

    public Boolean call() {
        // Center both surfaces inside the video container
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)Math.ceil(this.width), (int)Math.ceil(this.height));
        // Example: a container 1920 wide and a width of 1280.5 give (1920 - 1280.5) / 2 = 319.75,
        // rounded up to 320; a view wider than the container gets a negative margin.
        params.leftMargin = (int)Math.ceil((this.helper.activity.videoContainer.getWidth() - this.width) / 2.0F);
        params.topMargin = (int)Math.ceil((this.helper.activity.videoContainer.getHeight() - this.height) / 2.0F);
        this.helper.activity.primarySurfaceView.setLayoutParams(params);
        this.helper.activity.secondarySurfaceView.setLayoutParams(params);
        return true;
    }
}
