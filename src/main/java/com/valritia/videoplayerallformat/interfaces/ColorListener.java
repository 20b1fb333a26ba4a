/*
 * Callback receiving the tapped view and its colour as an int.
 */
package com.valritia.videoplayerallformat.interfaces;

import android.view.View;

public interface ColorListener {
    void OnColorClick(View v, int color);
}
