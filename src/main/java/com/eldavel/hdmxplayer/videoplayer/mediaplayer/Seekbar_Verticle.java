/*
 * Vertical seek bar built from a horizontal SeekBar. Measurement and size changes swap width and
 * height. Drawing rotates the canvas a quarter turn counterclockwise, and touches map the y
 * position to progress, with max at the top.
 */
package com.eldavel.hdmxplayer.videoplayer.mediaplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class Seekbar_Verticle extends SeekBar {
    public Seekbar_Verticle(Context context) {
        super(context);
    }

    public Seekbar_Verticle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Seekbar_Verticle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas c) {
        // The rotation alone would draw above the view, so shifting by minus the height brings the
        // track back into its bounds.
        c.rotate(-90.0f);
        c.translate(-getHeight(), 0.0f);
        super.onDraw(c);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Passes the size in again after every progress change, so the parent gets the swapped
        // dimensions.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are passed in swapped, and the result is swapped back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // Example: with max 100 and height 400, a touch at y 100 gives 100 - (100*100/400)
                // = 75. Touches beyond the view give values outside the range, which SeekBar
                // clamps.
                setProgress(getMax() - ((int) ((getMax() * event.getY()) / getHeight())));
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
        }
        // While enabled, every event is consumed, including ones that are not handled.
        return true;
    }
}
