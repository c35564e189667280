/*
 * Each click builds a new VideoInfoDialog as an inner instance of the held View_For_lastVideo and
 * shows it, so no dialog is reused between clicks.
 */
package app.video.album;

import android.view.View;

import com.eldavel.hdmxplayer.videoplayer.mediaplayer.View_For_lastVideo;

public class InfoClickListener implements View.OnClickListener {
    public final View_For_lastVideo activity;

    public InfoClickListener(View_For_lastVideo singleMediaActivity) {
        this.activity = singleMediaActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.new VideoInfoDialog(this.activity).show();
    }
}
