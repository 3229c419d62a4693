/*
 * Tracks WebView load errors. onReceivedError hides the WebView and sets a flag, and
 * onPageFinished then either shows a retry dialog or marks the activity online. In the dialog,
 * retry reloads the activity and cancel reports the cancelled load to it.
 */
package garrino.network.lviv.ua;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ErrorAwareWebViewClient extends WebViewClient {
    final MainActivity activity;
    /**
     * Set by onReceivedError and read by onPageFinished; nothing in this class clears it.
     */
    private boolean errorOccurred = false;

    ErrorAwareWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    public void onPageFinished(WebView view, String url) {
        if(this.errorOccurred) {
            new AlertDialog.Builder(this.activity.context).setMessage(R.string.networking).setPositiveButton(R.string.retry, new RetryClickListener(this)).setOnCancelListener(new WebErrorCancelListener(this)).show();
        } else {
            this.activity.isOnline = true;
        }

    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Hides the WebView's error page.
        this.activity.webView.setVisibility(View.INVISIBLE);
        this.errorOccurred = true;
    }
}
