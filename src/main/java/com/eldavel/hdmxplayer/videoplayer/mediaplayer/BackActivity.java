/*
 * Full-screen exit screen that lists promotional items from the bundled adslist.json asset in a
 * three-column grid, shuffled on each creation, and may prompt for a rating. When the static
 * showRatePrompt flag is set, onCreate reads a stored counter and schedules a ShowRateDialogTask
 * when it equals 1; if PrefHelper reports isRated, it advances the counter, wrapping from 6 to 1,
 * and saves it. showRateDialog builds a screen-sized translucent dialog wired to RatingListener
 * and RateButtonListener, and openPlayStore opens this app's store page.
 */
package com.eldavel.hdmxplayer.videoplayer.mediaplayer;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.a.m;
import b.r.a.k;

import app.video.album.AdItem;
import app.video.album.AdListAdapter;
import app.video.album.ExitAdAdapter;
import app.video.album.PrefHelper;
import app.video.album.RateButtonListener;
import app.video.album.RatingListener;
import app.video.album.ShowRateDialogTask;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackActivity extends m {


    /**
     * Holds the counter read from PrefHelper under "dialog_count"; static, so the last value stays
     * after the activity closes.
     */
    public static int dialogCount;
    /**
     * Only read in this class; when false, onCreate skips all rating logic.
     */
    public static boolean showRatePrompt;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_back);
        RecyclerView recyclerView = findViewById(R.id.adslist);
        recyclerView.setItemAnimator(new k());
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),3));
        String jsonString = null;
        ArrayList<AdItem> adlist = new ArrayList<AdItem>();
        try {
            InputStream inputStream = getAssets().open("adslist.json");

            // available() is taken as the whole asset length, and the buffer is filled with a
            // single read.
            int data = inputStream.available();
            byte[] buffer = new byte[data];
            inputStream.read(buffer);
            inputStream.close();
            jsonString = new String(buffer, "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
        }


        // Each entry of "items" needs name, logo and link strings; a missing key throws
        // JSONException, which ends the loop and leaves the entries added so far unshuffled.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonArray = jsonObject.getJSONArray("items");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                AdItem item = new AdItem();
                item.name = obj.getString("name");
                item.logo = obj.getString("logo");
                item.link = obj.getString("link");
                adlist.add(item);
            }
            Collections.shuffle(adlist);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdListAdapter adapter = new AdListAdapter(adlist, new ExitAdAdapter(this));
        recyclerView.setAdapter(adapter);

        if (showRatePrompt) {
            dialogCount = PrefHelper.getInt(this, "dialog_count");
            Log.d("BackActivity", "onCreate: pref" + dialogCount);
            // The dialog is scheduled only when the counter is exactly 1 and the activity is not
            // finishing; the 100 ms delay runs it after onCreate returns.
            if (dialogCount == 1 && !this.isFinishing()) {
                Log.d("BackActivity", "onCreate: pref");
                new Handler().postDelayed(new ShowRateDialogTask(this), 100);
            }


            // Cycle traced: stored 1 prompts and is saved as 2, then 3, 4, 5; from 5 it reaches 6,
            // wraps to 1 and is saved, so the next creation prompts again. Without isRated the
            // counter never moves here.
            if (PrefHelper.getBoolean(this, "isRated")) {
                dialogCount++;

                if (dialogCount == 6) {
                    dialogCount = 1;
                }
                PrefHelper.setInt(this, "dialog_count", dialogCount);


            }
        }
    }


    public void openPlayStore() {
        // The market scheme needs an installed store app; if none handles it,
        // ActivityNotFoundException is caught and a toast shown.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK with CLEAR_TASK opens the store in a fresh task, clearing any task it already
        // had.
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed",
                    Toast.LENGTH_LONG).show();
        }
    }
    public void showRateDialog() {

        final DisplayMetrics display = new DisplayMetrics();
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // We need to change the size to match the screen size
        getWindowManager().getDefaultDisplay().getRealMetrics(display);
        double displayHeight = display.heightPixels;
        double displayWidth = display.widthPixels;
        // A ratio of 1.0 makes the window the full real screen size, e.g. 1080x2340 pixels gives a
        // 1080x2340 window.
        double ratio = 1.0;
        // Back and outside taps do not dismiss it; the dialog is handed to both listeners so they
        // can act on it.
        dialog.setCancelable(false);
        // We express it as a percent of the screen resolution
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_trans);
        dialog.getWindow().setLayout((int) (displayWidth * ratio), (int) (displayHeight * ratio));
        dialog.setContentView(R.layout.rate_dialog);
        SimpleRatingBar ratingBar = dialog.findViewById(R.id.rate_bar);
        ratingBar
                .setOnRatingBarChangeListener(new RatingListener(
                        this, dialog));

        View btn_rate = dialog.findViewById(R.id.rate);
        btn_rate.setOnClickListener(new RateButtonListener(this, dialog));

        // The dialog is built either way; when canShowDialog is false it is simply never shown.
        if (PrefHelper.canShowDialog) {
            dialog.show();
        }
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBackPressed() {
        // Closes this activity together with the activities below it in the task that share its
        // affinity, rather than returning to them.
        finishAffinity();
    }
}
