/*
 * Plays a finished video in a loop and offers buttons that send it to other apps, with a banner ad
 * and an interstitial ad on the same screen. onCreate binds the views, starts both ad loads and
 * reads the intent extras. It then points the static VideoCropActivity.f1 at the video file and
 * starts playback. Every share listener later turns that static file into a content URI through a
 * FileProvider and opens a chooser for an ACTION_SEND intent. The interstitialAd field is shared
 * between loadAd's callbacks and showInterstitial, and the Home button and Back both return to
 * MainActivity3.
 */
package com.selnotix.slowmotion.videomaker.slowmotionvideomaker.slowmo.slowmotionvideo.Activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.selnotix.slowmotion.videomaker.slowmotionvideomaker.slowmo.slowmotionvideo.R;

public class ShareActivity extends Activity {
    private final String TAG = ShareActivity.class.getSimpleName();
    /**
     * Holds a loaded interstitial until it is shown; null means none is ready, and
     * showInterstitial then starts a load instead of showing anything.
     */
    private InterstitialAd interstitialAd;
    /**
     * Get_Screen and MainList_Position are filled from the "isfrommain" and "position" extras and
     * are only logged in this class.
     */
    String Get_Screen;
    String MainList_Position;
    private LinearLayout iv_Insta;
    private LinearLayout iv_Share_More;
    private LinearLayout iv_facebook;
    private LinearLayout iv_twitt;
    private LinearLayout iv_whatsandroid;
    private Bundle extras;
    private ImageView ic_back, txtHome;
    private VideoView vvScreen;
    /**
     * Path from the "VideoPath" extra, used both as the VideoView source and to build
     * VideoCropActivity.f1.
     */
    private String videoPath;

