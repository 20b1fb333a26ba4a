/*
 * A VideoView that adds setFixedVideoSize, which fixes the pixel size of its surface holder's
 * buffer. The three constructors only pass their arguments on to VideoView.
 */
package com.valritia.videoplayerallformat.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class Run_VodView extends VideoView {
    public Run_VodView(Context context) {
        super(context);
    }

    public Run_VodView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Run_VodView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFixedVideoSize(int width, int height) {
        getHolder().setFixedSize(width, height);
    }
}
