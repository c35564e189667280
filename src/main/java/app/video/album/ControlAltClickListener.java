/*
 * Routes a click to handleControlClick on the held View_For_lastVideo, the same call
 * ControlClickListener makes, so either one can sit on a control.
 */
package app.video.album;

import android.view.View;

import com.eldavel.hdmxplayer.videoplayer.mediaplayer.View_For_lastVideo;

public class ControlAltClickListener implements View.OnClickListener {
    public final View_For_lastVideo activity;

    public ControlAltClickListener(View_For_lastVideo singleMediaActivity) {
        this.activity = singleMediaActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.handleControlClick();
    }
}
