/*
 * Exercises the video player, View_For_lastVideo, both when a video is tapped in the Trips album
 * and when another app hands it a file URI. Each test copies the sample videos, launches with no
 * splash delay and opens Trips. After each step AppStart.settle calls prepare whenever the top
 * player's path differs from the last one prepared, so each change of video gets its file's real
 * duration and an onPrepared call. The last two tests bypass settle and drive the activity's
 * lifecycle or the duration formatter directly.
 */
package com.eldavel.hdmxplayer.videoplayer.mediaplayer;

import static com.eldavel.hdmxplayer.videoplayer.mediaplayer.AppStart.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.SeekBar;

import b.u.N;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The player, opened from an album's videos or by another app. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Before
    public void openTrips() throws Exception {
        copyVideos(new File("stubs/sample"));
        launch(0);
        step("tap:Trips");
    }

    /**
     * Casts top(), so it throws ClassCastException unless the previous step left the player on
     * top.
     */
    static View_For_lastVideo player() {
        return (View_For_lastVideo) top();
    }

    @Test
    public void aTappedVideoPlaysWithItsDurationAndPausesOnTap() {
        step("tap:mountain-hike.mp4");
        View_For_lastVideo player = player();
        assertTrue(player.path.endsWith("/Trips/mountain-hike.mp4"));
        // The player hands the file path to the VideoView unchanged.
        assertEquals(player.path, shadowOf(player.videoView).getVideoPath());
        assertTrue(player.videoView.isPlaying());
        // prepare reads mountain-hike.mp4's duration as 3000 ms, which becomes the seek bar's
        // maximum and shows as 0:03.
        assertEquals(3000, player.seekBar.getMax());
        assertEquals("0:03", player.totalTimeText.getText().toString());
        step("tap:Pause");
        assertFalse(player.videoView.isPlaying());
        assertTrue(N.i_3);
        step("tap:Play");
        assertTrue(player.videoView.isPlaying());
        assertFalse(N.i_3);
        step("back");
        assertTrue(top() instanceof MainActivity);
    }

    @Test
    public void forwardAndBackwardSkipAdRowsAndStopAtTheEnds() {
        step("tap:beach_day.mp4");
        View_For_lastVideo player = player();
        // beach_day.mp4 is the album's first video, so « has nowhere to go and the path stays.
        step("tap:«");
        assertTrue(player.path.endsWith("/beach_day.mp4"));
        step("tap:»");
        // Trips lists three rows but holds two videos (see the album share check), so » from
        // beach_day.mp4 has to pass the extra row to reach mountain-hike.mp4.
        assertTrue(player.path.endsWith("/mountain-hike.mp4"));
        // settle prepared the new path, so the seek bar's maximum follows the new file's 3000 ms.
        assertEquals(player.path, shadowOf(player.videoView).getVideoPath());
        assertEquals(3000, player.seekBar.getMax());
        step("tap:»");
        assertTrue(player.path.endsWith("/mountain-hike.mp4"));
        step("tap:««");
        assertTrue(player.path.endsWith("/beach_day.mp4"));
    }

    @Test
    public void anotherAppsVideoUriPlaysFromTheStartAndSeeksThreeSeconds() {
        step("tap:mountain-hike.mp4");
        player().videoView.seekTo(2000);
        step("tap:Pause");
        step("back");
        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "Trips/beach_day.mp4"));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*");
        assertEquals(View_For_lastVideo.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        open(Robolectric.buildActivity(View_For_lastVideo.class, view));
        settle();
        View_For_lastVideo player = player();
        assertEquals(uri.toString(), shadowOf(player.videoView).getVideoURIString());
        // The 2000 ms seek on the album's video does not carry over; the URI's video starts at 0.
        assertEquals(0, player.videoView.getCurrentPosition());
        assertTrue(player.videoView.isPlaying());
        player.videoView.seekTo(1000);
        step("tap:»");
        // In this mode » seeks instead of changing video: 1000 + 3000 = 4000, beyond the 2000 ms
        // file, and the check expects no clamping.
        assertEquals(4000, player.videoView.getCurrentPosition());
        step("tap:«");
        step("tap:««");
        // From 4000, « and «« each step back 3000: 4000 − 3000 − 3000 = −2000, again with no clamp
        // at zero.
        assertEquals(-2000, player.videoView.getCurrentPosition());
    }

    @Test
    public void infoShowsTheFilesNamePathSizeAndDuration() {
        step("tap:mountain-hike.mp4");
        step("tap:Info");
        List<String> texts = texts(root(), new ArrayList<>());
        // The player's info shows the size with two decimals, so a small sample reads 0.00 MB,
        // unlike the one-decimal size in the selection bar's info.
        assertEquals(List.of("mountain-hike.mp4", player().path, "0.00 MB", "0:03", "OK"), texts);
        step("tap:OK");
        // After OK the dialog is no longer showing, so root() falls back to the player's own
        // window.
        assertSame(player().getWindow().getDecorView(), root());
    }

    @Test
    public void theSeekBarSeeksAndTheVerticalBarSetsBrightness() {
        step("tap:mountain-hike.mp4");
        View_For_lastVideo player = player();
        SeekBar seekBar = player.seekBar;
        // Calling the listener with fromUser true stands in for a drag; 1500 ms shows as 0:01
        // because whole seconds are truncated, as N.c(5999) gives 0:05.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 1500, true);
        assertEquals(1500, player.videoView.getCurrentPosition());
        assertEquals("0:01", player.currentTimeText.getText().toString());
        Seekbar_Verticle brightness = player.findViewById(R.id.brightness);
        // A touch a quarter of the bar's height from its top is expected to write brightness 192
        // to the system setting.
        brightness.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, brightness.getHeight() / 4f, 0));
        assertEquals(192, Settings.System.getInt(player.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    @Test
    public void thePlayerResumesFromItsSavedPositionAndStaysPausedWhenPaused() {
        // The extras give a list position and a file name without going through the album; no
        // settle runs here, so no file is prepared.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), View_For_lastVideo.class)
                .putExtra("songpostion", 1).putExtra("videofilename", "/v.mp4");
        ActivityController<View_For_lastVideo> controller = Robolectric.buildActivity(View_For_lastVideo.class, intent).setup();
        View_For_lastVideo player = controller.get();
        player.videoView.seekTo(2000);
        // Pausing by hand before the lifecycle pause means the later resume must keep the player
        // paused.
        player.handleControlClick();
        controller.pause();
        assertEquals(2000, N.j);
        // Moving to 0 first shows that resume restores the 2000 saved at pause instead of keeping
        // the view's position.
        player.videoView.seekTo(0);
        controller.resume();
        assertEquals(2000, player.videoView.getCurrentPosition());
        assertFalse(player.videoView.isPlaying());
        N.i_3 = false;
        // With N.i_3 cleared, the next pause and resume are expected to start playback again.
        controller.pause().resume();
        assertTrue(player.videoView.isPlaying());
    }

    @Test
    public void durationsFormatAsMinutesOrHours() {
        // Milliseconds are truncated to seconds: 5999 gives 0:05, 754000 gives 12:34, and 3723000,
        // over an hour, gains an hours field with two-digit minutes.
        assertEquals("0:05", N.c(5999));
        assertEquals("12:34", N.c(754000));
        assertEquals("1:02:03", N.c(3723000));
    }
}
