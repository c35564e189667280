package app.video.album;

import android.content.Intent;

import com.eldavel.hdmxplayer.videoplayer.mediaplayer.MainActivity;
import com.eldavel.hdmxplayer.videoplayer.mediaplayer.SplashActivity;

/**
 * Runs on the splash's loading thread: waits splashDelay ms, then opens MainActivity and closes
 * the splash on the main thread.
 */
public class SplashTask implements Runnable {
    public final SplashActivity activity;

    public SplashTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(activity.splashDelay);
        } catch (InterruptedException e) {
            return;
        }
        activity.runOnUiThread(() -> {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        });
    }
}
