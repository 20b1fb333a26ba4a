/*
 * Shows one list of videos, passed in through the fragment arguments, in a one- or two-column
 * RecyclerView under a large banner ad. newInstance packs the list and grid flag into a Bundle,
 * and onCreateView reads them back before building the Run_Videos_RecycleAdapter, so the fragment
 * must be created through newInstance to get any rows. A first-run tip overlay is shown once,
 * guarded by a flag in the default shared preferences.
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
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.valritia.videoplayerallformat.AdsFlowWise.AllBannerAds;
import com.valritia.videoplayerallformat.R;
import com.valritia.videoplayerallformat.activities.Run_MainActivity;
import com.valritia.videoplayerallformat.adapters.Run_Videos_RecycleAdapter;
import com.valritia.videoplayerallformat.models.Run_VideoDataModel;

import java.util.ArrayList;

public class Run_AllVideosFragment extends Fragment {

    View view;
    RecyclerView recycleview;
    Run_Videos_RecycleAdapter videos_recycleAdapter;
    ArrayList<Run_VideoDataModel> arrayList = new ArrayList<>();
    boolean isGrid = false;
    private RelativeLayout closeView;

    /**
     * Values go into the arguments Bundle rather than fields because fragment arguments are kept
     * when the system re-creates the fragment.
     */
    public static Run_AllVideosFragment newInstance(ArrayList<Run_VideoDataModel> arrayList, boolean isGrid) {
        Run_AllVideosFragment fragment = new Run_AllVideosFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("arraydata", arrayList);
        args.putBoolean("isGrid", isGrid);
        fragment.setArguments(args);
         return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater
                                         inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.getArguments() != null) {
            // If the arguments exist but lack this key, this returns null and replaces the empty
            // default list.
            arrayList = getArguments().getParcelableArrayList("arraydata");
            isGrid = getArguments().getBoolean("isGrid", false);
         }
         view = inflater.inflate(R.layout.run_fragment_all_videos, container, false);
         FrameLayout mainadcontainer = view.findViewById(R.id.MainContainer);
         ImageView img_ad_square = view.findViewById(R.id.img_square);
         AllBannerAds.Large_Banner(getContext(), mainadcontainer, img_ad_square);
         recycleview = view.findViewById(R.id.recycleview);
         closeView = view.findViewById(R.id.closeView);
         SharedPreferences prefs_tips = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The favourites fragment reads and writes this same key, so whichever of the two screens
        // is created first shows the tip and sets the flag for both.
        boolean previouslyStarted_chk = prefs_tips.getBoolean(getString(R.string.pref_previously_started), Boolean.FALSE);
        if (!previouslyStarted_chk) {
             SharedPreferences.Editor edit = prefs_tips.edit();
             edit.putBoolean(getString(R.string.pref_previously_started), Boolean.TRUE);
             // commit writes synchronously, so the flag is stored before the overlay appears.
             edit.commit();
             closeView.setVisibility(View.VISIBLE);
        }
        closeView.setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                closeView.setVisibility(View.GONE);
            }
        });
        ((SimpleItemAnimator) recycleview.getItemAnimator()).setSupportsChangeAnimations(false);
         // The host activity must be Run_MainActivity or the cast throws; the favourites screen
         // passes true where this passes false.
         videos_recycleAdapter = new Run_Videos_RecycleAdapter((Run_MainActivity) getActivity(), isGrid, false, arrayList);
         // A span count of 2 gives a grid, and 1 makes the grid manager act as a plain vertical
         // list.
         recycleview.setLayoutManager(new GridLayoutManager(getActivity(), isGrid ? 2 : 1));
         recycleview.setAdapter(videos_recycleAdapter);
         // With prefetch off, rows are bound only as they scroll into view.
         recycleview.getLayoutManager().setItemPrefetchEnabled(false);

         return view;

    }


}
