/*
 * Lists the video folders found on the device in a one- or two-column RecyclerView under a large
 * banner ad. The grid flag is read in onCreate, which runs before onCreateView. The folder map is
 * fetched from Run_GalleryHelper while the view is built. Tapping a folder is handled by the
 * folder view holder, which opens that folder's videos.
 */
package com.valritia.videoplayerallformat.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritia.videoplayerallformat.AdsFlowWise.AllBannerAds;
import com.valritia.videoplayerallformat.Helper.Run_GalleryHelper;
import com.valritia.videoplayerallformat.R;
import com.valritia.videoplayerallformat.activities.Run_MainActivity;
import com.valritia.videoplayerallformat.adapters.Run_Folders_RecycleAdapter;

public class Run_FoldersFragment extends Fragment {

    View view;
    RecyclerView recycleview;
    Run_Folders_RecycleAdapter folders_recycleAdapter;
    boolean isGrid;

    public static Run_FoldersFragment newInstance(boolean isGrid) {
        Run_FoldersFragment videoFolderFragment = new Run_FoldersFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGrid", isGrid);
        videoFolderFragment.setArguments(bundle);
         return videoFolderFragment;
    }


    @Override
    public void onCreate(Bundle bundle) {
         super.onCreate(bundle);
        if (this.getArguments() != null) {
            // Without arguments or without the key, the field stays false and the list has one
            // column.
            this.isGrid = getArguments().getBoolean("isGrid", false);
         }
    }

    @Override
    public View onCreateView(LayoutInflater
                                         inflater, ViewGroup container, Bundle savedInstanceState) {
         view = inflater.inflate(R.layout.run_fragment_folders, container, false);
         FrameLayout mainadcontainer = view.findViewById(R.id.MainContainer);
         ImageView img_ad_square = view.findViewById(R.id.img_square);
         AllBannerAds.Large_Banner(getContext(), mainadcontainer, img_ad_square);
         recycleview = view.findViewById(R.id.recycleview);
         Run_GalleryHelper.GalleryData galleryData =
                new Run_GalleryHelper().fetchGalleryVideo(getContext());
        // With a null map, no adapter or layout manager is set, so the list stays empty while the
        // banner still loads.
        if (galleryData.videoFolderMap != null) {
            folders_recycleAdapter =
                    new Run_Folders_RecycleAdapter((Run_MainActivity) getActivity(), galleryData.videoFolderMap, this.isGrid);
             // This must come before setAdapter, because RecyclerView rejects a change to stable
             // ids once the adapter has observers.
             folders_recycleAdapter.setHasStableIds(true);
             recycleview.setLayoutManager(new GridLayoutManager(getActivity(), this.isGrid ? 2 : 1));
             recycleview.setAdapter(folders_recycleAdapter);
             recycleview.getLayoutManager().setItemPrefetchEnabled(false);

         }
        return view;

    }


}
