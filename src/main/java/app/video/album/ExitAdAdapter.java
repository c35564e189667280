/*
 * Turns a tapped entry's link into an ACTION_VIEW intent started from the exit activity. When no
 * installed app can handle the link, a long toast is shown instead.
 */
package app.video.album;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.eldavel.hdmxplayer.videoplayer.mediaplayer.BackActivity;

/** Opens a tapped exit screen entry's link. */
public class ExitAdAdapter {
    public final BackActivity activity;

    public ExitAdAdapter(BackActivity backActivity) {
        this.activity = backActivity;
    }

    public void open(AdItem item) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.link)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
