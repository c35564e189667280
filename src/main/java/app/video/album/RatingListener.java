package app.video.album;

import android.app.Dialog;

import com.eldavel.hdmxplayer.videoplayer.mediaplayer.BackActivity;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

/** Stars chosen in the rate prompt: stores isRated and closes it; 4 stars or more open the store. */
public class RatingListener implements SimpleRatingBar.OnRatingBarChangeListener {
    public final BackActivity activity;
    public final Dialog dialog;

    public RatingListener(BackActivity backActivity, Dialog rateDialog) {
        this.activity = backActivity;
        this.dialog = rateDialog;
    }

    @Override
    public void onRatingChanged(SimpleRatingBar ratingBar, float rating, boolean fromUser) {
        PrefHelper.setBoolean(activity, "isRated", true);
        dialog.dismiss();
        if (rating >= 4) {
            activity.openPlayStore();
        }
    }
}
