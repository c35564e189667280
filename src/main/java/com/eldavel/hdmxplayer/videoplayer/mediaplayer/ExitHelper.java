package com.eldavel.hdmxplayer.videoplayer.mediaplayer;

import app.video.album.PrefHelper;

/** Readies the exit screen that MainActivity opens on Back. */
public class ExitHelper {
    /** Lets the exit screen show its rate prompt. */
    public static void prepareExit() {
        PrefHelper.canShowDialog = true;
    }
}
