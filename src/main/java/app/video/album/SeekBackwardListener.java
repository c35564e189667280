/*
 * Moves playback back on click: an activity started with ACTION_VIEW is sought 3000 ms earlier
 * right here, and any other start hands the step to skipBackward.
 */
package app.video.album;

import android.content.Intent;
import android.view.View;

import com.eldavel.hdmxplayer.videoplayer.mediaplayer.View_For_lastVideo;

public class SeekBackwardListener implements View.OnClickListener {
    public final View_For_lastVideo activity;

    public SeekBackwardListener(View_For_lastVideo singleMediaActivity) {
        this.activity = singleMediaActivity;
    }

    @Override
    public void onClick(View v) {
        // opened through a view intent: seek inside the current video
        if (Intent.ACTION_VIEW.equals(this.activity.getIntent().getAction())) {
            this.activity.videoView.seekTo(this.activity.videoView.getCurrentPosition() - 3000);
            // Only a paused video gets its seek bar and elapsed-time label set to the new position
            // here; while playing, they are left as they are.
            if (!this.activity.videoView.isPlaying()) {
                this.activity.seekBar.setProgress(this.activity.videoView.getCurrentPosition());
                this.activity.currentTimeText.setText(View_For_lastVideo.formatTime(this.activity.videoView.getCurrentPosition()));
                return;
            }
            return;
        }
        this.activity.skipBackward();
    }
}
