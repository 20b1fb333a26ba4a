/*
 * Binds one folder row and, on a tap, opens an all-videos fragment holding that folder's videos in
 * the main activity. The row's position maps through the adapter's keyslist to a key, and hashList
 * gives the videos stored under that key.
 */
package com.valritia.videoplayerallformat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valritia.videoplayerallformat.R;
import com.valritia.videoplayerallformat.activities.Run_MainActivity;
import com.valritia.videoplayerallformat.adapters.Run_Folders_RecycleAdapter;
import com.valritia.videoplayerallformat.fragments.Run_AllVideosFragment;
import com.valritia.videoplayerallformat.models.Run_VideoDataModel;

import java.util.ArrayList;

public class Run_SimpleViewHolder_Folders extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView imgIcon;
    public TextView txtTitle;
     public TextView txtSize;
    public LinearLayout toplinearcustom;
     boolean isGridStyle;
     Run_Folders_RecycleAdapter recyclerAdapter;
    Run_MainActivity mainActivity;


    /**
     * The adapter must be a Run_Folders_RecycleAdapter, or the cast throws when the holder is
     * created.
     */
    public Run_SimpleViewHolder_Folders(Run_MainActivity mainActivity1, RecyclerView.Adapter adapter, View view, boolean isGrid) {
        super(view);
        mainActivity = mainActivity1;
        isGridStyle = isGrid;
        recyclerAdapter = (Run_Folders_RecycleAdapter) adapter;
        txtTitle = view.findViewById(R.id.txtTitle);
        txtSize = view.findViewById(R.id.txtSize);
        imgIcon = view.findViewById(R.id.imgIcon);
        toplinearcustom = view.findViewById(R.id.toplinearcustom);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition returns -1 while the row is being laid out again, and the range check
        // in onitemclick skips that value.
        onitemclick(getAdapterPosition());
    }

    public void onitemclick(int position) {
        ArrayList<Run_VideoDataModel> arrMedia;
        System.gc();
        // hashList and keyslist are this holder's adapter's. The position indexes keyslist but is
        // checked against hashList's size, so the two are expected to have the same length.
        if (position >= 0 && position < recyclerAdapter.hashList.size()) {
            arrMedia = recyclerAdapter.hashList.get(recyclerAdapter.keyslist.get(position));
            // The grid mode comes from the activity's current isGrid field, not from this holder's
            // isGridStyle.
            mainActivity.openFragment(Run_AllVideosFragment.newInstance(arrMedia, mainActivity.isGrid));
        }
    }

}
