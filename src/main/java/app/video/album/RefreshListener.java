package app.video.album;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Reloads the albums when the list is swiped down. */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final VideoAlbumListFragment fragment;

    public RefreshListener(VideoAlbumListFragment albumListFragment) {
        this.fragment = albumListFragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadAlbums();
    }
}
