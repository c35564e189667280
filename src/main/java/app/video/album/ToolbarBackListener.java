/*
 * Closes the screen from a toolbar click by calling onBackPressed on the View_For_lastVideo given
 * to the constructor, as BackClickListener does.
 */
package app.video.album;

import android.annotation.SuppressLint;
import android.view.View;

import com.eldavel.hdmxplayer.videoplayer.mediaplayer.View_For_lastVideo;

public class ToolbarBackListener implements View.OnClickListener {
    public final View_For_lastVideo activity;

    public ToolbarBackListener(View_For_lastVideo singleMediaActivity) {
        this.activity = singleMediaActivity;
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
