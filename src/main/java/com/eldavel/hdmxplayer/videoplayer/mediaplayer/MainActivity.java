/*
 * Main screen of the video player. It shows the album list once storage reading is allowed. It
 * pushes fragments with showFragment, which first shows any loaded interstitial ad. Back presses,
 * search text and menu picks are routed by the title stored on the topmost entry counted by
 * g().b(), so that title must be one of the string resource titles passed to showFragment. Static
 * selection flags on GalleryFragment and VideoAlbumListFragment are state shared with those
 * fragments, and onBackPressed reads and clears them. Permission request codes 22 and 23 tie
 * onCreate and the share menu item to onRequestPermissionsResult.
 */
package com.eldavel.hdmxplayer.videoplayer.mediaplayer;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import b.b.a.m;
import b.l.a.D;
import b.l.a.i;

import app.video.album.GalleryFragment;
import app.video.album.VideoAlbumListFragment;
import app.video.album.SearchExpandListener;
import app.video.album.PrefHelper;
import c.g.a.a.a.gallery.AlbumAdapter;
import c.g.a.a.a.prefs.UserPrefs;

public class MainActivity extends m implements SearchView.OnQueryTextListener {
    /**
     * Set by the first back press that reaches the exit branch; a later press that finds it set
     * cancels the toast and finishes instead.
     */
    public boolean backPressedOnce;
    public MenuItem searchMenuItem;
    public SharedPreferences sharedPreferences;
    /**
     * Built in onCreate with the back message, and cancelled by onBackPressed, so onCreate must
     * run before a back press.
     */
    public Toast toast = null;

