/*
 * VideoView that always measures to its stored width and height (800 by 300 at first) and ignores
 * the parent's specs. setVideoDimensions changes the stored size and the surface size together.
 */
package com.eldavel.hdmxplayer.videoplayer.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class VideoView_Customise extends VideoView {
    public int videoHeight = 300;
    public int videoWidth = 800;

    public VideoView_Customise(Context context) {
        super(context);
    }

    public VideoView_Customise(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are not used, so layout parameters do not affect the size.
        setMeasuredDimension(this.videoWidth, this.videoHeight);
    }

    public void setVideoDimensions(int width, int height) {
        this.videoHeight = height;
        this.videoWidth = width;
        // Fixes the surface to the same size, and requestLayout runs onMeasure again with the new
        // values.
        getHolder().setFixedSize(width, height);
        requestLayout();
        invalidate();
    }
}
