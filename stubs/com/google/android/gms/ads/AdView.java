package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import c.d.b.a.a.c_2;

/**
 * Stand-in for the ads SDK's banner view: a plain box that reads "Ad". There is no ad server here,
 * so a(request) loads nothing.
 */
public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFFFF59D);
        setTextColor(0xFF000000);
    }

    public void a(c_2 request) {
    }
}
