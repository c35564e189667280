/*
 * Checks the main screen's search and the selection bar that a long press opens, both on the
 * albums list and inside the Trips album, against the files that copyVideos puts on external
 * storage. Each test copies the samples and launches fresh, which also resets the selecting and
 * selectionMode statics. Steps run through AppStart.step, whose settle finishes any pending dialog
 * or screen change before the asserts read files, adapters and shown texts. albums and gallery,
 * from AlbumsTest, reach the album list's and the gallery's adapters and views.
 */
package com.eldavel.hdmxplayer.videoplayer.mediaplayer;

import static com.eldavel.hdmxplayer.videoplayer.mediaplayer.AlbumsTest.albums;
import static com.eldavel.hdmxplayer.videoplayer.mediaplayer.AlbumsTest.gallery;
import static com.eldavel.hdmxplayer.videoplayer.mediaplayer.AppStart.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SearchView;

import app.video.album.GalleryFragment;
import app.video.album.VideoAlbumListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Search, and the selection bar's Rename, Delete, Share and Info for albums and videos. */
@RunWith(RobolectricTestRunner.class)
public class SelectionTest {
    MainActivity main;
    File storage;

    @Before
    public void start() throws Exception {
        copyVideos(new File("stubs/sample"));
        storage = Environment.getExternalStorageDirectory();
        main = launch(0);
    }

    /**
     * The main window's shown, non-empty texts in order; unlike root(), it never looks at a
     * dialog.
     */
    List<String> shown() {
        return texts(main.getWindow().getDecorView(), new ArrayList<>());
    }

    @Test
    public void searchFiltersAlbumsByWordPrefixAndCollapsingRestores() {
        // Expanding the real menu item and setting the query without submitting drives the filter
        // through the SearchView's listener; "tri" is a prefix of Trips.
        main.searchMenuItem.expandActionView();
        ((SearchView) main.searchMenuItem.getActionView()).setQuery("tri", false);
        assertEquals(1, albums(main).albumAdapter.getCount());
        assertEquals("Trips", albums(main).albumAdapter.albums.get(0).title);
        // Collapsing the search view brings back all three rows.
        main.searchMenuItem.collapseActionView();
        assertEquals(3, albums(main).albumAdapter.getCount());
        // search: calls onQueryTextChange directly; "rips" lies inside Trips but does not start it
        // or any word, so nothing matches and the empty text shows.
        step("search:rips");
        assertEquals(View.VISIBLE, albums(main).emptyText.getVisibility());
    }

    @Test
    public void searchFiltersVideosAndEmptyTextRestores() {
        step("tap:Trips");
        step("search:hike");
        // Inside an album the same query filters videos, and "hike" matches only
        // mountain-hike.mp4.
        assertEquals(1, gallery(main).adapter.getCount());
        assertTrue(shown().contains("mountain-hike.mp4"));
        // An empty query restores all three rows, one more than Trips' two videos.
        step("search:");
        assertEquals(3, gallery(main).adapter.getCount());
    }

    @Test
    public void renamingAVideoRenamesItsFileAndEndsSelection() {
        step("tap:Trips");
        // long: climbs from the text to the list's row and calls the item long-click listener
        // directly, which starts selection.
        step("long:beach_day.mp4");
        assertTrue(GalleryFragment.selecting);
        // @imgedit finds the button by resource id; the rename dialog's EditText then gets
        // "sunny", and OK keeps the .mp4 extension.
        step("tap:@imgedit");
        step("type:sunny");
        step("tap:OK");
        assertTrue(new File(storage, "Trips/sunny.mp4").exists());
        assertFalse(new File(storage, "Trips/beach_day.mp4").exists());
        assertTrue(shown().contains("sunny.mp4"));
        assertFalse(GalleryFragment.selecting);
        assertEquals(View.GONE, gallery(main).bottomBar.getVisibility());
        // A null listener here would make any later long: step throw a NullPointerException.
        assertNotNull(gallery(main).listView.getOnItemLongClickListener());
    }

