package app.video.album;

import com.eldavel.hdmxplayer.videoplayer.mediaplayer.BackActivity;

/** Shows the exit screen's rate prompt once the screen is up. */
public class ShowRateDialogTask implements Runnable {
    public final BackActivity activity;

    public ShowRateDialogTask(BackActivity backActivity) {
        this.activity = backActivity;
    }

    @Override
    public void run() {
        activity.showRateDialog();
    }
}
