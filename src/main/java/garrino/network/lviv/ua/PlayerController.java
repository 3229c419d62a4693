/*
 * Ties one MediaPlayer to one of two surfaces, fixed at construction. The two surface callbacks
 * report each surface's creation and destruction, and only the chosen surface is passed to
 * setDisplay.
 */
package garrino.network.lviv.ua;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

/**
 * The MediaPlayer draws on the surface of the current player: the video or the player surface.
 */
class PlayerController {
    final MediaPlayer mediaPlayer;
    final boolean onVideoSurface;

    PlayerController(MediaPlayer mediaPlayer, boolean onVideoSurface) {
        this.mediaPlayer = mediaPlayer;
        this.onVideoSurface = onVideoSurface;
    }

    void setVideoSurface(SurfaceHolder holder, boolean created) {
        if(this.onVideoSurface) {
            // On destruction the display is set to null, so the player stops drawing on a surface
            // that no longer exists.
            this.mediaPlayer.setDisplay(created ? holder : null);
        }
    }

    void setPlayerSurface(SurfaceHolder holder, boolean created) {
        if(!this.onVideoSurface) {
            this.mediaPlayer.setDisplay(created ? holder : null);
        }
    }

    boolean setBounds(int left, int top, int width, int height) {
        // Gives true only when both sides are positive, so 300x200 gives true and 0x200 false;
        // left and top do not affect the result.
        return width > 0 && height > 0;
    }
}
