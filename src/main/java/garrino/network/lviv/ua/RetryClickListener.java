/*
 * Retry button of the page-error dialog: dismisses the dialog, then asks the web client's activity
 * to reload.
 */
package garrino.network.lviv.ua;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final ErrorAwareWebViewClient client;

    RetryClickListener(ErrorAwareWebViewClient client) {
        this.client = client;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.client.activity.reload();
    }
}
