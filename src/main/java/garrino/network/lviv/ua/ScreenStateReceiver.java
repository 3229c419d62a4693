/*
 * Turns screen-on and screen-off broadcasts into device.OnEvent messages for the activity, but
 * only while its eventsEnabled flag is set; other actions send nothing.
 */
package garrino.network.lviv.ua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenStateReceiver extends BroadcastReceiver {
    final MainActivity activity;

    ScreenStateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        // When events are disabled the broadcast is dropped and nothing is stored for later.
        if(this.activity.eventsEnabled) {
            // Event code 3: screen turned on, 4: screen turned off
            if(Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                this.activity.sendEvent("device.OnEvent", String.valueOf(3));
            } else if(Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                this.activity.sendEvent("device.OnEvent", String.valueOf(4));
            }
        }

    }
}