    /**
     * With nothing cached, this call shows no ad at all; it only starts a load so that a later
     * call can show one.
     */
    private void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            loadAd();
        }
    }

    /**
     * Loads asynchronously, so the result arrives in the callbacks below rather than as a return
     * value; onCreate and showInterstitial both call it, and the ad unit id comes from a string
     * resource.
     */
    public void loadAd() {
        InterstitialAd.load(this, getResources().getString(R.string.interstitial_full_screen2), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // Caching the ad lets the next showInterstitial display it, and the content
                // callback is attached before any show so that a dismissal or a failed show can
                // reach the field.
                ShareActivity.this.interstitialAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    public void onAdDismissedFullScreenContent() {
                        // A shown interstitial cannot be reused, so the field is cleared, which
                        // sends the next showInterstitial down its load path.
                        ShareActivity.this.interstitialAd = null;
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed show also clears the cache, so the same ad is not offered
                        // again.
                        ShareActivity.this.interstitialAd = null;
                        Log.d("TAG", "The ad failed to show.");
                    }

                    public void onAdShowedFullScreenContent() {
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Clearing on a failed load keeps showInterstitial from showing an older ad and
                // makes it retry the load.
                ShareActivity.this.interstitialAd = null;
                String.format("domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        bind();
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        loadAd();
        // Installs a VM policy built with no detections enabled, which replaces any VM policy that
        // was active for the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        this.vvScreen = findViewById(R.id.videoView);
        // The launching intent must carry the "VideoPath" extra, because the extras bundle and the
        // path are dereferenced directly here, in new File and in Log.e.
        this.extras = getIntent().getExtras();
        this.videoPath = this.extras.getString("VideoPath");
        // The share listeners read the video from this static field, not from videoPath, so the
        // file shared is whatever that field holds when a button is clicked.
        VideoCropActivity.f1 = new java.io.File(this.videoPath);
        Log.e("videoPath", this.videoPath);
        this.MainList_Position = this.extras.getString("position");
        this.Get_Screen = this.extras.getString("isfrommain");
        Log.e("", "POS" + this.MainList_Position);
        Log.e("", "Get_Screen" + this.Get_Screen);
        this.vvScreen.setVideoPath(this.videoPath);
        // Positions playback 100 ms into the clip before start() is called.
        this.vvScreen.seekTo(100);
        // Loop the preview
        this.vvScreen.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                ShareActivity.this.vvScreen.start();
            }
        });
        // Playback errors are reported with a toast by VideoErrorListener.
        this.vvScreen.setOnErrorListener(new VideoErrorListener());
        this.vvScreen.start();
        this.txtHome.setOnClickListener(new HomeClickListener(this));
        this.iv_whatsandroid.setOnClickListener(new WhatsAppShareListener(this));
        this.iv_facebook.setOnClickListener(new FacebookShareListener(this));
        this.iv_Insta.setOnClickListener(new InstagramShareListener(this));
        this.iv_Share_More.setOnClickListener(new ShareMoreClickListener(this));
        // Uses the same share flow as the named listener classes, restricted to one fixed target
        // package. An exception from building the URI or from startActivity lands in the catch and
        // shows a toast.
        this.iv_twitt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // The authority must match a FileProvider declared by the app whose paths
                    // cover the file's location; getUriForFile throws otherwise, and the catch
                    // turns that into the toast.
                    Uri uriForFile = FileProvider.getUriForFile(ShareActivity.this, "com.selnotix.slowmotion.videomaker.slowmotionvideomaker.slowmo.slowmotion.provider", VideoCropActivity.f1);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setPackage("com.twitter.android");
                    intent.setType("video/*");
                    // The share text is the app name, a fixed store-listing prefix and this app's
                    // package name; for a package p, the text ends with "id=p&hl=en".
                    StringBuilder sb = new StringBuilder();
                    sb.append(ShareActivity.this.getResources().getString(R.string.app_name));
                    sb.append(" Created By : https://play.google.com/store/apps/details?id=");
                    sb.append(ShareActivity.this.getApplicationContext().getPackageName());
                    sb.append("&hl=en");
                    intent.putExtra("android.intent.extra.TEXT", sb.toString());
                    intent.putExtra("android.intent.extra.STREAM", uriForFile);
                    // The chooser wraps the SEND intent, so only the target package's activities
                    // that accept a video SEND are listed.
                    ShareActivity.this.startActivity(Intent.createChooser(intent, "Share Slow Motion Video"));
                } catch (Exception unused) {
                    Toast.makeText(ShareActivity.this, "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void bind() {
        // Must run after setContentView, because findViewById searches the inflated layout.
        // onCreate attaches listeners to these fields afterwards, so they must be set by then.
        this.ic_back = findViewById(R.id.ic_back);
        this.ic_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The back icon only finishes this screen, unlike onBackPressed, which opens
                // MainActivity3.
                ShareActivity.this.finish();
            }
        });
        this.iv_whatsandroid = findViewById(R.id.iv_whatsandroid);
        this.iv_facebook = findViewById(R.id.iv_facebook);
        this.iv_Insta = findViewById(R.id.iv_Insta);
        this.iv_Share_More = findViewById(R.id.iv_Share_More);
        this.iv_twitt = findViewById(R.id.twitt);
        this.txtHome = findViewById(R.id.txtHome);
    }

    protected void onResume() {
        // Starts playback on every resume, including the first resume right after onCreate has
        // already called start().
        this.vvScreen.start();
        super.onResume();
    }

    protected void onPause() {
        // Pausing keeps the VideoView's position, so onResume continues from where playback
        // stopped.
        this.vvScreen.pause();
        super.onPause();
    }

    public void onBackPressed() {
        Intent in = new Intent(this, MainActivity3.class);
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity3 that is already in the task and removes
        // the activities above it; finish() then drops this screen.
        in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        finish();
    }

    /**
     * The activity field is used only as the toast context, while the URI and the intent go
     * through the enclosing ShareActivity instance.
     */
    class FacebookShareListener implements View.OnClickListener {
        final ShareActivity activity;

        FacebookShareListener(ShareActivity shareActivity) {
            this.activity = shareActivity;
        }

        public void onClick(View v) {
            try {
                Uri uriForFile = FileProvider.getUriForFile(ShareActivity.this, "com.selnotix.slowmotion.videomaker.slowmotionvideomaker.slowmo.slowmotion.provider", VideoCropActivity.f1);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setPackage("com.facebook.katana");
                intent.setType("video/*");
                StringBuilder sb = new StringBuilder();
                sb.append(ShareActivity.this.getResources().getString(R.string.app_name));
                sb.append(" Created By : https://play.google.com/store/apps/details?id=");
                sb.append(ShareActivity.this.getApplicationContext().getPackageName());
                sb.append("&hl=en");
                intent.putExtra("android.intent.extra.TEXT", sb.toString());
                intent.putExtra("android.intent.extra.STREAM", uriForFile);
                ShareActivity.this.startActivity(Intent.createChooser(intent, "Share Slow Motion Video"));
            } catch (Exception unused) {
                Toast.makeText(this.activity, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
            }
        }
    }

    class HomeClickListener implements View.OnClickListener {
        final ShareActivity activity;

        HomeClickListener(ShareActivity shareActivity) {
            this.activity = shareActivity;
        }

        /**
         * Starts MainActivity3 and finishes this screen before asking for the interstitial, so the
         * ad request runs on a finishing activity; with nothing cached, it only starts a load.
         */
        public void onClick(View v) {
            Intent intent = new Intent(ShareActivity.this, MainActivity3.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ShareActivity.this.startActivity(intent);
            ShareActivity.this.finish();
            ShareActivity.this.showInterstitial();
        }
    }

    /**
     * Identical in flow to the other share listeners; only the target package and the toast text
     * differ.
     */
    class InstagramShareListener implements View.OnClickListener {
        final ShareActivity activity;

        InstagramShareListener(ShareActivity shareActivity) {
            this.activity = shareActivity;
        }

        public void onClick(View v) {
            try {
                Uri uriForFile = FileProvider.getUriForFile(ShareActivity.this, "com.selnotix.slowmotion.videomaker.slowmotionvideomaker.slowmo.slowmotion.provider", VideoCropActivity.f1);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setPackage("com.instagram.android");
                intent.setType("video/*");
                StringBuilder sb = new StringBuilder();
                sb.append(ShareActivity.this.getResources().getString(R.string.app_name));
                sb.append(" Created By : https://play.google.com/store/apps/details?id=");
                sb.append(ShareActivity.this.getApplicationContext().getPackageName());
                sb.append("&hl=en");
                intent.putExtra("android.intent.extra.TEXT", sb.toString());
                intent.putExtra("android.intent.extra.STREAM", uriForFile);
                ShareActivity.this.startActivity(Intent.createChooser(intent, "Share Slow Motion Video"));
            } catch (Exception unused) {
                Toast.makeText(this.activity, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * No package is set, so the chooser lists every app that accepts a video SEND. A failure
     * shows a toast.
     */
    class ShareMoreClickListener implements View.OnClickListener {
        /**
         * Used only as the toast context in the catch block below.
         */
        final ShareActivity activity;

        ShareMoreClickListener(ShareActivity shareActivity) {
            this.activity = shareActivity;
        }

        public void onClick(View v) {
            try {
                Uri uriForFile = FileProvider.getUriForFile(ShareActivity.this, "com.selnotix.slowmotion.videomaker.slowmotionvideomaker.slowmo.slowmotion.provider", VideoCropActivity.f1);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("video/*");
                StringBuilder sb = new StringBuilder();
                sb.append(ShareActivity.this.getResources().getString(R.string.app_name));
                sb.append(" Created By : https://play.google.com/store/apps/details?id=");
                sb.append(ShareActivity.this.getApplicationContext().getPackageName());
                sb.append("&hl=en");
                intent.putExtra("android.intent.extra.TEXT", sb.toString());
                intent.putExtra("android.intent.extra.STREAM", uriForFile);
                ShareActivity.this.startActivity(Intent.createChooser(intent, "Share Slow Motion Video"));
            } catch (Exception unused) {
                Toast.makeText(this.activity, "Video can't be shared", Toast.LENGTH_LONG).show();
            }
        }
    }

    class VideoErrorListener implements MediaPlayer.OnErrorListener {
        VideoErrorListener() {
        }

        /**
         * Returning true marks the error as handled, so the VideoView shows no error dialog of its
         * own and the completion listener is not called for this error.
         */
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            Toast.makeText(ShareActivity.this.getApplicationContext(), "Video Player Not Supproting", Toast.LENGTH_SHORT).show();
            return true;
        }
    }

    /**
     * Holds its activity only for the toast, like the other share listeners.
     */
    class WhatsAppShareListener implements View.OnClickListener {
        final ShareActivity activity;

        WhatsAppShareListener(ShareActivity shareActivity) {
            this.activity = shareActivity;
        }

        public void onClick(View v) {
            try {
                Uri uriForFile = FileProvider.getUriForFile(ShareActivity.this, "com.selnotix.slowmotion.videomaker.slowmotionvideomaker.slowmo.slowmotion.provider", VideoCropActivity.f1);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setPackage("com.whatsapp");
                StringBuilder sb = new StringBuilder();
                sb.append(ShareActivity.this.getResources().getString(R.string.app_name));
                sb.append(" Created By : https://play.google.com/store/apps/details?id=");
                sb.append(ShareActivity.this.getApplicationContext().getPackageName());
                sb.append("&hl=en");
                intent.putExtra("android.intent.extra.TEXT", sb.toString());
                // The type here is set after the text extra, unlike the other listeners; the order
                // of setType and putExtra does not change the resulting intent.
                intent.setType("video/*");
                intent.putExtra("android.intent.extra.STREAM", uriForFile);
                ShareActivity.this.startActivity(Intent.createChooser(intent, "Share Slow Motion Video"));
            } catch (Exception unused) {
                Toast.makeText(this.activity, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
            }
        }
    }
}
