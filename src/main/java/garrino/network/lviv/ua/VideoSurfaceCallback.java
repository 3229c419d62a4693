/*
 * Passes the video surface's lifecycle to the activity's player controller, with true on creation
 * and false on destruction; size changes are ignored.
 */
package garrino.network.lviv.ua;

import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback {
    final MainActivity activity;

    VideoSurfaceCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // Keeps the screen awake while this surface is shown.
        holder.setKeepScreenOn(true);
        this.activity.playerController.setVideoSurface(holder, true);
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        this.activity.playerController.setVideoSurface(holder, false);
    }
}
