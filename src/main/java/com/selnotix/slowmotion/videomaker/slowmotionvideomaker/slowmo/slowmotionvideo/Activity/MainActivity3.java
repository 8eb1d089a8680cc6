package com.selnotix.slowmotion.videomaker.slowmotionvideomaker.slowmo.slowmotionvideo.Activity;

import android.app.Activity;

/**
 * The app's home screen, which the share screen's Home and Back open. Its screen is not part of
 * this project, so it shows none.
 */
public class MainActivity3 extends Activity {
}
