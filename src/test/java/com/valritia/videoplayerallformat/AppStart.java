/*
 * One test drives the app's whole start. It loads the video rows through Videos, starts
 * PromoServer on the port of promo_base_url, then walks through the splash, skip, start and main
 * screens. show builds and resumes each activity, prints its texts and writes a numbered PNG.
 * follow polls for the next started activity, idling the main looper so that queued callbacks run.
 */
package com.valritia.videoplayerallformat;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

import host.PromoServer;

/**
 * The app's start under Robolectric, its host here (see README): fills the MediaStore stand-in
 * from the CSV named by -Dvideos (file path, duration in ms, WxH a line), serves the promoted apps
 * of -Dpromo (default stubs/host/promo_apps.json), launches the manifest's launcher activity and
 * follows the launch to the main screen, printing each screen's texts and saving a screenshot of
 * it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private final Application app = RuntimeEnvironment.getApplication();
    private int screen;

    @Test
    public void start() throws Exception {
        Videos.register();
        // Lines with any other cell count, such as blank lines, are skipped; a three-cell line
        // whose middle cell is not a number makes parseLong throw.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("videos", "stubs/host/videos.csv")))) {
            String[] cells = line.split(",");
            if (cells.length == 3) Videos.insert(app, cells[0].trim(), Long.parseLong(cells[1].trim()), cells[2].trim());
        }
        // The server listens where the app's Retrofit base URL points, so that URL must name its
        // port; without one, getPort gives -1.
        int port = URI.create(app.getString(R.string.promo_base_url)).getPort();
        PromoServer server = new PromoServer(port, Paths.get(System.getProperty("promo", "stubs/host/promo_apps.json"))).start();
        try {
            Activity splash = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            Activity skip = show(follow(splash));
            // The skip button starts StartActivity; the permissions are granted before that screen
            // is built, so it goes straight on to the main screen.
            skip.findViewById(R.id.skip).performClick();
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Activity start = show(follow(skip));
            show(follow(start));
        } finally {
            // Stopped in finally so that a failed step doesn't leave the server running.
            server.stop();
        }
    }

    /** Waits for the activity to start the next one. */
    private Intent follow(Activity activity) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, leaving time for the network callback
        // that comes from another thread.
        for (int i = 0; i < 500; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new IllegalStateException(activity.getClass().getSimpleName() + " opened no screen");
    }

    private Activity show(Intent intent) throws Exception {
        // The class is loaded by the intent's component name, so an intent without an explicit
        // component fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, so the screen is laid out
        // before it is drawn.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + type.getSimpleName() + ": " + String.join(" | ", LaunchFlowTest.texts(root)));
        // Width and height are at least 1 because createBitmap rejects zero sizes, which a view
        // without layout reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files are numbered in visit order, e.g. 1-SplashActivity.png, then 2-SkipActivity.png.
        File file = new File("target/screens", (++screen) + "-" + type.getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot " + file.getPath());
        return activity;
    }
}
