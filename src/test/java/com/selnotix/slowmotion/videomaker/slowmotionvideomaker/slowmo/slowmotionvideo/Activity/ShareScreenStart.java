/*
 * Runs the share screen on a real video outside the test suite, draws its window into a bitmap and
 * saves that as target/share-screen.png, printing the played path and the image's location.
 */
package com.selnotix.slowmotion.videomaker.slowmotionvideomaker.slowmo.slowmotionvideo.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.VideoView;

import com.selnotix.slowmotion.videomaker.slowmotionvideomaker.slowmo.slowmotionvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start of the app: Robolectric stands for the phone. The video given as -Dvideo=PATH is
 * copied onto the device storage and the share screen is started for it as the app starts it.
 * Left out of the plain test run by its name; README.md gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareScreenStart {
    @Test
    public void start() throws Exception {
        // Without -Dvideo the property is null, and the File constructor throws
        // NullPointerException.
        File source = new File(System.getProperty("video"));
        File video = new File(Environment.getExternalStorageDirectory(), source.getName());
        // Files.copy with no options throws FileAlreadyExistsException if a file of that name is
        // already there.
        Files.copy(source.toPath(), video.toPath());
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, ShareActivityTest.intentFor(video))
                .setup().get();
        VideoView videoView = activity.findViewById(R.id.videoView);
        System.out.println("VideoView plays: " + shadowOf(videoView).getVideoPath());

        View screen = activity.getWindow().getDecorView();
        // The decor view has its size from setup(); with NATIVE graphics, draw paints real pixels
        // into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = Paths.get("target", "share-screen.png").toAbsolutePath().toFile();
        // FileOutputStream does not create missing directories, so this fails if target does not
        // exist.
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png);
    }
}
