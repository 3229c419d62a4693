/*
 * Loads the URL held in a StringBuilder into the activity's WebView, reading its text only when
 * run.
 */
package garrino.network.lviv.ua;

class UrlLoader implements Runnable {
    final MainActivity activity;
    final StringBuilder url;

    UrlLoader(MainActivity activity, StringBuilder url) {
        this.activity = activity;
        this.url = url;
    }

    public void run() {
        this.activity.webView.loadUrl(this.url.toString());
    }
}
