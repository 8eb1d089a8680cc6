/*
 * Declares an empty activity whose static File f1 is null until some code assigns it.
 */
package com.selnotix.slowmotion.videomaker.slowmotionvideomaker.slowmo.slowmotionvideo.Activity;

import android.app.Activity;

import java.io.File;

/**
 * The app's video editor. Only its f1, the video that the share screen shares, is part of this
 * project.
 */
public class VideoCropActivity extends Activity {
    public static File f1;
}
