package com.selnotix.slowmotion.videomaker.slowmotionvideomaker.slowmo.slowmotionvideo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.VideoView;

import com.selnotix.slowmotion.videomaker.slowmotionvideomaker.slowmo.slowmotionvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};

    /** The Intent that the app starts the screen with, for a video on the device storage. */
    static Intent intentFor(File video) {
        return new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("VideoPath", video.getPath())
                .putExtra("position", "0")
                .putExtra("isfrommain", "1");
    }

    static ActivityController<ShareActivity> start(File video) throws Exception {
        Files.write(video.toPath(), VIDEO);
        return Robolectric.buildActivity(ShareActivity.class, intentFor(video)).setup();
    }

    static File deviceVideo() {
        return new File(Environment.getExternalStorageDirectory(), "slow.mp4");
    }

    @Test
    public void opensAndLoopsTheVideoAndAsksForAds() throws Exception {
        ShareActivity activity = start(deviceVideo()).get();
        ShadowLooper.idleMainLooper();

        VideoView videoView = activity.findViewById(R.id.videoView);
        ShadowVideoView video = shadowOf(videoView);
        assertEquals(deviceVideo().getPath(), video.getVideoPath());
        assertEquals(100, videoView.getCurrentPosition());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        videoView.pause();
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        assertNotNull(ReflectionHelpers.getField(activity.findViewById(R.id.adView), "request"));
        assertNotNull(ReflectionHelpers.getField(activity, "interstitialAd"));
    }
}
