/*
 * Passes the player surface's lifecycle to the activity's player controller: creation hands over
 * the holder with true, destruction with false, and size changes are ignored.
 */
package garrino.network.lviv.ua;

import android.view.SurfaceHolder;

class PlayerSurfaceCallback implements SurfaceHolder.Callback {
    final MainActivity activity;

    PlayerSurfaceCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceCreated(SurfaceHolder holder) {
        this.activity.playerController.setPlayerSurface(holder, true);
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        this.activity.playerController.setPlayerSurface(holder, false);
    }
}
