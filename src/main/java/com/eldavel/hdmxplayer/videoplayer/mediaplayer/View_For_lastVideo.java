/*
 * onCreate binds the views and listeners and loads a video. onPrepared sizes the view and the seek
 * bar once the duration is known. setPlaying starts or stops a loop that run() repeats on the main
 * handler every 500 ms to move the seek bar. onPause saves the position to N.j, and onResume seeks
 * back there and plays unless the user had paused. One seek bar listener serves both bars, telling
 * them apart by identity.
 */
package com.eldavel.hdmxplayer.videoplayer.mediaplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toolbar;

import b.b.a.m;
import b.u.N;

import app.video.album.BackClickListener;
import app.video.album.ControlAltClickListener;
import app.video.album.ControlClickListener;
import app.video.album.GalleryFragment;
import app.video.album.InfoClickListener;
import app.video.album.RewindListener;
import app.video.album.SeekBackwardListener;
import app.video.album.SeekForwardListener;
import app.video.album.ToolbarBackListener;

import c.g.a.a.a.model.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The player. It plays the "videofilename" extra, the video at "songpostion" in
 * GalleryFragment.videoItems, or, opened by another app with ACTION_VIEW, the intent's URI. The
 * seek bar follows playback and seeks when dragged; the vertical bar sets the screen brightness.
 * The position is kept in N.j across a pause, and N.i_3 tells that the user paused.
 */
