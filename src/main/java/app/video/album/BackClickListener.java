/*
 * Forwards a click to onBackPressed on the View_For_lastVideo given to the constructor, so the
 * view it is set on acts like the system back key.
 */
package app.video.album;

import android.annotation.SuppressLint;
import android.view.View;

import com.eldavel.hdmxplayer.videoplayer.mediaplayer.View_For_lastVideo;

public class BackClickListener implements View.OnClickListener {
    public final View_For_lastVideo activity;

    public BackClickListener(View_For_lastVideo singleMediaActivity) {
        this.activity = singleMediaActivity;
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
