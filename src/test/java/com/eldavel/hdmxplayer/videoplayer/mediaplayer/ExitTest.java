/*
 * Drives the main screen's Rate, Share and More menu entries and the exit screen through
 * AppStart's launch, step and settle, then checks the intents handed to other apps (collected in
 * AppStart.started) and the toasts shown when none can be started. Each test begins with a fresh
 * launch, which empties started and resets the static prompt flags.
 * shadowOf(app).checkActivities(true) makes later starts of unresolvable intents fail, so each
 * test checks the success case before it and the toast case after.
 */
package com.eldavel.hdmxplayer.videoplayer.mediaplayer;

import static com.eldavel.hdmxplayer.videoplayer.mediaplayer.AppStart.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.video.album.PrefHelper;
import c.g.a.a.a.prefs.UserPrefs;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The menu's Rate, Share and More, and the exit screen with its rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    Application app = RuntimeEnvironment.getApplication();
    MainActivity main;
    String store;

    @Before
    public void start() throws Exception {
        // A zero splash delay skips the wait, and launch clears started, so last() only sees
        // intents from this test's own steps.
        main = launch(0);
        // The store page the Rate entry and the rate prompt are expected to open, built from the
        // app's own package name.
        store = "market://details?id=" + app.getPackageName();
    }

    /**
     * The newest intent meant for another app; with none started it throws
     * IndexOutOfBoundsException, so callers take a step that starts one first.
     */
    static Intent last() {
        return started.get(started.size() - 1);
    }

    @Test
    public void rateOpensTheStorePageOrSaysThereIsNoStore() {
        step("menu:Rate");
        assertEquals(Intent.ACTION_VIEW, last().getAction());
        assertEquals(store, last().getDataString());
        // From here on, intents nothing resolves are refused, so the second Rate takes the toast
        // path.
        shadowOf(app).checkActivities(true);
        step("menu:Rate");
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheStoreLinkAsText() {
        step("menu:Share");
        assertEquals(Intent.ACTION_SEND, last().getAction());
        assertEquals("text/plain", last().getType());
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(),
                last().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreOpensTheDeveloperPageOnlyWhileOnline() {
        step("menu:More");
        assertEquals(UserPrefs.developerUrl, last().getDataString());
        shadowOf(app).checkActivities(true);
        step("menu:More");
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        // Clearing the active network puts the app offline; the size check after the step shows
        // that More then starts nothing at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int before = started.size();
        step("menu:More");
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertEquals(before, started.size());
    }

    @Test
    public void backOnAlbumsOpensTheExitScreenWhoseEntriesOpenTheirLinks() {
        // Back on the albums list finishes MainActivity and starts BackActivity; settle destroys
        // and drops the finished main, so top() is now the exit screen.
        step("back");
        assertTrue(main.isFinishing());
        BackActivity back = (BackActivity) top();
        // The first exit shows the rate prompt as a dialog, so root() is the dialog and Rate there
        // closes it, letting the later taps reach the exit screen's list.
        step("tap:Rate");
        List<String> names = texts(back.findViewById(R.id.adslist), new ArrayList<>());
        // texts gathers only shown, non-empty TextViews, so three means no other visible text sits
        // under the list.
        assertEquals(3, names.size());
        assertTrue(names.containsAll(List.of("Notes", "Clock", "Paint")));
        step("tap:Clock");
        assertEquals("market://details?id=com.example.clock", last().getDataString());
        shadowOf(app).checkActivities(true);
        step("tap:Paint");
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        // Back on the exit screen finishes it; settle drops it and leaves no screens, so top()
        // returns null.
        step("back");
        assertTrue(back.isFinishing());
        assertNull(top());
    }

    @Test
    public void aFirstExitPromptsAndFourStarsOrMoreOpenTheStore() {
        step("back");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        ((SimpleRatingBar) prompt.findViewById(R.id.rate_bar)).setRating(3);
        // Three stars alone, with no settle, closes the prompt and records isRated, and no intent
        // is started.
        assertFalse(prompt.isShowing());
        assertTrue(PrefHelper.getBoolean(app, "isRated"));
        assertTrue(started.isEmpty());
        ((BackActivity) top()).showRateDialog();
        ((SimpleRatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rate_bar)).setRating(4);
        // showRateDialog reopens the prompt by hand; settle lets the four-star choice's store
        // intent reach started before the check.
        settle();
        assertEquals(store, last().getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theRateButtonStoresIsRatedAndOpensTheStore() {
        step("back");
        step("tap:Rate");
        assertTrue(PrefHelper.getBoolean(app, "isRated"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(store, last().getDataString());
    }

    @Test
    public void oncePromptedAfterRatingTheCountStepsToFiveAndBackToOne() {
        List<Integer> counts = new ArrayList<>();
        List<Boolean> prompts = new ArrayList<>();
        // Eight fresh exit screens with both prompt flags forced true before each, and isRated set
        // from the third start on.
        for (int n = 0; n < 8; n++) {
            if (n == 2) {
                PrefHelper.setBoolean(app, "isRated", true);
            }
            Dialog before = ShadowDialog.getLatestDialog();
            BackActivity.showRatePrompt = true;
            PrefHelper.canShowDialog = true;
            Robolectric.buildActivity(BackActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // A prompt counts as shown when the latest dialog is a new object after the start.
            prompts.add(ShadowDialog.getLatestDialog() != before);
            counts.add(PrefHelper.getInt(app, "dialog_count"));
        }
        // Traced: unrated, the count stays 1 and each start prompts; once rated it climbs 2, 3, 4,
        // 5, wraps to 1 and then to 2, prompting only at the two starts where it reaches 2.
        assertEquals(List.of(1, 1, 2, 3, 4, 5, 1, 2), counts);
        assertEquals(List.of(true, true, true, false, false, false, false, true), prompts);
    }
}
