/*
 * On each broadcast it queries the active network and sends a device.OnEvent to the activity only
 * when the activity's isOnline flag changes, so repeated broadcasts in the same state send
 * nothing.
 */
package garrino.network.lviv.ua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkStateReceiver extends BroadcastReceiver {
    final MainActivity activity;

    NetworkStateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        NetworkInfo networkInfo = ((ConnectivityManager)this.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Event code 5: network connected, 6: network lost (ignored while still connecting)
        if(networkInfo != null && networkInfo.isConnected()) {
            // The flag check stops a connected event from being sent twice. The web client also
            // sets this flag to true after a clean page load, and in that case no event is sent
            // here.
            if(!this.activity.isOnline) {
                this.activity.isOnline = true;
                this.activity.sendEvent("device.OnEvent", String.valueOf(5));
            }
        } else if((networkInfo == null || networkInfo.getState() != NetworkInfo.State.CONNECTING) && this.activity.isOnline) {
            this.activity.isOnline = false;
            this.activity.sendEvent("device.OnEvent", String.valueOf(6));
        }

    }
}
