/*
 * Binds a list of VideoAlbum entries to list rows, where each row shows either an album item
 * (title and video count) or an ad banner, chosen by the entry's isAd flag. getView inflates the
 * row layout only for a new view, caches its child views in a ViewHolder kept as the view's tag,
 * and attaches AlbumClickListener and AlbumLongClickListener to the item layout. For album rows
 * the VideoAlbum itself becomes the item layout's tag, which AlbumClickListener reads back on a
 * tap. The inflater is static, so each new adapter replaces it.
 */
package c.g.a.a.a.gallery;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.eldavel.hdmxplayer.videoplayer.mediaplayer.R;

import c.g.a.a.a.model.VideoAlbum;

import app.video.album.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends BaseAdapter {
    public final Activity activity;
    /**
     * Overwritten with the list passed to the constructor; the adapter keeps that same list
     * object, so getCount and getView see later changes the caller makes to it.
     */
    public List<VideoAlbum> albums = new ArrayList();
    public static LayoutInflater inflater;

    public AlbumAdapter(Activity activity, List<VideoAlbum> list) {
        Log.e("in", "service");
        this.activity = activity;
        albums = list;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        public LinearLayout itemLayout;
        public TextView titleView;
        public TextView videoCountView;
        public AdView adView;


    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;


        // Listeners are attached only when a row is first inflated, and recycled views keep them;
        // they read the album from the tag rather than a position, so they stay correct after
        // reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wtd_album_item, null);
            viewHolder = new ViewHolder();
            viewHolder.itemLayout = convertView.findViewById(R.id.itemOfAlbum);
            viewHolder.titleView = convertView.findViewById(R.id.gcTextViewServiceTitle);
            viewHolder.videoCountView = convertView.findViewById(R.id.gcTextCounter);
            viewHolder.adView = convertView.findViewById(R.id.adViewNative);
            viewHolder.itemLayout.setOnClickListener(new AlbumClickListener(this));
            viewHolder.itemLayout.setOnLongClickListener(new AlbumLongClickListener(this));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Ad rows show a banner in place of the album item
        if (albums.get(position).isAd) {
            viewHolder.adView.setVisibility(View.VISIBLE);
            viewHolder.itemLayout.setVisibility(View.GONE);
            // No load is requested offline, so the banner view is shown without new content.
            if (NetworkUtils.isOnline(this.activity)) {

                c.d.b.a.a.c_2 adRequest = new c.d.b.a.a.c_2.a_2().a();
                viewHolder.adView.a(adRequest);
            }

        } else {
            // Both visibilities are set in each branch because a recycled view may last have shown
            // the other kind of row.
            viewHolder.adView.setVisibility(View.GONE);
            viewHolder.itemLayout.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(albums.get(position).title);
            Log.i("vv", "getView: " + albums.get(position).videoCount);
            Log.i("path", "pos: " + position + " ," + albums.get(position).path);
            // Example: videoCount 3 shows as "3 Video"; the suffix is fixed.
            viewHolder.videoCountView.setText(albums.get(position).videoCount + " Video");
            // Read back by AlbumClickListener; ad rows leave whatever tag a recycled view held,
            // but their item layout is GONE, so it cannot be tapped.
            viewHolder.itemLayout.setTag(albums.get(position));
        }

        return convertView;
    }
}
