/*
 * Drives the app's main screen under Robolectric against a seeded video store and checks its
 * folder, all-videos and favourites tabs, the star, delete and open actions on rows, the options
 * menu and back handling. Before the activity is built, setUp registers the store and adds four
 * videos: three in Movies and one in Camera. The helpers current, list, row and tab all read the
 * field main, so tests that build more than one screen reassign main before calling them. The main
 * looper is paused, so after each click idle runs the queued fragment and list work before
 * anything is asserted.
 */
package com.valritia.videoplayerallformat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritia.videoplayerallformat.StartSplash.MoreActivity;
import com.valritia.videoplayerallformat.activities.Run_MainActivity;
import com.valritia.videoplayerallformat.activities.Run_SettingActivity;
import com.valritia.videoplayerallformat.activities.Run_VideoPlayerActivity;
import com.valritia.videoplayerallformat.adapters.Run_Videos_RecycleAdapter;
import com.valritia.videoplayerallformat.fragments.Run_AllVideosFragment;
import com.valritia.videoplayerallformat.fragments.Run_FavortiesFragment;
import com.valritia.videoplayerallformat.fragments.Run_FoldersFragment;
import com.valritia.videoplayerallformat.models.Run_VideoDataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import host.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Run_MainActivity main;
    private String clipA;

    @Before
    public void setUp() throws Exception {
        // Registering and adding come before the activity is built so that its first scan finds
        // all four videos; durations are in milliseconds, e.g. 125000 is later shown as "2 min, 5
        // sec".
        Videos.register();
        // Only this clip's returned value is kept; tests use it both as the file path on disk and
        // as the key in the favourites store.
        clipA = Videos.add(RuntimeEnvironment.getApplication(), "Movies", "a.mp4", 60000, "1920x1080");
        Videos.add(RuntimeEnvironment.getApplication(), "Movies", "b.mp4", 125000, "1920x1080");
        Videos.add(RuntimeEnvironment.getApplication(), "Movies", "c.mp4", 5000, "1280x720");
        Videos.add(RuntimeEnvironment.getApplication(), "Camera", "d.mp4", 30000, "1080x1920");
        // setup() takes the activity through create, start and resume; the idle that follows lets
        // work posted during those steps run.
        main = Robolectric.buildActivity(Run_MainActivity.class).setup().get();
        idle();
    }

    /**
     * Runs every task already queued on the main looper; without it, fragment changes posted by a
     * click would not have happened yet when the test asserts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The fragment now in the R.id.content container, which tab clicks and folder taps replace.
     */
    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private RecyclerView list() {
        // Requires the current fragment to have a view holding a recycleview; getView() returns
        // null otherwise and this line throws.
        return current().getView().findViewById(R.id.recycleview);
    }

    /** The shown row whose title is the given one. */
    private View row(String title) {
        RecyclerView list = list();
        // Only laid-out children are searched, so a row scrolled off screen counts as absent; null
        // means no shown row carries that text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (LaunchFlowTest.texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Clicks a bottom-navigation view by id, then idles so the fragment switch has finished before
     * the caller looks at it.
     */
    private void tab(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    /** The MediaStore stand-in, keeping each cursor that it hands out. */
    public static class KeptCursors extends MediaStoreProvider {
        /**
         * Static, so it outlives a single test; the test that counts cursors clears it first.
         */
        static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Each cursor the parent returns is recorded before it is handed back, which lets the
            // test check afterwards that the caller closed it.
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    @Test
    public void foldersTabCountsVideosAndOpensAFolder() {
        assertTrue(current() instanceof Run_FoldersFragment);
        List<String> movies = LaunchFlowTest.texts(row("Movies"));
        // The second text in a folder row is its count: three Movies videos give "3 Videos", and
        // the single Camera video gives the singular "1 Video".
        assertEquals("3 Videos", movies.get(1));
        assertEquals("1 Video", LaunchFlowTest.texts(row("Camera")).get(1));

        // Opening a folder switches to the all-videos fragment filtered to that folder: d.mp4 is
        // shown and a.mp4, which is in Movies, is not.
        row("Camera").performClick();
        idle();
        assertTrue(current() instanceof Run_AllVideosFragment);
        assertTrue(row("d.mp4") != null);
        assertTrue(row("a.mp4") == null);

        // the scan closes the cursors that it reads
        KeptCursors.cursors.clear();
        // Registers KeptCursors under the "media" authority, so the next screen's scan queries go
        // through it and each cursor is recorded.
        Robolectric.setupContentProvider(KeptCursors.class, "media");
        main = Robolectric.buildActivity(Run_MainActivity.class).setup().get();
        // Building the screen runs exactly two queries, and each cursor must already be closed by
        // the time setup returns.
        assertEquals(2, KeptCursors.cursors.size());
        for (Cursor cursor : KeptCursors.cursors) assertTrue(cursor.isClosed());
    }

    @Test
    public void twoMainScreensKeepTheirOwnLists() {
        Run_MainActivity folders = main;
        // A second screen, switched to all videos, checks that screens built earlier keep the
        // lists they loaded.
        Run_MainActivity videos = Robolectric.buildActivity(Run_MainActivity.class).setup().get();
        idle();
        main = videos;
        tab(R.id.navigation_allvideos);
        // a later main screen lists other videos
        main.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.DISPLAY_NAME + " = ?", new String[]{"d.mp4"});
        ((MyApplication) main.getApplication()).dbHelper.insertFavUrl(clipA);
        // A third screen is built after d.mp4 is deleted from the store and a.mp4 is starred, then
        // opened on favourites; the earlier two screens must not change because of it.
        main = Robolectric.buildActivity(Run_MainActivity.class).setup().get();
        idle();
        tab(R.id.navigation_fav);

        main = videos;
        // The second screen still lists b.mp4, and a tap on the row still starts the player with
        // b.mp4 in its "videoclass" extra.
        row("b.mp4").findViewById(R.id.toplinearcustom).performClick();
        assertEquals("b.mp4", ((Run_VideoDataModel) shadowOf(videos).getNextStartedActivity().getParcelableExtra("videoclass")).getTitle());
        main = folders;
        // The first screen still shows d.mp4 in Camera, although d.mp4 was deleted from the store
        // after that screen scanned.
        row("Camera").performClick();
        idle();
        assertTrue(row("d.mp4") != null);
    }

    @Test
    public void allVideosTabShowsTitlesDurationsAdSlotAndTipOnce() {
        tab(R.id.navigation_allvideos);
        assertTrue(current() instanceof Run_AllVideosFragment);
        // Switching to all videos shows view2 and hides view1.
        assertEquals(View.VISIBLE, main.findViewById(R.id.view2).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.view1).getVisibility());
        // an ad slot first, then the four videos
        assertEquals(5, list().getAdapter().getItemCount());
        assertTrue(LaunchFlowTest.texts(list().getChildAt(0)).contains("Ad"));
        // 125000 ms is 125 s, which is split into 2 min and 5 sec.
        assertEquals("2 min, 5 sec", LaunchFlowTest.texts(row("b.mp4")).get(1));

        // The tip shows the first time the tab opens. Once it is closed, it stays hidden in the
        // view that the next tab click shows.
        View tip = current().getView().findViewById(R.id.closeView);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        assertEquals(View.GONE, tip.getVisibility());
        tab(R.id.navigation_allvideos);
        assertEquals(View.GONE, current().getView().findViewById(R.id.closeView).getVisibility());
    }

    @Test
    public void starMarksFavouriteAndUnstarRemovesItFromFavourites() {
        tab(R.id.navigation_allvideos);
        // A star click records clipA in the favourites store and shows the favourite marker on
        // that row only.
        row("a.mp4").findViewById(R.id.imageView_favoption).performClick();
        idle();
        assertTrue(((MyApplication) main.getApplication()).dbHelper.isUrlFavourite(clipA));
        assertEquals(View.VISIBLE, row("a.mp4").findViewById(R.id.imageView_favvideo).getVisibility());
        assertEquals(View.GONE, row("b.mp4").findViewById(R.id.imageView_favvideo).getVisibility());
        // unstar outside the favourites keeps the video in the list
        row("b.mp4").findViewById(R.id.imageView_favoption).performClick();
        idle();
        row("b.mp4").findViewById(R.id.imageView_favoption).performClick();
        idle();
        assertEquals(View.GONE, row("b.mp4").findViewById(R.id.imageView_favvideo).getVisibility());

        // The favourites tab lists only a.mp4; unstarring it there removes the row and clears the
        // entry in the store.
        tab(R.id.navigation_fav);
        assertTrue(current() instanceof Run_FavortiesFragment);
        assertTrue(row("a.mp4") != null);
        assertTrue(row("b.mp4") == null);
        row("a.mp4").findViewById(R.id.imageView_favoption).performClick();
        idle();
        assertTrue(row("a.mp4") == null);
        assertFalse(((MyApplication) main.getApplication()).dbHelper.isUrlFavourite(clipA));
    }

    @Test
    public void deleteRemovesVideoFromMediaStoreFileAndList() {
        tab(R.id.navigation_allvideos);
        // A delete removes the row, the file on disk, and the media-store record; the record is
        // looked up by its DATA path and zero rows are expected.
        row("a.mp4").findViewById(R.id.imageView_deleteoption).performClick();
        idle();
        assertTrue(row("a.mp4") == null);
        assertTrue(row("b.mp4") != null);
        assertFalse(new File(clipA).exists());
        try (Cursor cursor = main.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Video.Media.DATA + " = ?", new String[]{clipA}, null)) {
            assertEquals(0, cursor.getCount());
        }

        // the grid style has no ad slots, after a delete either
        menu(R.id.style);
        tab(R.id.navigation_allvideos);
        row("b.mp4").findViewById(R.id.imageView_deleteoption).performClick();
        idle();
        assertFalse(((Run_Videos_RecycleAdapter) list().getAdapter()).videoDataModels.contains(null));
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void tappingAVideoOpensThePlayerWithIt() {
        tab(R.id.navigation_allvideos);
        // A tap on the row's toplinearcustom area starts the player, with the row's model under
        // "videoclass".
        row("c.mp4").findViewById(R.id.toplinearcustom).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Run_VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("c.mp4", ((Run_VideoDataModel) intent.getParcelableExtra("videoclass")).getTitle());
    }

    private void menu(int id) {
        // Inflates the same options menu that the activity uses, anchored at its menu button, and
        // passes one item straight to onMenuItemClick without showing the popup; the assertion
        // requires that the click is reported as handled.
        PopupMenu popup = new PopupMenu(main, main.findViewById(R.id.imageView_menu));
        popup.inflate(R.menu.mainactivity_options);
        Menu menu = popup.getMenu();
        assertTrue(main.onMenuItemClick(menu.findItem(id)));
    }

    @Test
    public void mainMenuItems() {
        // The real menu button is clicked once; its popup is not read, and each item is driven
        // through the helper instead.
        main.findViewById(R.id.imageView_menu).performClick();
        menu(R.id.setting);
        assertEquals(Run_SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Share starts a chooser that wraps the real share intent under EXTRA_INTENT; the text of
        // that intent is the app's store page.
        menu(R.id.share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.valritia.videoplayerallformat",
                share.getStringExtra(Intent.EXTRA_TEXT));
        menu(R.id.moreapps);
        assertEquals(MoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The style item sets isGrid; the folders tab then lays out two columns, and its rows
        // still carry toplinearcustom.
        menu(R.id.style);
        idle();
        assertTrue(main.isGrid);
        tab(R.id.navigation_folders);
        assertEquals(2, ((GridLayoutManager) list().getLayoutManager()).getSpanCount());
        assertTrue(row("Movies").findViewById(R.id.toplinearcustom) != null);
    }

    @Test
    public void backReturnsToFoldersThenCloses() {
        // Back from favourites returns to folders and shows view1 without finishing; a second
        // back, from folders, finishes the activity.
        tab(R.id.navigation_fav);
        main.onBackPressed();
        idle();
        assertTrue(current() instanceof Run_FoldersFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.view1).getVisibility());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
