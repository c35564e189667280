/*
 * Opens View_For_lastVideo for one gallery row, passing the row's position and file path as
 * extras, unless the gallery is in selection mode.
 */
package app.video.album;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.eldavel.hdmxplayer.videoplayer.mediaplayer.View_For_lastVideo;

public class ItemClickListener implements View.OnClickListener {
    public final GalleryFragment.GalleryAdapter adapter;
    public final int position;

    public ItemClickListener(GalleryFragment.GalleryAdapter gallery, int index) {
        this.adapter = gallery;
        position = index;
    }

    @Override
    public void onClick(View v) {
        // While a long press has set selecting, a tap does nothing here.
        if (!GalleryFragment.selecting) {
                try {
                    Log.i("vv", "onItemClick:innnnnn ");
                    Intent intent = new Intent(adapter.fragment.g(), View_For_lastVideo.class);
                    intent.putExtra("songpostion", position);
                    b.u.N.j = 0;
                    b.u.N.i_3 = false;

                    // The path comes from the adapter's own list, which may be the filtered one,
                    // so position indexes the rows currently shown.
                    String videofilename = adapter.items.get(position).path;
                    intent.putExtra("videofilename", videofilename);


                    adapter.fragment.a(intent);
                } catch (Exception e) {
                    Log.i("vv", "onItemClick:errorr ".concat(String.valueOf(e)));
                }
            }
    }
}
