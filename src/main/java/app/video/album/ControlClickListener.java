/*
 * Routes a click on whichever view it is set on to handleControlClick of the View_For_lastVideo
 * passed to its constructor.
 */
package app.video.album;

import android.view.View;

import com.eldavel.hdmxplayer.videoplayer.mediaplayer.View_For_lastVideo;

public class ControlClickListener implements View.OnClickListener {
    public final View_For_lastVideo activity;

    public ControlClickListener(View_For_lastVideo singleMediaActivity) {
        this.activity = singleMediaActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.handleControlClick();
    }
}
