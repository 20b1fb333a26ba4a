/*
 * Robolectric tests for the launch screens: the splash loading from PromoServer or going on
 * without it, the skip screen, permission handling, back navigation to the exit or thank screens,
 * the more-apps grid, and the exit and thank dialogs. Each test starts from empty
 * AllCommonKeyPlace lists, and knownApps fills two entries directly. next reads the next started
 * intent, while awaitNext polls for one that a network callback starts.
 */
package com.valritia.videoplayerallformat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.valritia.videoplayerallformat.AppSdk.AllCommonKeyPlace;
import com.valritia.videoplayerallformat.AppSdk.AppModel;
import com.valritia.videoplayerallformat.StartSplash.ExitActivity;
import com.valritia.videoplayerallformat.StartSplash.MoreActivity;
import com.valritia.videoplayerallformat.StartSplash.SkipActivity;
import com.valritia.videoplayerallformat.StartSplash.SplashActivity;
import com.valritia.videoplayerallformat.StartSplash.StartActivity;
import com.valritia.videoplayerallformat.StartSplash.ThankActivity;
import com.valritia.videoplayerallformat.activities.Run_MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import host.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The lists are static and outlive each test, so they are emptied before every test to keep
     * the results independent of test order.
     */
    @Before
    public void clearLists() {
        AllCommonKeyPlace.CrossData.clear();
        AllCommonKeyPlace.HotData.clear();
        AllCommonKeyPlace.AllAppData.clear();
        AllCommonKeyPlace.mainlist.clear();
    }

    /**
     * Two apps, one cross-platform and one account app, with empty logo and banner; mainlist gets
     * both, cross-platform first, in the order SplashActivity uses.
     */
    private void knownApps() {
        AllCommonKeyPlace.CrossData.add(new AppModel("Photo Editor", "", "com.example.photoeditor", ""));
        AllCommonKeyPlace.AllAppData.add(new AppModel("Music Player", "", "com.example.musicplayer", ""));
        AllCommonKeyPlace.mainlist.addAll(AllCommonKeyPlace.CrossData);
        AllCommonKeyPlace.mainlist.addAll(AllCommonKeyPlace.AllAppData);
    }

    /**
     * Collects every TextView text depth-first, a view's own text before its children's; AppStart
     * also uses it to print screens.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call gives the one after
     * it, or null.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the server's answer, which arrives on another thread, to start the next screen. */
    private static Intent awaitNext(Activity activity) throws InterruptedException {
        Intent intent = null;
        // Up to 200 polls of 20 ms, about four seconds; null comes back if nothing started.
        for (int i = 0; i < 200 && intent == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            intent = next(activity);
        }
        return intent;
    }

    @Test
    public void launchLoadsPromotedAppsFromServerAndOpensSkipGrid() throws Exception {
        // PromoServer has to listen on the port named in promo_base_url, since SplashActivity
        // builds its client from that string.
        int port = URI.create(app.getString(R.string.promo_base_url)).getPort();
        PromoServer server = new PromoServer(port, Paths.get("stubs/host/promo_apps.json")).start();
        try {
            // a second launch in the same process replaces the apps rather than adding them again
            for (int launch = 0; launch < 2; launch++) {
                SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
                Intent intent = awaitNext(splash);
                assertEquals(SkipActivity.class.getName(), intent.getComponent().getClassName());
                assertTrue(splash.isFinishing());
            }
        } finally {
            server.stop();
        }
        // Two entries after two launches shows that the second load replaced the first instead of
        // appending to it.
        assertEquals(2, AllCommonKeyPlace.mainlist.size());
        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        RecyclerView grid = skip.findViewById(R.id.list);
        // Idling lets the RecyclerView lay out its rows before their texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = texts(grid);
        assertTrue(shown.contains("Photo Editor"));
        assertTrue(shown.contains("Music Player"));
    }

    @Test
    public void launchWithoutServerStillOpensSkip() throws Exception {
        // No server is started here, so the call fails and onFailure still opens SkipActivity
        // while the lists stay empty.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = awaitNext(splash);
        assertEquals(SkipActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(AllCommonKeyPlace.mainlist.isEmpty());
    }

    @Test
    public void skipLeadsThroughPermissionToMainScreen() {
        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        // The skip button starts StartActivity, and that intent is reused below to build the
        // screen.
        skip.findViewById(R.id.skip).performClick();
        Intent start = next(skip);
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());

        // Granted before StartActivity is built, so its first permission check passes and no
        // request is made.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartActivity startActivity = Robolectric.buildActivity(StartActivity.class, start).setup().get();
        assertEquals(Run_MainActivity.class.getName(), next(startActivity).getComponent().getClassName());

        // The more icon of the same SkipActivity opens MoreActivity; the earlier next call already
        // took the StartActivity intent off the queue.
        skip.findViewById(R.id.img_more).performClick();
        assertEquals(MoreActivity.class.getName(), next(skip).getComponent().getClassName());
    }

    @Test
    public void permissionAskedThenGrantedOrRefused() {
        StartActivity asked = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Without a grant, the request appears as a started intent carrying
        // ACTION_REQUEST_PERMISSIONS.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(asked).getAction());
        String[] permissions = shadowOf(asked).getLastRequestedPermission().requestedPermissions;
        // The results are delivered by hand with request code 1001 and both grants, and the main
        // screen opens.
        asked.onRequestPermissionsResult(1001, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Run_MainActivity.class.getName(), next(asked).getComponent().getClassName());

        StartActivity refused = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Both permissions denied: the screen finishes instead of opening the main screen.
        refused.onRequestPermissionsResult(1001, permissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());
        // GPermission_CM sends a permanent refusal to the app's settings page.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next(refused).getAction());

        // a grant after a refusal does not open the main screen
        StartActivity mixed = Robolectric.buildActivity(StartActivity.class).setup().get();
        mixed.onRequestPermissionsResult(1001, permissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertTrue(mixed.isFinishing());
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next(mixed).getAction());
    }

    @Test
    public void backFromSkipOpensExitWhenAppsKnownElseThank() {
        // With every list empty there are no apps to offer, so back leads to ThankActivity.
        SkipActivity empty = Robolectric.buildActivity(SkipActivity.class).setup().get();
        empty.onBackPressed();
        assertEquals(ThankActivity.class.getName(), next(empty).getComponent().getClassName());

        // Once knownApps fills the lists, a new SkipActivity sends back to ExitActivity instead.
        knownApps();
        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        skip.onBackPressed();
        assertEquals(ExitActivity.class.getName(), next(skip).getComponent().getClassName());
    }

    @Test
    public void moreAppsDownloadOpensStorePage() {
        knownApps();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        RecyclerView grid = more.findViewById(R.id.list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getChildCount());
        // The row order is not assumed, so the Music Player row is found by its text.
        int index = texts(grid.getChildAt(0)).contains("Music Player") ? 0 : 1;
        grid.getChildAt(index).findViewById(R.id.download).performClick();
        Intent store = next(more);
        // Download opens a VIEW intent on the store details page for that row's package.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.musicplayer", store.getDataString());

        // after a scroll, each row shows, and its Install opens, the app at its own position
        for (int i = 0; i < 22; i++) {
            // 22 more entries besides the two known apps make the list long enough that scrolling
            // by 10000 px moves past the first rows.
            AllCommonKeyPlace.HotData.add(new AppModel("Pocket Tool " + i, "", "com.example.tool" + i, ""));
        }
        // A fresh MoreActivity is built so that its grid reads the enlarged lists.
        more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        grid = more.findViewById(R.id.list);
        shadowOf(Looper.getMainLooper()).idle();
        grid.scrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each child's adapter position indexes templist, the list the grid shows, so a row
            // bound at a stale position fails either the name check or the package check.
            AppModel model = AllCommonKeyPlace.templist.get(grid.getChildAdapterPosition(grid.getChildAt(i)));
            assertEquals(model.getAppname(), ((TextView) grid.getChildAt(i).findViewById(R.id.appname)).getText().toString());
            grid.getChildAt(i).findViewById(R.id.download).performClick();
            // Each click's intent is read right away, so next returns the one for this row.
            assertTrue(next(more).getDataString().endsWith("=" + model.getPackageName()));
        }
    }

    @Test
    public void exitDialogYesOpensThankNoCloses() {
        knownApps();
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // txtyes on the exit screen opens a dialog that lists the known apps.
        exit.findViewById(R.id.txtyes).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        List<String> listed = texts(dialog.findViewById(R.id.list));
        assertTrue(listed.contains("Photo Editor") && listed.contains("Music Player"));
        // txt_no closes the dialog, and idling 300 ms lets any delayed dismissal run; no screen
        // opens.
        dialog.findViewById(R.id.txt_no).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertFalse(dialog.isShowing());
        assertNull(next(exit));

        // Back opens the same dialog again; its txt_yes closes it, opens ThankActivity and
        // finishes the exit screen.
        exit.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        again.findViewById(R.id.txt_yes).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertFalse(again.isShowing());
        assertEquals(ThankActivity.class.getName(), next(exit).getComponent().getClassName());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void thankScreenButtonsAndRateDialog() {
        // ll_no and ll_yes both finish the thank screen, so each check uses a new instance.
        ThankActivity no = Robolectric.buildActivity(ThankActivity.class).setup().get();
        no.findViewById(R.id.ll_no).performClick();
        assertTrue(no.isFinishing());

        ThankActivity yes = Robolectric.buildActivity(ThankActivity.class).setup().get();
        yes.findViewById(R.id.ll_yes).performClick();
        assertTrue(yes.isFinishing());

        ThankActivity rate = Robolectric.buildActivity(ThankActivity.class).setup().get();
        // Tapping the animation opens the rate dialog: maybe-later closes it without starting
        // anything, while OK opens the app's store page and leaves the thank screen running.
        rate.findViewById(R.id.animation_view).performClick();
        Dialog later = ShadowDialog.getLatestDialog();
        later.findViewById(R.id.txtmaybe).performClick();
        assertFalse(later.isShowing());
        assertNull(next(rate));
        rate.findViewById(R.id.animation_view).performClick();
        Dialog ok = ShadowDialog.getLatestDialog();
        ok.findViewById(R.id.txtok).performClick();
        assertFalse(ok.isShowing());
        assertEquals("market://details?id=com.valritia.videoplayerallformat", next(rate).getDataString());
        assertFalse(rate.isFinishing());
    }
}
