/*
 * Handles a pick from a list of players, where which indexes the activity's players array; a
 * different choice is saved under the settings key player and the activity reloads.
 */
package garrino.network.lviv.ua;

import android.content.DialogInterface;

class PlayerChoiceListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final MainActivity.PlayerSettings settings;

    PlayerChoiceListener(MainActivity.PlayerSettings settings, MainActivity activity) {
        this.settings = settings;
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled before the check, so picking the current player only closes it.
        dialog.cancel();
        // Store the chosen player and reload only if it differs from the current one
        if(!this.settings.activity.currentPlayer.equals(this.settings.activity.players[which])) {
            this.settings.activity.settings.putString("player", this.settings.activity.players[which]);
            this.settings.activity.reload();
        }

    }
}
