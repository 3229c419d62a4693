package garrino.network.lviv.ua;

import java.util.concurrent.Callable;

class HideViewTask implements Callable<Void> {
    final MainActivity.LayoutHelper helper;

    HideViewTask(MainActivity.LayoutHelper helper) {
        this.helper = helper;
    }

    public Void call() {
        // 4 is View.INVISIBLE, which keeps layout space, unlike GONE.
        this.helper.activity.videoContainer.setVisibility(4);
        return null;
    }
}
