/*
 * Robolectric tests that launch ShareActivity as the app does and check its playback, sharing, ads
 * and navigation. Each test goes through start, then clicks views or steps the lifecycle and reads
 * the results from shadows: the video view's state, started Intents, toasts, log lines under tag
 * "TAG", and private fields read by reflection. The interstitial stub answers a load on the main
 * looper, so tests that need the ad idle that looper first.
 */
package com.selnotix.slowmotion.videomaker.slowmotionvideomaker.slowmo.slowmotionvideo.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.VideoView;

import com.selnotix.slowmotion.videomaker.slowmotionvideomaker.slowmo.slowmotionvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * Content of every test video; only the bytes matter, because the share test reads the shared
     * stream back and compares it with this array.
     */
    static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};

    /** The Intent that the app starts the screen with, for a video on the device storage. */
    static Intent intentFor(File video) {
        // All extras are strings; ShareScreenStart reuses this so its launch matches the tests'.
        return new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("VideoPath", video.getPath())
                .putExtra("position", "0")
                .putExtra("isfrommain", "1");
    }

    /**
     * Writes VIDEO over the file before launch because the activity plays and shares that path;
     * setup() carries the activity through create, start and resume.
     */
    static ActivityController<ShareActivity> start(File video) throws Exception {
        Files.write(video.toPath(), VIDEO);
        return Robolectric.buildActivity(ShareActivity.class, intentFor(video)).setup();
    }

    /**
     * Lies under external storage, which the provider serves; the share test shows that a file
     * under getFilesDir cannot be shared.
     */
    static File deviceVideo() {
        return new File(Environment.getExternalStorageDirectory(), "slow.mp4");
    }

    @Test
    public void opensAndLoopsTheVideoAndAsksForAds() throws Exception {
        ShareActivity activity = start(deviceVideo()).get();
        // Runs the interstitial stub's posted load; without this, interstitialAd is still null at
        // the last assert.
        ShadowLooper.idleMainLooper();

        VideoView videoView = activity.findViewById(R.id.videoView);
        ShadowVideoView video = shadowOf(videoView);
        assertEquals(deviceVideo().getPath(), video.getVideoPath());
        // The activity is expected to have moved playback to 100.
        assertEquals(100, videoView.getCurrentPosition());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Pausing first shows that the completion listener itself starts playback again, so the
        // video loops.
        videoView.pause();
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // The AdView stub keeps the request in a private field, so a non-null value proves loadAd
        // was called.
        assertNotNull(ReflectionHelpers.getField(activity.findViewById(R.id.adView), "request"));
        assertNotNull(ReflectionHelpers.getField(activity, "interstitialAd"));
    }

    @Test
    public void sharesTheVideoThroughTheProviderOrToastsWhenItCannot() throws Exception {
        ShareActivity activity = start(deviceVideo()).get();
        String text = activity.getString(R.string.app_name)
                + " Created By : https://play.google.com/store/apps/details?id="
                + activity.getPackageName() + "&hl=en";
        // Buttons and packages pair by index; the last button names no package, which leaves the
        // choice of app to the chooser.
        int[] buttons = {R.id.iv_whatsandroid, R.id.iv_facebook, R.id.iv_Insta, R.id.twitt, R.id.iv_Share_More};
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", "com.twitter.android", null};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Share Slow Motion Video", chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(packages[i], send.getPackage());
            assertEquals("video/*", send.getType());
            assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The file must come back as a content URI of the app's provider, and reading it
            // through the resolver must give VIDEO, which proves the provider maps that path.
            assertEquals("content", stream.getScheme());
            assertEquals("com.selnotix.slowmotion.videomaker.slowmotionvideomaker.slowmo.slowmotion.provider",
                    stream.getAuthority());
            try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
                assertArrayEquals(VIDEO, in.readAllBytes());
            }
        }

        // FileProvider keeps the first roots it read, so this case shares the test above.
        ShareActivity outside = start(new File(activity.getFilesDir(), "private.mp4")).get();
        // Sharing this path fails: WhatsApp reports it with its own message, the generic button
        // with another, and neither starts anything.
        outside.findViewById(R.id.iv_whatsandroid).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
        outside.findViewById(R.id.iv_Share_More).performClick();
        assertEquals("Video can't be shared", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(outside).getNextStartedActivity());
    }

    @Test
    public void homeOpensMainAndShowsTheLoadedInterstitialOnce() throws Exception {
        ShareActivity activity = start(deviceVideo()).get();
        // Idles so that the stub's load has delivered an ad before Home is clicked.
        ShadowLooper.idleMainLooper();
        Object loaded = ReflectionHelpers.getField(activity, "interstitialAd");
        assertNotNull(loaded);

        // The stub's show reports shown and dismissed synchronously, so both log lines and the
        // cleared field are visible as soon as the click returns.
        activity.findViewById(R.id.txtHome).performClick();
        assertOpensMain(activity);
        assertEquals(Arrays.asList("The ad was shown.", "The ad was dismissed."), adLogs());
        assertNull(ReflectionHelpers.getField(activity, "interstitialAd"));

        // With the field cleared, a second click logs nothing more; idling then delivers a load
        // made after the first show, which gives a different ad object.
        activity.findViewById(R.id.txtHome).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, adLogs().size());
        Object reloaded = ReflectionHelpers.getField(activity, "interstitialAd");
        assertNotNull(reloaded);
        assertNotSame(loaded, reloaded);
    }

    @Test
    public void backKeyOpensMainAndBackIconOnlyFinishes() throws Exception {
        ShareActivity activity = start(deviceVideo()).get();
        activity.onBackPressed();
        assertOpensMain(activity);

        // A fresh activity is needed because the first one is already finishing.
        ShareActivity other = start(deviceVideo()).get();
        other.findViewById(R.id.ic_back).performClick();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void playbackFollowsTheScreenAndErrorsAreHandled() throws Exception {
        ActivityController<ShareActivity> controller = start(deviceVideo());
        ShadowVideoView video = shadowOf((VideoView) controller.get().findViewById(R.id.videoView));
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        controller.resume();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // onError must return true, marking the error handled, and must show the toast; the error
        // codes passed do not matter.
        assertTrue(video.getOnErrorListener().onError(null, 1, 0));
        assertEquals("Video Player Not Supproting", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Flags are compared for equality, so any added or dropped flag fails; the activity must also
     * be finishing after it starts MainActivity3.
     */
    private static void assertOpensMain(ShareActivity activity) {
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity3.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertTrue(activity.isFinishing());
    }

    /**
     * Messages logged under tag "TAG", in the order they were written.
     */
    private static List<String> adLogs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
