/*
 * Runs when the page-error dialog is cancelled, for example by the back key: dismisses it and
 * tells the activity the load was cancelled.
 */
package garrino.network.lviv.ua;

import android.content.DialogInterface;

class WebErrorCancelListener implements DialogInterface.OnCancelListener {
    final ErrorAwareWebViewClient client;

    WebErrorCancelListener(ErrorAwareWebViewClient client) {
        this.client = client;
    }

    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        this.client.activity.onLoadCancelled();
    }
}
