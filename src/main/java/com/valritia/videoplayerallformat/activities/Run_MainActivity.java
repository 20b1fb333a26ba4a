/*
 * Main screen that hosts one of three fragment lists in R.id.content: folders, all videos or
 * favorites. navClick chooses the list and shows one of view1, view2 and view3 to mark the chosen
 * tab. The isGrid flag is passed to each fragment's newInstance and is flipped from a popup menu,
 * which also opens settings, a share chooser and MoreActivity. The folders fragment is shown
 * first, and back returns to it before the activity finishes. onPause and onResume also call into
 * MyApplication.
 */
package com.valritia.videoplayerallformat.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valritia.videoplayerallformat.AdsFlowWise.AllIntertitial;
import com.valritia.videoplayerallformat.Helper.Run_GalleryHelper;
import com.valritia.videoplayerallformat.MyApplication;
import com.valritia.videoplayerallformat.R;
import com.valritia.videoplayerallformat.StartSplash.MoreActivity;
import com.valritia.videoplayerallformat.fragments.Run_AllVideosFragment;
import com.valritia.videoplayerallformat.fragments.Run_FavortiesFragment;
import com.valritia.videoplayerallformat.fragments.Run_FoldersFragment;
import com.valritia.videoplayerallformat.theme.ThemeCompatActivity_CM;
import com.valritia.videoplayerallformat.utils_project.MyPrefrences;

public class Run_MainActivity extends ThemeCompatActivity_CM implements PopupMenu.OnMenuItemClickListener {

    Activity activity;
    /**
     * Passed to each fragment's newInstance on tab switches; setStyle updates it.
     */
    public boolean isGrid = false;


    boolean isAnyNativeAdLoaded = false;
    FragmentManager fragmentManager;
    MyPrefrences myPrefrences;

    View view1, view2, view3;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setLayout(R.layout.activity_main_cm);
        super.onCreate(savedInstanceState);
        AllIntertitial.loadAds(this);
        AllIntertitial.diffAds(this);
        activity = this;
        fragmentManager = getSupportFragmentManager();
        // The first fragment is opened before the indicator views are looked up, so they keep the
        // visibility the layout gives them until a tab is tapped.
        openFragment(Run_FoldersFragment.newInstance(isGrid));
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        myPrefrences = new MyPrefrences(this);

    }




    /**
     * Only taps on imageView_menu are acted on; any other view id is ignored.
     */
    public void onClick(View view) {
        int itemId = view.getId();
        if (itemId == R.id.imageView_menu) {
            showMenuOptions(view);
        }
    }

    public void showMenuOptions(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.mainactivity_options, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
        popupMenu.getMenu();
    }

    public void navClick(View view) {
        int itemId = view.getId();
        fragmentManager.beginTransaction();


        // Each branch shows its own indicator view, hides the other two, and replaces the content
        // with a newly built fragment carrying the current isGrid.
        if (itemId == R.id.navigation_folders) {

            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
            Fragment fragment = Run_FoldersFragment.newInstance(isGrid);
            openFragment(fragment);
        } else if (itemId == R.id.navigation_allvideos) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.GONE);
            // The video list is fetched from the gallery on each tap of this tab and handed to the
            // fragment as the allVideos result.
            Fragment fragment = Run_AllVideosFragment.newInstance(new Run_GalleryHelper()
                    .fetchGalleryVideo(getApplicationContext()).allVideos, isGrid);
            openFragment(fragment);
        } else if (itemId == R.id.navigation_fav) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.VISIBLE);
            Fragment fragment = Run_FavortiesFragment.newInstance(isGrid);
            openFragment(fragment);
        }
    }

    public void openFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes the fragments in R.id.content and addToBackStack records the swap, so
        // each tab switch adds one more back-stack entry.
        transaction.replace(R.id.content, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void setStyle(boolean isGrid) {
        this.isGrid = isGrid;
        // The fragment already in the container is committed again through openFragment; the new
        // isGrid value reaches fragments built on later tab switches through newInstance.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.content);
        openFragment(current);
    }

    private void share() {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Video Player");
        // The shared text is a Play Store details link for this app's package, with a fixed
        // subject, offered through the system chooser.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
                + "com.valritia.videoplayerallformat");
        startActivity(Intent.createChooser(shareIntent, "Share link!"));

    }

    private void moreapps() {

        startActivity(new Intent(this, MoreActivity.class));
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.setting:
                startActivity(new Intent(this, Run_SettingActivity.class));
                return true;
            case R.id.share:
                share();
                return true;
            case R.id.moreapps:
                moreapps();
                return true;
            case R.id.style:
                setStyle(!isGrid);
                return true;
            // Unknown menu ids fall back to the activity's standard options-item handling.
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * On pause the application object gets setRunningActivity(false); on resume it is given this
     * activity through setCurrentActivity.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((MyApplication) getApplicationContext()).setRunningActivity(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MyApplication) getApplicationContext()).setCurrentActivity(this);
    }


    @Override
    public void onBackPressed() {

        // Back never pops the fragment back stack here: from the folders fragment it finishes the
        // activity, and from any other fragment it fires a click on the folders tab instead.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content);


        if (currentFragment instanceof Run_FoldersFragment) {
            finish();
        } else {
            findViewById(R.id.navigation_folders).performClick();
        }
    }

}
