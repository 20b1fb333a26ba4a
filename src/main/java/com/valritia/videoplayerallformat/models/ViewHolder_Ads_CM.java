package com.valritia.videoplayerallformat.models;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of an ad slot (native_adapteritem_cm) in the video lists.
 */
public class ViewHolder_Ads_CM extends RecyclerView.ViewHolder {

    public ViewHolder_Ads_CM(View itemView) {
        super(itemView);
    }
}
