package app.video.album;

import android.app.Dialog;
import android.view.View;

import com.eldavel.hdmxplayer.videoplayer.mediaplayer.BackActivity;

/** The rate prompt's Rate button: stores isRated, closes the prompt and opens the store. */
public class RateButtonListener implements View.OnClickListener {
    public final BackActivity activity;
    public final Dialog dialog;

    public RateButtonListener(BackActivity backActivity, Dialog rateDialog) {
        this.activity = backActivity;
        this.dialog = rateDialog;
    }

    @Override
    public void onClick(View v) {
        PrefHelper.setBoolean(activity, "isRated", true);
        dialog.dismiss();
        activity.openPlayStore();
    }
}
