package com.valritia.videoplayerallformat.AppSdk;

import android.app.Activity;

import java.util.List;

/**
 * The promoted-app grid; the same adapter as DialogExitAdapter.
 */
public class SkipAdapter extends DialogExitAdapter {

    public SkipAdapter(Activity activity, int lay, List<AppModel> detailList2) {
        super(activity, lay, detailList2);
    }
}
