/*
 * On a button press, dismisses the dialog and then runs the confirm callback of the DialogHandler
 * it was built with.
 */
package garrino.network.lviv.ua;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
    final MainActivity.DialogHandler handler;

    DialogOkListener(MainActivity.DialogHandler handler) {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.handler.callback.onConfirm();
    }
}
