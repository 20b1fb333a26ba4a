package com.valritia.videoplayerallformat.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.valritia.videoplayerallformat.Helper.Run_GalleryHelper;
import com.valritia.videoplayerallformat.MyApplication;
import com.valritia.videoplayerallformat.R;
import com.valritia.videoplayerallformat.activities.Run_VideoPlayerActivity;
import com.valritia.videoplayerallformat.adapters.Run_Videos_RecycleAdapter;
import com.valritia.videoplayerallformat.models.Run_VideoDataModel;
import com.valritia.videoplayerallformat.utils_project.CommonMethods_CM;

import java.util.ArrayList;

/**
 * One video row: a tap plays the video, and the swipe options delete it or toggle it as a
 * favourite. Each holder works on the adapter and activity it was built with.
 */
public class Run_SimpleViewHolder_Videos extends RecyclerView.ViewHolder implements View.OnClickListener {
    Run_Videos_RecycleAdapter recyclerAdapter;
    public Activity activity;
    boolean isFavourite;

    public ImageView imgIcon;
    public TextView txtTitle;
    public LinearLayout toplinearcustom;
    public TextView txtSize;
     public ImageView thumbImage;
    public SwipeLayout swipeRevealLayout;

     public ImageView imageView_favvideo, imageView_deleteoption, imageView_favoption;

    public Run_SimpleViewHolder_Videos(Activity activity1, Run_Videos_RecycleAdapter adapter, View view, boolean isGrid, boolean isFavourite) {
        super(view);
        activity = activity1;
        recyclerAdapter = adapter;
        this.isFavourite = isFavourite;
        imgIcon = view.findViewById(R.id.imgIcon);
        toplinearcustom = view.findViewById(R.id.toplinearcustom);
        swipeRevealLayout = view.findViewById(R.id.swipeRevealLayout);
        txtTitle = view.findViewById(R.id.txtTitle);
        txtSize = view.findViewById(R.id.txtSize);
        thumbImage = view.findViewById(R.id.imgIcon);
        imageView_favvideo = view.findViewById(R.id.imageView_favvideo);
        imageView_deleteoption = view.findViewById(R.id.imageView_deleteoption);
        imageView_favoption = view.findViewById(R.id.imageView_favoption);
        imgIcon.setOnClickListener(this);
        toplinearcustom.setOnClickListener(this);
        imageView_deleteoption.setOnClickListener(this);
        imageView_favoption.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        // No position while the list is being laid out again, e.g. right after a delete.
        if (position == RecyclerView.NO_POSITION) return;
        int id = view.getId();
        if (id == R.id.toplinearcustom || id == R.id.imgIcon) {
            onitemclick(position);
        }
        if (id == R.id.imageView_deleteoption) {
            onitemdelete(position);
        }
        if (id == R.id.imageView_favoption) {
            onitemfav(position);
        }
        // These three steps run after every click, including a plain play tap. Favourites are
        // fetched again, the swipe is closed, and the whole list is rebound.
        new Run_GalleryHelper().fetchFavouriteVideos(activity);
        swipeRevealLayout.close(true);
        recyclerAdapter.notifyDataSetChanged();
    }

    public void onitemclick(int pos) {
        loadActivity(pos);
    }

    public void loadActivity(int pos) {
        System.gc();
        // The running state is read before the launch. When it reports the player as running, this
        // activity is finished after the new player starts.
        boolean flagForStatus = CommonMethods_CM.isActivityRunning(activity, Run_VideoPlayerActivity.class);
        Intent intent = new Intent(activity.getApplicationContext(), Run_VideoPlayerActivity.class);
        // The video is taken from this holder's adapter list, so pos must index that list.
        intent.putExtra("videoclass", recyclerAdapter.videoDataModels.get(pos));
        activity.startActivity(intent);
        if (flagForStatus) {
            activity.finish();
        }
    }

    private void onitemdelete(int pos) {
        // The file is removed first, and the row is then dropped from the shown list.
        CommonMethods_CM.deletingfromMemory(activity, recyclerAdapter.videoDataModels.get(pos).getUrl());
        refreshListAfterDeleteItem(pos);
    }

    private void refreshListAfterDeleteItem(int pos) {

        // The adapter's list is copied, the item at pos is removed, and null entries are filtered
        // out. Example: [a, null, b, c] with pos 2 becomes [a, null, c], then [a, c].
        ArrayList oldMediaList = new ArrayList();
        for (int i1 = 0; i1 < recyclerAdapter.videoDataModels.size(); i1++) {
            oldMediaList.add(i1, recyclerAdapter.videoDataModels.get(i1));
        }
        // pos is an int, so the raw list's remove(int) runs and removes by index, not by object.
        oldMediaList.remove(pos);

        ArrayList<Run_VideoDataModel> newMediaList = new ArrayList<>();
        for (Run_VideoDataModel mediaFileNew : (ArrayList<Run_VideoDataModel>) oldMediaList) {
            if (mediaFileNew != null) {
                newMediaList.add(mediaFileNew);
            }
        }

        recyclerAdapter.setVideoDataModels(newMediaList);
        // This runs after setVideoDataModels, so it sees the shortened list. Only the list style
        // gets ad slots, as in the adapter's constructor.
        if (!recyclerAdapter.isGridStyle) {
            recyclerAdapter.getSpaceForAds();
        }
        recyclerAdapter.notifyDataSetChanged();
    }

    private void onitemfav(int pos) {
        // Toggles the favourite. An existing favourite is deleted, and on the favourites list its
        // row is also dropped. A new favourite is inserted and the list is left as it is.
        if (((MyApplication) activity.getApplicationContext()).dbHelper.isUrlFavourite(recyclerAdapter.videoDataModels.get(pos).getUrl())) {
            ((MyApplication) activity.getApplicationContext()).dbHelper.deleteFavUrl(recyclerAdapter.videoDataModels.get(pos).getUrl());
            if (isFavourite) {
                refreshListAfterDeleteItem(pos);
            }
            return;
        }
        ((MyApplication) activity.getApplicationContext()).dbHelper.insertFavUrl(recyclerAdapter.videoDataModels.get(pos).getUrl());
    }
}
