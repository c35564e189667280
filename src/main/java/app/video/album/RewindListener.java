/*
 * Steps playback back on click. When the activity was started with ACTION_VIEW, it seeks 3000 ms
 * before the current position itself; otherwise it leaves the step to skipBackward.
 */
package app.video.album;

import android.content.Intent;
import android.view.View;

import com.eldavel.hdmxplayer.videoplayer.mediaplayer.View_For_lastVideo;

public class RewindListener implements View.OnClickListener {
    public final View_For_lastVideo activity;

    public RewindListener(View_For_lastVideo singleMediaActivity) {
        this.activity = singleMediaActivity;
    }

    @Override
    public void onClick(View v) {
        // opened through a view intent: seek inside the current video
        if (Intent.ACTION_VIEW.equals(this.activity.getIntent().getAction())) {
            this.activity.videoView.seekTo(this.activity.videoView.getCurrentPosition() - 3000);
            // When the video is paused, the seek bar and time label are moved to the new position
            // here; during playback they are left untouched.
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
