/*
 * Shows the videos stored as favourites in a one- or two-column RecyclerView under a large banner
 * ad, with the same first-run tip overlay as the all-videos screen. Only the grid flag arrives
 * through the arguments. The list itself is fetched from Run_GalleryHelper each time the view is
 * created, so a re-created view reflects favourites changed since the last one.
 */
package com.valritia.videoplayerallformat.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritia.videoplayerallformat.AdsFlowWise.AllBannerAds;
import com.valritia.videoplayerallformat.Helper.Run_GalleryHelper;
import com.valritia.videoplayerallformat.R;
import com.valritia.videoplayerallformat.activities.Run_MainActivity;
import com.valritia.videoplayerallformat.adapters.Run_Videos_RecycleAdapter;

public class Run_FavortiesFragment extends Fragment {

    View view;
    RecyclerView recycleview;
    Run_Videos_RecycleAdapter videos_recycleAdapter;
    boolean isGrid = false;
    private RelativeLayout closeView;

    public static Run_FavortiesFragment newInstance(boolean isGrid) {
        Run_FavortiesFragment fragment = new Run_FavortiesFragment();
        Bundle args = new Bundle();
        args.putBoolean("isGrid", isGrid);
        fragment.setArguments(args);
         return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater
                                         inflater, ViewGroup container, Bundle savedInstanceState) {

        if (this.getArguments() != null) {
            // A missing key defaults to a one-column list.
            isGrid = getArguments().getBoolean("isGrid", false);
        }
        view = inflater.inflate(R.layout.run_fragment_favortie, container, false);

        FrameLayout mainadcontainer = view.findViewById(R.id.MainContainer);
        ImageView img_ad_square = view.findViewById(R.id.img_square);
        AllBannerAds.Large_Banner(getContext(), mainadcontainer, img_ad_square);
        recycleview = view.findViewById(R.id.recycleview);
        closeView = view.findViewById(R.id.closeView);

        SharedPreferences prefs_tips = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Shared with the all-videos fragment: once either one writes true, neither shows the tip
        // on later view creations while the preference stays set.
        boolean previouslyStarted_chk = prefs_tips.getBoolean(getString(R.string.pref_previously_started), Boolean.FALSE);
        if (!previouslyStarted_chk) {
             SharedPreferences.Editor edit = prefs_tips.edit();
             edit.putBoolean(getString(R.string.pref_previously_started), Boolean.TRUE);
             edit.commit();
             closeView.setVisibility(View.VISIBLE);
        }
        // Hides the tip for this view only; the stored flag was already set when it was shown.
        closeView.setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                closeView.setVisibility(View.GONE);
            }
        });

        // Passes true as the third argument, where the all-videos screen passes false. The
        // favourites list is loaded synchronously on the main thread during view creation.
        videos_recycleAdapter = new Run_Videos_RecycleAdapter((Run_MainActivity) getActivity(), isGrid, true, new Run_GalleryHelper().fetchFavouriteVideos(getContext()));
         // A span count of 2 lays items out two per row; 1 gives a single column.
         recycleview.setLayoutManager(new GridLayoutManager(getActivity(), isGrid ? 2 : 1));
         recycleview.setAdapter(videos_recycleAdapter);
         recycleview.getLayoutManager().setItemPrefetchEnabled(false);

         return view;

    }


}