    /**
     * The title passed in is stored in ft.j. onBackPressed and onQueryTextChange compare the top
     * entry's j with resource titles, and g().a(title) finds the fragment again by it.
     */
    public void showFragment(i fragment, String title) {
        try {
            // The interstitialAd field is tried first, and the adMobInterstitial field only when
            // the first is null or not loaded. Any exception from ad code is printed, and the
            // fragment is still added.
            if (SplashActivity.interstitialAd != null && SplashActivity.interstitialAd.isAdLoaded()) {
                SplashActivity.interstitialAd.show();
            } else if (SplashActivity.adMobInterstitial != null && SplashActivity.adMobInterstitial.a.a()) {
                SplashActivity.adMobInterstitial.a.b();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        D ft = g().a();
        ft.a(R.id.llFragment, fragment, title, 2);
        // Throws when ft.i is false, which the message ties to a transaction that may not join the
        // back stack.
        if (!ft.i) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        ft.h = true;
        ft.j = title;
        ft.a();
    }

    @Override
    public void onBackPressed() {
        // With more than one entry, only a gallery on top is handled. An open selection is closed
        // first; otherwise the call with the gallery title runs.
        if (g().b() > 1) {
            if (((b.l.a.a_2) g().a(g().b() - 1)).j != null && ((b.l.a.a_2) g().a(g().b() - 1)).j.equals(getResources().getString(R.string.title_fragment_gallary))) {
                // Because the selecting flag is static, this press leaves selection mode and stays
                // on the gallery instead of going back.
                if (GalleryFragment.selecting) {
                    GalleryFragment galleryFragment = (GalleryFragment) g().a(getResources().getString(R.string.title_fragment_gallary));
                    galleryFragment.enableLongClick();
                    // A null or empty cached list is reloaded. Otherwise a new adapter over the
                    // static videoItems list restores the unselected view without reloading.
                    if (GalleryFragment.videoItems == null || GalleryFragment.videoItems.size() <= 0) {
                        galleryFragment.loadVideos();
                    } else {
                        galleryFragment.swipeRefresh.setVisibility(View.VISIBLE);
                        galleryFragment.noDataText.setVisibility(View.GONE);
                        // GalleryAdapter is an inner class, so it is built through the fragment
                        // instance.
                        galleryFragment.adapter = galleryFragment.new GalleryAdapter(GalleryFragment.videoItems);
                        galleryFragment.listView.setAdapter(galleryFragment.adapter);
                        galleryFragment.adapter.notifyDataSetChanged();
                    }
                    GalleryFragment.selecting = false;
                    galleryFragment.bottomBar.setVisibility(View.GONE);
                    return;
                }
                g().a(getResources().getString(R.string.title_fragment_gallary), 1);
            }
        } else if (g().b() > 0 && VideoAlbumListFragment.selectionMode) {
            if (((b.l.a.a_2) g().a(g().b() - 1)).j != null && ((b.l.a.a_2) g().a(g().b() - 1)).j.equals(getResources().getString(R.string.title_fragment_album)) && VideoAlbumListFragment.selectionMode) {
                VideoAlbumListFragment albumListFragment = (VideoAlbumListFragment) g().a(getResources().getString(R.string.title_fragment_album));
                albumListFragment.enableItemLongClick();
                if (VideoAlbumListFragment.albumList == null || VideoAlbumListFragment.albumList.size() <= 0) {
                    albumListFragment.loadAlbums();
                } else {
                    albumListFragment.refreshLayout.setVisibility(View.VISIBLE);
                    albumListFragment.emptyText.setVisibility(View.GONE);
                    albumListFragment.albumAdapter = new AlbumAdapter(albumListFragment.g(), VideoAlbumListFragment.albumList);
                    albumListFragment.albumGrid.setAdapter(albumListFragment.albumAdapter);
                    albumListFragment.albumAdapter.notifyDataSetChanged();
                }
                VideoAlbumListFragment.selectionMode = false;
                albumListFragment.selectionBar.setVisibility(View.GONE);
            }
        } else if (this.backPressedOnce) {
            this.toast.cancel();
            finish();
        } else {
            // The first press that reaches here sets the exit flags and opens BackActivity with
            // its rate prompt enabled. It then finishes this activity.
            this.backPressedOnce = true;
            ExitHelper.prepareExit();
            PrefHelper.isExiting = true;
            BackActivity.showRatePrompt = true;
            startActivity(new Intent(this, BackActivity.class));
            finish();
        }
    }

    /**
     * Below API 23 the album list is shown at once. From API 23 on it is shown here only if
     * storage read is already granted; otherwise it appears once request 22 is granted in
     * onRequestPermissionsResult. A re-created activity keeps the fragments it had.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.app_bar);
        a(toolbar);
        if (k() != null) {
            toolbar.setElevation(getResources().getDimension(R.dimen.app_bar_elevation));
        }
        // Kept in a field so the exit branch of onBackPressed can cancel it.
        this.toast = Toast.makeText(this, getResources().getString(R.string.HoBackMsg), Toast.LENGTH_SHORT);
        if (savedInstanceState != null) {
            // A re-created activity gets its fragments back from the fragment manager.
        } else if (VERSION.SDK_INT < VERSION_CODES.M) {
            showFragment(new VideoAlbumListFragment(), getResources().getString(R.string.title_fragment_album));
        } else if (VERSION.SDK_INT >= VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 22);
            }
        } else if (VERSION.SDK_INT >= VERSION_CODES.M) {
            showFragment(new VideoAlbumListFragment(), getResources().getString(R.string.title_fragment_album));
        }
        // From API 23 on, when the app lacks write-settings access, the system screen for this
        // package opens with request code 200. onActivityResult only logs the outcome.
        if (VERSION.SDK_INT >= VERSION_CODES.M && !Settings.System.canWrite(getApplicationContext())) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())), 200);
        }
        // Reads the preferences file named here in private mode.
        this.sharedPreferences = getApplicationContext().getSharedPreferences("2018 Media Player", Context.MODE_PRIVATE);
        this.sharedPreferences.getBoolean("isRegister", false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        this.searchMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) this.searchMenuItem.getActionView();
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        // Each text change is sent to onQueryTextChange, which filters whichever fragment is on
        // top.
        searchView.setOnQueryTextListener(this);
        searchView.getQuery().toString();
        // The expand listener gets this activity.
        this.searchMenuItem.setOnActionExpandListener(new SearchExpandListener(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.rate) {
            rateApp();
        } else if (item.getItemId() == R.id.share) {
            // Sharing asks with request code 23, so a grant from this path opens the share sheet.
            if (VERSION.SDK_INT < VERSION_CODES.M || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                shareApp();
            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 23);
            }
        } else if (item.getItemId() == R.id.more) {
            // A null active network counts as offline.
            NetworkInfo activeNetwork = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                String message;
                // A null or empty developerUrl shows the generic error. Otherwise the URL is
                // opened, and the Play message is shown only if no activity can handle it.
                if (UserPrefs.developerUrl == null || UserPrefs.developerUrl.equals("")) {
                    message = "Something went wrong. Please try again.";
                } else {
                    message = "You don't have Google Play installed";
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UserPrefs.developerUrl)));
                        // On a successful launch the method returns here, so no toast appears.
                        return super.onOptionsItemSelected(item);
                    } catch (ActivityNotFoundException anfe) {
                        // reported by the toast below
                    }
                }
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // With no entries nothing is filtered. The album list and the gallery are each found by
        // their resource title.
        if (g().b() > 0) {
            if (((b.l.a.a_2) g().a(g().b() - 1)).j != null && ((b.l.a.a_2) g().a(g().b() - 1)).j.equals(getResources().getString(R.string.title_fragment_album))) {
                ((VideoAlbumListFragment) g().a(getResources().getString(R.string.title_fragment_album))).filterAlbums(newText);
            } else if (((b.l.a.a_2) g().a(g().b() - 1)).j != null && ((b.l.a.a_2) g().a(g().b() - 1)).j.equals(getResources().getString(R.string.title_fragment_gallary))) {
                ((GalleryFragment) g().a(getResources().getString(R.string.title_fragment_gallary))).filterVideos(newText);
            }
        }
        // Returning false leaves the SearchView to its default handling.
        return false;
    }

    /**
     * Uses the market scheme with this package name; when no activity handles it, a toast is shown
     * instead.
     */
    public void rateApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the store web link for this package as plain text.
     */
    public final void shareApp() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs success; a denial or cancel here changes nothing.
        if (VERSION.SDK_INT >= VERSION_CODES.M && requestCode == 200 && Settings.System.canWrite(this)) {
            Log.e("TAG", "CODE_WRITE_SETTINGS_PERMISSION success");
        }
    }

    @Override
    @TargetApi(VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 22) {
            // A denial asks again at once, unless the user chose not to be asked again. A cancelled
            // request has no results and is not asked again, since a request made while another is
            // open is cancelled at once.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showFragment(new VideoAlbumListFragment(), getResources().getString(R.string.title_fragment_album));
            } else if (grantResults.length > 0 && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 22);
            }
        } else if (requestCode == 23 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (g().b() == 0) {
                showFragment(new VideoAlbumListFragment(), getResources().getString(R.string.title_fragment_album));
            }
            shareApp();
        } else if (requestCode == 1 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_SETTINGS}, 1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
}
