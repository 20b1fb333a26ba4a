/*
 * Builds one square swatch per entry of the chooser_colors array inside the palette view when the
 * dialog is created. Each swatch carries its colour as its tag; onClick reads that tag back,
 * passes it to the listener if one is set, and closes the dialog.
 */
package com.valritia.videoplayerallformat.customViews;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.valritia.videoplayerallformat.R;
import com.valritia.videoplayerallformat.interfaces.ColorListener;

/**
 * A palette of colour swatches; a tap on one hands its colour to the listener and closes the
 * dialog.
 */
public class Run_ColorChooserDialog extends Dialog implements View.OnClickListener {

    private ColorListener colorListener;

    public Run_ColorChooserDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.run_dialog_colorchooser);
        ViewGroup palette = findViewById(R.id.palette);
        // The TypedArray is recycled after the loop, so it must only be read inside it.
        TypedArray colors = getContext().getResources().obtainTypedArray(R.array.chooser_colors);
        // getDimension returns pixels and the cast truncates, so 40.5 px becomes 40.
        int size = (int) getContext().getResources().getDimension(R.dimen.miniroundbutton);
        for (int i = 0; i < colors.length(); i++) {
            int color = colors.getColor(i, 0);
            View swatch = new View(getContext());
            swatch.setBackgroundColor(color);
            swatch.setTag(color);
            swatch.setOnClickListener(this);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size, size);
            // Margins are a quarter of the swatch size: a 40 px swatch gets 10 px on each side.
            params.setMargins(size / 4, size / 4, size / 4, size / 4);
            palette.addView(swatch, params);
        }
        colors.recycle();
    }

    public void setColorListener(ColorListener colorListener) {
        this.colorListener = colorListener;
    }

    @Override
    public void onClick(View v) {
        if (colorListener != null) {
            // The tag is the boxed int set in onCreate, so the cast holds for every swatch.
            colorListener.OnColorClick(v, (Integer) v.getTag());
        }
        // Dismisses even when no listener is set, so a tap on a swatch closes the palette.
        dismiss();
    }
}
