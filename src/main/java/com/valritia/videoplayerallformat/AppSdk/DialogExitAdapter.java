/*
 * A RecyclerView adapter that turns a list of AppModel entries into rows inflated from a layout
 * resource passed in by the caller. Each bind sets one of four button backgrounds by row position,
 * loads the thumbnail with Glide, shows the name and a random rating, and sets the button to open
 * the Play Store page for the entry's package. The list reference is kept as given, so changes the
 * caller makes to it show after the adapter is notified.
 */
package com.valritia.videoplayerallformat.AppSdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valritia.videoplayerallformat.R;

import java.util.List;
import java.util.Random;

public class DialogExitAdapter extends RecyclerView.Adapter<DialogExitAdapter.ViewHolder> {
  public Activity activity;
  private List<AppModel> appDetailItems;
  /**
   * The layout id to inflate for every row; it must contain the view ids looked up in ViewHolder.
   */
  int lay;
  List<String> colors;

  public DialogExitAdapter( Activity activity, int lay, List<AppModel> detailList2) {

    this.activity = activity;
    this.lay = lay;
    // The caller's list is kept by reference, not copied.
    this.appDetailItems = detailList2;
  }


  @NonNull
  @Override
  public DialogExitAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

    // Passing parent with attachToRoot false lets the row use the parent's layout params while
    // RecyclerView does the attaching.
    View view = LayoutInflater.from(parent.getContext()).inflate(lay, parent, false);
    return new ViewHolder(view);

  }

  @Override
  public void onBindViewHolder(@NonNull DialogExitAdapter.ViewHolder holder, final int position) {

    final AppModel itemDetails = appDetailItems.get(position);


    // The remainder picks one of four colours in turn; for example position 5 gives 5 % 4 = 1, the
    // pink background, and position 8 gives 0, blue.
    if (position % 4 == 0) {
      holder.download.setBackground(activity.getResources().getDrawable(R.drawable.button_bgblue2));
    } else if (position % 4 == 1) {
      holder.download.setBackground(activity.getResources().getDrawable(R.drawable.button_bgpink2));
    } else if (position % 4 == 2) {
      holder.download.setBackground(activity.getResources().getDrawable(R.drawable.button_bgred2));
    } else if (position % 4 == 3) {
      holder.download.setBackground(activity.getResources().getDrawable(R.drawable.button_bgyellow2));
    }


    // The launcher icon shows while loading and also replaces a failed or null thumbnail URL.
    RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher);
    Glide.with(activity).load(itemDetails.getThumbnailUrl()).apply(requestOptions).into(holder.thumbNail);

    // Selecting the TextView lets it scroll as a marquee when the layout sets marquee ellipsizing.
    holder.appname.setSelected(true);
    holder.appname.setText(itemDetails.getAppname());

    // The rating is random and new on every bind, so scrolling a row away and back shows a
    // different number; a draw of 0.25 gives 4.25.
    holder.ratetxt.setText(randFloat(4, 5) + "");


    holder.download.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        // The package name is read at click time from the item captured for this bind.
        String appurl = itemDetails.getPackageName();
        // Opens the Play Store details page for this package.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appurl)));
      }
    });


  }


  /**
   * nextFloat gives a value in [0, 1), scaled by max - min and shifted by min, so with 4 and 5 the
   * result lies in [4, 5); a new Random is made on each call.
   */
  public static float randFloat(float min, float max) {
    Random rand = new Random();
    return rand.nextFloat() * (max - min) + min;

  }

  @Override
  public int getItemCount() {

    // Reads the size live from the shared list, so it matches the list at the moment RecyclerView
    // asks.
    return appDetailItems.size();
  }


  /**
   * Looks up each row's views once, so binding does not search the layout again; any id missing
   * from the layout gives a null field.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbNail;
    public TextView appname, download, ratetxt;

    public RelativeLayout background;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      thumbNail = itemView.findViewById(R.id.thumbnail);
      appname = itemView.findViewById(R.id.appname);
      download = itemView.findViewById(R.id.download);
      ratetxt = itemView.findViewById(R.id.rate_txt);
      background = itemView.findViewById(R.id.background);

    }

  }


}