    @Test
    public void renamingAnAlbumRenamesItsFolderAndAnEmptyNameChangesNothing() {
        step("long:Family");
        step("tap:@imgedit");
        step("type:Party");
        step("tap:OK");
        assertTrue(new File(storage, "Party/birthday_party.mp4").exists());
        // The folder is renamed with its one video inside, and the album row shows "1 Video".
        assertTrue(shown().containsAll(List.of("Party", "1 Video")));
        assertFalse(VideoAlbumListFragment.selectionMode);
        step("long:Trips");
        step("tap:@imgedit");
        // A single space counts as no name: the rename fails with a toast, the folder stays, and
        // selection mode stays on.
        step("type: ");
        step("tap:OK");
        assertEquals("Rename failed", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(storage, "Trips").isDirectory());
        assertTrue(VideoAlbumListFragment.selectionMode);
    }

    @Test
    public void deletingRemovesAVideoFileOrAnAlbumFolder() {
        step("tap:Trips");
        step("long:beach_day.mp4");
        // Delete takes effect at once, with no confirmation step before the file check.
        step("tap:@imgdelete");
        assertFalse(new File(storage, "Trips/beach_day.mp4").exists());
        assertFalse(shown().contains("beach_day.mp4"));
        assertFalse(GalleryFragment.selecting);
        step("back");
        step("long:Family");
        step("tap:@imgdelete");
        assertFalse(new File(storage, "Family").exists());
        // Trips shows 1 Video because beach_day.mp4 was deleted earlier in this test.
        assertEquals(List.of("Albums", "Ad", "Trips", "1 Video"), shown());
    }

    @Test
    public void sharingSendsAVideoOrAllOfAnAlbumsVideos() {
        step("long:Trips");
        // Sharing an album sends all its videos in one SEND_MULTIPLE, so Trips' two files give two
        // streams.
        step("tap:@imgshare");
        Intent send = started.get(started.size() - 1);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        step("back");
        step("tap:Trips");
        step("long:mountain-hike.mp4");
        step("tap:@imgshare");
        send = started.get(started.size() - 1);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // A single video goes out as a media store content URI; its last segment is the row id,
        // queried back to confirm the file path.
        Uri video = send.getParcelableExtra(Intent.EXTRA_STREAM);
        Cursor row = main.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                "_id = ?", new String[]{video.getLastPathSegment()}, null);
        assertTrue(row.moveToNext());
        assertEquals(new File(storage, "Trips/mountain-hike.mp4").getPath(), row.getString(row.getColumnIndex("_data")));
    }

    @Test
    public void infoShowsAnAlbumsAndAVideosDetails() {
        step("long:Trips");
        step("tap:@imginfo");
        // Album info lists the title, folder path, video count as "2 Video", then OK.
        assertEquals(List.of("Trips", new File(storage, "Trips").getPath(), "2 Video", "OK"), texts(root(), new ArrayList<>()));
        step("tap:OK");
        step("back");
        step("tap:Trips");
        step("long:beach_day.mp4");
        step("tap:@imginfo");
        // The selection bar's video info drops the extension and shows the size with one decimal,
        // unlike the player's info dialog.
        assertEquals(List.of("beach_day", new File(storage, "Trips/beach_day.mp4").getPath(), "0.0 MB", "0:02", "OK"),
                texts(root(), new ArrayList<>()));
    }

    @Test
    public void backLeavesSelectionBeforeAnythingElse() {
        step("long:Trips");
        // While selecting, back only ends selection and hides the bar; MainActivity stays on top.
        step("back");
        assertFalse(VideoAlbumListFragment.selectionMode);
        assertEquals(View.GONE, albums(main).selectionBar.getVisibility());
        assertSame(main, top());
        step("tap:Trips");
        step("long:beach_day.mp4");
        step("back");
        assertFalse(GalleryFragment.selecting);
        // Inside the gallery, back likewise only ends selection, and the title still names the
        // album, so the screen stays on Trips.
        assertEquals("Trips", main.getActionBar().getTitle());
    }
}
