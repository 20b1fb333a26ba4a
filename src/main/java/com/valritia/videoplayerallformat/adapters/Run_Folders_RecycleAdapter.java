/*
 * Shows one row per key of a map from folder name to its video list, with the key as the title and
 * the list size as a count. The constructor copies the keys into keyslist once, in the map's
 * iteration order, and rows are indexed through that list. getItemCount reads the map itself. The
 * style flag picks the list or grid row layout, and each holder gets this adapter and the
 * activity.
 */
package com.valritia.videoplayerallformat.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valritia.videoplayerallformat.R;
import com.valritia.videoplayerallformat.activities.Run_MainActivity;
import com.valritia.videoplayerallformat.holder.Run_SimpleViewHolder_Folders;
import com.valritia.videoplayerallformat.models.Run_VideoDataModel;
import com.valritia.videoplayerallformat.utils_project.MyPrefrences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One row per folder key. Each adapter keeps its own map, keys and style, which its holders read.
 */
public class Run_Folders_RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Snapshot of hashList's keys taken in the constructor. Position n shows keyslist.get(n).
     */
    public List<String> keyslist;
    public HashMap<String, ArrayList<Run_VideoDataModel>> hashList;
    public boolean isGridStyle = false;
    MyPrefrences myPrefrences;
    private Run_MainActivity mainActivity;

    public Run_Folders_RecycleAdapter(Run_MainActivity mainActivity, HashMap<String, ArrayList<Run_VideoDataModel>> hashList, boolean isGridStyle) {
        this.mainActivity = mainActivity;
        this.isGridStyle = isGridStyle;
        this.hashList = hashList;
        this.keyslist = new ArrayList<>(hashList.keySet());
        myPrefrences = new MyPrefrences(mainActivity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        // List style inflates the list row and grid style inflates the grid row. Both go to the
        // same holder type along with the style flag.
        if (!isGridStyle) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.run_fragment_folders_customlistitems,
                    parent,
                    false
            );
            viewHolder = new Run_SimpleViewHolder_Folders(mainActivity, this, view, isGridStyle);
        } else {
            if (isGridStyle) {
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.run_fragment_folders_customgriditems,
                        parent,
                        false
                );
                viewHolder = new Run_SimpleViewHolder_Folders(mainActivity, this, view, isGridStyle);
            } else {
                viewHolder = new Run_SimpleViewHolder_Folders(mainActivity, this, null, isGridStyle);
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Run_SimpleViewHolder_Folders viewHolder = (Run_SimpleViewHolder_Folders) holder;
        // Guards the index into keyslist, which does not follow later changes to hashList while
        // getItemCount does. A position past its end hides the row instead of binding it.
        if (keyslist.size() > position && position > -1) {
            final int count = hashList.get(keyslist.get(position)).size();
            try {
                viewHolder.txtTitle.setText(keyslist.get(position));
                // Adds an s only for counts above one: a count of 1 shows the number, a space and
                // the video string, and a count of 3 shows the same with an s after it.
                viewHolder.txtSize.setText(count + " " + mainActivity.getString(R.string.video) + ((count > 1) ? "s" : ""));
            } catch (Exception e) {
            }
        } else {
            viewHolder.toplinearcustom.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return hashList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused at the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
