package garrino.network.lviv.ua;

import java.util.concurrent.Callable;

class ShowViewTask implements Callable<Void> {
    final MainActivity.LayoutHelper helper;

    ShowViewTask(MainActivity.LayoutHelper helper) {
        this.helper = helper;
    }

    public Void call() {
        // 0 is View.VISIBLE, the counterpart of HideViewTask.
        this.helper.activity.videoContainer.setVisibility(0);
        return null;
    }
}
