/*
 * Lists videos as rows or grid cells, with null entries in the list standing for native ad rows.
 * In list style the constructor inserts those nulls into the list it was given, so the caller's
 * list changes too. Grid style leaves the list as it is. Each position is its own view type, which
 * lets onCreateViewHolder read the entry at that position to choose the ad or video layout.
 * Binding fills in the title, the duration, a thumbnail loaded by Glide and the favourite marks
 * looked up through the app's database helper.
 */
package com.valritia.videoplayerallformat.adapters;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valritia.videoplayerallformat.MyApplication;
import com.valritia.videoplayerallformat.R;
import com.valritia.videoplayerallformat.activities.Run_MainActivity;
import com.valritia.videoplayerallformat.holder.Run_SimpleViewHolder_Videos;
import com.valritia.videoplayerallformat.models.Run_VideoDataModel;
import com.valritia.videoplayerallformat.models.ViewHolder_Ads_CM;
import com.valritia.videoplayerallformat.utils_project.CommonMethods_CM;

import java.io.File;
import java.util.ArrayList;

/**
 * Null entries in videoDataModels are ad slots and real entries are videos. Each adapter keeps its
 * own list, activity and style, so two lists shown at once do not overwrite each other.
 */
public class Run_Videos_RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<Run_VideoDataModel> videoDataModels = null;
    public Run_MainActivity mainActivity = null;
    public boolean isGridStyle = false;
    boolean isFavFragment = false;
    Bitmap bitmap;
    RecyclerView recyclerView;

    public Run_Videos_RecycleAdapter(Run_MainActivity mainActivity, boolean isGridStyle, boolean isFavFragment, ArrayList<Run_VideoDataModel> videoDataModels) {
        this.mainActivity = mainActivity;
        this.isFavFragment = isFavFragment;
        this.isGridStyle = isGridStyle;
        this.videoDataModels = videoDataModels;

        if (!isGridStyle) {
            getSpaceForAds();
        }
    }

    /**
     * Swaps in the list reference as given. No ad slots are inserted here.
     */
    public void setVideoDataModels(ArrayList<Run_VideoDataModel> videoDataModels) {
        this.videoDataModels = videoDataModels;
    }

    // Inserts null placeholders (ad slots) every 8 items
    public void getSpaceForAds() {
        // The bound re-reads size() on each pass, so it grows as nulls go in. With 10 videos: i=0
        // inserts at 0 (size 11), i=1 checks 1<=11/8 and inserts at 8 (size 12), and i=2 fails
        // 2<=12/8. The result has ad slots at 0 and 8, each followed by up to seven videos.
        for (int i = 0; i <= videoDataModels.size() / 8; i++) {
            videoDataModels.add(i * 8, null);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        RecyclerView.ViewHolder viewHolder;
        View view;
        // The view type equals the position, so it indexes videoDataModels. A null entry takes the
        // ad layout.
        if (videoDataModels.get(position) == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.native_adapteritem_cm,
                    parent,
                    false
            );
        } else {
            // Grid style takes the grid cell layout. Otherwise the list row layout stays.
            int layoutId = R.layout.run_fragment_allvideos_customlistslider;
            if (!isGridStyle) {
                layoutId = R.layout.run_fragment_allvideos_customlistslider;
            } else {
                layoutId = R.layout.run_fragment_allvideos_customgridslider;
            }

            view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        }

        if (videoDataModels.get(position) == null) {
            viewHolder = new ViewHolder_Ads_CM(view);
        } else {
            viewHolder = new Run_SimpleViewHolder_Videos(mainActivity, this, view, isGridStyle, isFavFragment);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Ad holders are left as inflated. Only video rows are bound here.
        if (!(holder instanceof ViewHolder_Ads_CM)) {
            Run_SimpleViewHolder_Videos viewHolder = (Run_SimpleViewHolder_Videos) holder;
            if (videoDataModels != null) {

                // Entries without a URL are skipped, so their row keeps whatever the inflated
                // layout shows.
                if (videoDataModels.get(position) != null && videoDataModels.get(position).getUrl() != null) {

                    System.out.println("asdf" + position + " " + videoDataModels.get(position));

                    String title = videoDataModels.get(position).getTitle();
                    String duration = videoDataModels.get(position).getDuration();

                    Uri uri = Uri.parse(videoDataModels.get(position).getUrl());
                    String path = uri.getPath().contains("file://") ? uri.getPath() : "file://" + uri.getPath();


                    try {

                        // A favourite shows its marker and offers the unstar icon, while any other
                        // video hides the marker and offers the star icon. An exception anywhere
                        // in this block is printed, and the row stays partly bound.
                        boolean isurlfav = ((MyApplication) mainActivity.getApplicationContext()).dbHelper.isUrlFavourite(videoDataModels.get(position).getUrl());
                        viewHolder.imageView_favvideo.setVisibility(isurlfav ? View.VISIBLE : View.GONE);
                        viewHolder.imageView_favoption.setImageDrawable(mainActivity.getResources().getDrawable(isurlfav ? R.drawable.unstar : R.drawable.star));

                        viewHolder.txtTitle.setText(title);
                        viewHolder.txtSize.setText(duration);
                        Glide.with(mainActivity).load(path).into(viewHolder.thumbImage);
                    } catch (Exception e) {
                        System.out.println(e + "");
                    }
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        return videoDataModels.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Loads a thumbnail off the UI thread. It first tries the disk cache file for the video's URL.
     * If that file is missing or does not decode, it builds the bitmap from the video's id and
     * writes it to that cache file. The result passes through the adapter's shared bitmap field to
     * a UI-thread runnable, which sets it with corners rounded by 25f.
     */
    class BitmapSet extends AsyncTask<Run_VideoDataModel, String, String> {
        ImageView imageView;

        BitmapSet(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public String doInBackground(Run_VideoDataModel... uris) {
            final File cacheFileForBitmap = CommonMethods_CM.getCacheFileForBitmap(mainActivity, Uri.parse(uris[0].getUrl()));
            bitmap = CommonMethods_CM.getBitmap(cacheFileForBitmap.getAbsolutePath());
            if (!cacheFileForBitmap.exists() || bitmap == null) {
                bitmap = CommonMethods_CM.bitmapSet(mainActivity, uris[0].getId());
                CommonMethods_CM.putBitmapInDiskCache(cacheFileForBitmap, bitmap);
            }
            mainActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if (bitmap != null) {
                        imageView.setImageBitmap(CommonMethods_CM.transformRoundEdges(bitmap, 25f, 25f, 25f, 25f));
                    }
                }
            });
            // The posted runnable sets the image, so the task returns nothing.
            return null;
        }
    }
}