public class View_For_lastVideo extends m implements MediaPlayer.OnPreparedListener,
        SeekBar.OnSeekBarChangeListener, Runnable {
    public VideoView_Customise videoView;
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public Button playButton;
    public Toolbar toolbar;
    /** Index of the playing video in GalleryFragment.videoItems. */
    public int position;
    /** The playing file's path, or the URI it was opened with. */
    public String path;
    /**
     * Bound to the main looper, so run() updates views on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static String formatTime(int ms) {
        return N.c(ms);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        videoView = findViewById(R.id.videoView);
        seekBar = findViewById(R.id.seekBar);
        currentTimeText = findViewById(R.id.currentTime);
        totalTimeText = findViewById(R.id.totalTime);
        playButton = findViewById(R.id.btnPlay);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new ToolbarBackListener(this));
        findViewById(R.id.btnBack).setOnClickListener(new BackClickListener(this));
        playButton.setOnClickListener(new ControlClickListener(this));
        videoView.setOnClickListener(new ControlAltClickListener(this));
        findViewById(R.id.btnInfo).setOnClickListener(new InfoClickListener(this));
        findViewById(R.id.btnRewind).setOnClickListener(new RewindListener(this));
        findViewById(R.id.btnBackward).setOnClickListener(new SeekBackwardListener(this));
        findViewById(R.id.btnForward).setOnClickListener(new SeekForwardListener(this));
        SeekBar brightness = findViewById(R.id.brightness);
        // Starts the brightness bar at the current system brightness, or at 128 when the setting
        // is absent.
        brightness.setProgress(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128));
        brightness.setOnSeekBarChangeListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        videoView.setOnPreparedListener(this);
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // Only a fresh open from another app clears the saved position and pause flag; after
            // recreation they are kept so onResume continues where playback was.
            if (savedInstanceState == null) {
                N.j = 0;
                N.i_3 = false;
            }
            // path keeps the whole URI string, and VideoInfoDialog turns it back into a file path
            // with Uri.parse(path).getPath().
            path = intent.getDataString();
            toolbar.setTitle(intent.getData().getLastPathSegment());
            videoView.setVideoURI(intent.getData());
        } else {
            // position must index GalleryFragment.videoItems, since skip() walks from it; it is 0
            // when the extra is absent.
            position = intent.getIntExtra("songpostion", 0);
            play(intent.getStringExtra("videofilename"));
        }
    }

    private void play(String videoPath) {
        path = videoPath;
        toolbar.setTitle(new File(videoPath).getName());
        videoView.setVideoPath(videoPath);
    }

    /** Play and pause, keeping N.i_3 and the button's word in step. */
    private void setPlaying(boolean playing) {
        // N.i_3 records only the user's choice, and onResume reads it to decide whether to restart
        // playback.
        N.i_3 = !playing;
        playButton.setText(playing ? "Pause" : "Play");
        // Removing pending runs first keeps a single progress loop; otherwise each Play press
        // would post another run() and updates would double.
        handler.removeCallbacks(this);
        if (playing) {
            videoView.start();
            handler.post(this);
        } else {
            videoView.pause();
        }
    }

    public void handleControlClick() {
        setPlaying(!videoView.isPlaying());
    }

    public void skipForward() {
        skip(1);
    }

    public void skipBackward() {
        skip(-1);
    }

    /** Plays the nearest video that is not an ad row, step by step from position; none, no change. */
    private void skip(int step) {
        ArrayList<VideoItem> items = GalleryFragment.videoItems;
        // Walks from position by step until a list end, passing over ad rows. For example, from
        // position 3 with row 4 an ad and row 5 a video, skipForward plays index 5.
        for (int n = position + step; n >= 0 && n < items.size(); n += step) {
            if (!items.get(n).isAd) {
                position = n;
                play(items.get(n).path);
                setPlaying(true);
                return;
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Progress is in milliseconds, so the max is the duration and a bar position maps straight
        // to a seek target.
        seekBar.setMax(mp.getDuration());
        totalTimeText.setText(formatTime(mp.getDuration()));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // Keeps the aspect ratio at full screen width: a 1280x720 video on a 1080-pixel-wide
        // screen gets 1080*720/1280 = 607 pixels (integer division). A zero video width uses the
        // screen height and avoids dividing by zero.
        videoView.setVideoDimensions(width, mp.getVideoWidth() > 0
                ? width * mp.getVideoHeight() / mp.getVideoWidth() : metrics.heightPixels);
    }

    /** Follows playback on the seek bar and the time text while playing. */
    @Override
    public void run() {
        // The loop ends by itself once playback stops, since it reposts only while playing.
        if (videoView.isPlaying()) {
            seekBar.setProgress(videoView.getCurrentPosition());
            currentTimeText.setText(formatTime(videoView.getCurrentPosition()));
            handler.postDelayed(this, 500);
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Any bar other than seekBar is the brightness bar. From API 23 (M) on, writing system
        // settings needs the write-settings grant, and without it the move changes nothing.
        if (bar != seekBar) {
            if (VERSION.SDK_INT < VERSION_CODES.M || Settings.System.canWrite(this)) {
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, progress);
            }
        } else if (fromUser) {
            videoView.seekTo(progress);
            currentTimeText.setText(formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Seeks to the position saved by onPause, then plays unless the user had paused before
        // leaving.
        videoView.seekTo(N.j);
        setPlaying(!N.i_3);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is saved before pausing so onResume can return to it. videoView.pause() is
        // called directly, not through setPlaying, so N.i_3 still holds only the user's choice.
        N.j = videoView.getCurrentPosition();
        handler.removeCallbacks(this);
        videoView.pause();
    }

    /** The playing file's name, path, size and duration. */
    public class VideoInfoDialog extends Dialog implements View.OnClickListener {
        public VideoInfoDialog(Activity activity) {
            super(activity);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.info_dialog_new);
            // The size is the file length over 1048576 bytes, so 5242880 bytes shows as 5.00 MB;
            // the duration comes from the playing view.
            File file = new File(Uri.parse(path).getPath());
            ((TextView) findViewById(R.id.title)).setText(file.getName());
            ((TextView) findViewById(R.id.location)).setText(file.getPath());
            ((TextView) findViewById(R.id.size)).setText(String.format(Locale.US, "%.2f MB", file.length() / 1048576.0));
            ((TextView) findViewById(R.id.count)).setText(formatTime(videoView.getDuration()));
            findViewById(R.id.btn_yes).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            dismiss();
        }
    }
}
