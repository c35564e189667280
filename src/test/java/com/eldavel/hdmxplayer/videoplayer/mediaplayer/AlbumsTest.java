/*
 * Robolectric tests that drive the real activities over a MediaStoreProvider filled with test
 * videos. They check the album and video lists, where ad rows fall online and offline, navigation
 * back to the albums, recreation, storage permission re-asks, and reloading by menu and swipe.
 */
package com.eldavel.hdmxplayer.videoplayer.mediaplayer;

import static com.eldavel.hdmxplayer.videoplayer.mediaplayer.AppStart.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import app.video.album.GalleryFragment;
import app.video.album.VideoAlbumListFragment;
import c.g.a.a.a.model.VideoAlbum;
import c.g.a.a.a.model.VideoItem;
import mediastore.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Splash, albums, an album's videos, refresh. */
@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {
    static VideoAlbumListFragment albums(MainActivity main) {
        return (VideoAlbumListFragment) main.g().a("Albums");
    }

    static GalleryFragment gallery(MainActivity main) {
        return (GalleryFragment) main.g().a("Videos");
    }

    @Test
    public void splashOpensMainActivityAfterItsDelay() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(SplashActivity.adMobInterstitial);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // The loading thread sleeps splashDelay and then posts to the main looper. The test joins
        // the thread and idles the looper before the started activity can be seen.
        splash.loadingThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void albumsShowOneRowPerFolderWithItsCount() throws Exception {
        copyVideos(new File("stubs/sample"));
        MainActivity main = launch(0);
        assertEquals("Albums", main.getActionBar().getTitle());
        List<String> texts = texts(albums(main).albumGrid, new ArrayList<>());
        // Five texts: the ad row's "Ad" first, then a name and a count for each of the two sample
        // folders, each count right after its name.
        assertEquals(5, texts.size());
        assertEquals("Ad", texts.get(0));
        assertTrue(texts.containsAll(List.of("Trips", "2 Video", "Family", "1 Video")));
        assertEquals(texts.indexOf("Trips") + 1, texts.indexOf("2 Video"));
    }

    @Test
    public void adRowsComeFirstAndAfterEveryEightFoldersWhileOnline() throws Exception {
        // Nine one-video folders: an ad at 0, folders at 1 to 8, a second ad at 9 and the ninth
        // folder at 10, giving 11 rows.
        for (int n = 0; n < 9; n++) {
            addVideo("F" + n + "/v.mp4");
        }
        List<VideoAlbum> list = albums(launch(0)).albumAdapter.albums;
        assertEquals(11, list.size());
        for (int n = 0; n < list.size(); n++) {
            assertEquals(n == 0 || n == 9, list.get(n).isAd);
        }
    }

    @Test
    public void offlineThereAreNoAdRowsAndWithoutVideosTheEmptyText() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the active network makes the device offline, the case in which no ad row is
        // expected.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        VideoAlbumListFragment albums = albums(launch(0));
        // With no videos, the empty text shows and the list is hidden; loadAlbums then finds the
        // one added album and adds no ad row.
        assertEquals(View.VISIBLE, albums.emptyText.getVisibility());
        assertEquals(View.GONE, albums.refreshLayout.getVisibility());
        addVideo("A/v.mp4");
        albums.loadAlbums();
        assertEquals(1, albums.albumAdapter.getCount());
        assertFalse(albums.albumAdapter.albums.get(0).isAd);
    }

    @Test
    public void anAlbumShowsItsVideosAndBackOrUpReturnsToAlbums() throws Exception {
        copyVideos(new File("stubs/sample"));
        MainActivity main = launch(0);
        step("tap:Trips");
        assertEquals("Trips", main.getActionBar().getTitle());
        assertTrue((main.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Each video row gives title, size in MB and duration as M:SS; the stub files are small
        // enough to show 0.0 MB.
        assertEquals(List.of("Ad", "beach_day.mp4", "0.0 MB", "0:02", "mountain-hike.mp4", "0.0 MB", "0:03"),
                texts(gallery(main).listView, new ArrayList<>()));
        step("back");
        assertEquals(1, main.g().b());
        assertEquals("Albums", main.getActionBar().getTitle());
        assertEquals(0, main.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertNotNull(find(albums(main).albumGrid, "Trips"));
        step("tap:Family");
        shadowOf(main).clickMenuItem(android.R.id.home);
        assertEquals(1, main.g().b());
        assertSame(albums(main), main.g().shown());
        settle();
        step("tap:Trips");
        // Recreating while inside Trips checks that the open album and its title survive, with the
        // ad row plus its two videos.
        MainActivity recreated = (MainActivity) controllers.get(main).recreate().get();
        assertEquals(2, recreated.g().b());
        assertEquals("Trips", recreated.getActionBar().getTitle());
        assertEquals(3, gallery(recreated).adapter.getCount());
        recreated.showFragment(new GalleryFragment(), "Videos");
        assertEquals("Videos", recreated.getActionBar().getTitle());
        assertEquals(4, gallery(recreated).adapter.getCount());
    }

    @Test
    public void aDenialAsksAgainUntilTheUserSaysNeverAndACancelDoesNot() {
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Object asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        // -1 is PERMISSION_DENIED. While a rationale should be shown, a denial leads to a new
        // request.
        answer(main, 22, -1);
        // The first argument is read before the assignment, so this compares the old request with
        // the new one and then keeps the new one for later checks.
        assertNotSame(asked, asked = shadowOf(main).getLastRequestedPermission());
        // An empty result array, as from a dismissed dialog, must not ask again. Nor may a denial
        // once the rationale flag is false; both are checked by the assertSame below.
        answer(main, 22);
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(READ, false);
        answer(main, 22, -1);
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
        assertEquals(0, main.g().b());
    }

    @Test
    public void videoAdRowsComeFirstAndAfterEveryTwelveVideosWhileOnline() throws Exception {
        for (int n = 10; n < 23; n++) {
            addVideo("A/v" + n + ".mp4");
        }
        MainActivity main = launch(0);
        step("tap:A");
        List<VideoItem> items = gallery(main).adapter.items;
        // Thirteen videos: an ad at 0, videos at 1 to 12, a second ad at 13 and the last video at
        // 14, giving 15 rows.
        assertEquals(15, items.size());
        for (int n = 0; n < items.size(); n++) {
            assertEquals(n == 0 || n == 13, items.get(n).isAd);
        }
    }

    @Test
    public void refreshAndASwipeDownReloadTheList() throws Exception {
        addVideo("A/1.mp4");
        MainActivity main = launch(0);
        VideoAlbumListFragment albums = albums(main);
        addVideo("B/1.mp4");
        step("menu:Refresh");
        // Counts include the leading ad row: albums A and B plus the ad make 3, and adding C makes
        // 4.
        assertEquals(3, albums.albumAdapter.getCount());
        addVideo("C/1.mp4");
        swipeDown(albums.refreshLayout);
        assertEquals(4, albums.albumAdapter.getCount());
        assertFalse(albums.refreshLayout.c());
        step("tap:A");
        addVideo("A/2.mp4");
        step("menu:Refresh");
        // Inside album A the count is the ad row plus its videos: 3 after the refresh, 4 after the
        // swipe.
        assertEquals(3, gallery(main).adapter.getCount());
        addVideo("A/3.mp4");
        swipeDown(gallery(main).swipeRefresh);
        assertEquals(4, gallery(main).adapter.getCount());
    }

    static final String READ = "android.permission.READ_EXTERNAL_STORAGE";

    /** Answers the storage request that main has open, as the system does once it closes. */
    static void answer(MainActivity main, int requestCode, int... results) {
        // Activity ignores a new permission request while this flag is set, and the flag is
        // cleared when an answer arrives. The test clears it before delivering the answer so that
        // a re-ask can be seen.
        ReflectionHelpers.setField(main, "mHasCurrentPermissionsRequest", false);
        main.onRequestPermissionsResult(requestCode, new String[]{READ}, results);
    }

    static void swipeDown(View view) {
        // A drag straight down from y 10 to y 400, the gesture SwipeRefreshLayout turns into a
        // refresh.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
        settle();
    }
}
