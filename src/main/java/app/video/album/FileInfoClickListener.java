package app.video.album;

import android.view.View;

import c.g.a.a.a.model.VideoItem;

/** The selection bar's Info for a video: its path, title, size and duration in a dialog. */
public class FileInfoClickListener implements View.OnClickListener {
    public final GalleryFragment fragment;
    public final int index;

    public FileInfoClickListener(GalleryFragment galleryFragment, int index) {
        this.fragment = galleryFragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        VideoItem video = fragment.adapter.items.get(index);
        fragment.filePath = video.path;
        fragment.title = video.title;
        fragment.size = video.size;
        fragment.duration = video.duration;
        fragment.new InfoDialog(fragment.g()).show();
    }
}
