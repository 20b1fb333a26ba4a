/*
 * Drives the settings screen under Robolectric and checks that each toggle and colour choice is
 * stored in MyPrefrences and applied after the screen restarts. Every change finishes the screen
 * and starts a fresh copy, so restarted() must run after each click before views are read again;
 * it replaces the settings field with the new instance.
 */
package com.valritia.videoplayerallformat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.valritia.videoplayerallformat.AppSdk.AllCommonKeyPlace;
import com.valritia.videoplayerallformat.activities.Run_SettingActivity;
import com.valritia.videoplayerallformat.theme.ThemeCompatActivity_CM;
import com.valritia.videoplayerallformat.utils_project.MyPrefrences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Run_SettingActivity settings;

    @Before
    public void setUp() {
        // The static field outlives a single activity, so it is reset before each build to keep
        // one test's colour from leaking into the next.
        AllCommonKeyPlace.Primarycolor = "";
        settings = Robolectric.buildActivity(Run_SettingActivity.class).setup().get();
    }

    /** Follows the screen's restart. */
    private void restarted() {
        assertTrue(settings.isFinishing());
        // The restart shows up as the next intent started by the finishing screen; the new copy is
        // built from that same intent.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Run_SettingActivity.class.getName(), intent.getComponent().getClassName());
        settings = Robolectric.buildActivity(Run_SettingActivity.class, intent).setup().get();
    }

    @Test
    public void togglesAreStoredAndShownAfterRestart() {
        int[] ids = {R.id.switch_autocontrollerhide, R.id.switch_autoplay, R.id.switch_repeatlooping,
                R.id.checkBox_inverttheme, R.id.checkBox_navtheme};
        // Expected starting states, in the same order as ids; each click flips one, so after the
        // loop the stored flags are the opposites, with invert theme now true and the rest false.
        boolean[] defaults = {true, true, true, false, true};
        for (int i = 0; i < ids.length; i++) {
            CompoundButton toggle = settings.findViewById(ids[i]);
            assertEquals(defaults[i], toggle.isChecked());
            toggle.performClick();
            restarted();
            assertEquals(!defaults[i], ((CompoundButton) settings.findViewById(ids[i])).isChecked());
        }
        MyPrefrences prefs = new MyPrefrences(settings);
        assertEquals(false, prefs.getAUTOCONTROLHIDE());
        assertEquals(false, prefs.getISAUTOPLAY());
        assertEquals(false, prefs.getISREPEATLOOPING());
        assertEquals(true, prefs.getINVERTTHEME());
        assertEquals(false, prefs.getNAVTHEME());
    }

    /**
     * Opens the colour dialog from a swatch button, checks that no palette colour matches the
     * dialog's own background pixel so none blends into it, clicks the swatch at index and returns
     * its colour once the screen has restarted.
     */
    private int pick(int swatchButton, int index) {
        settings.findViewById(swatchButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup palette = dialog.findViewById(R.id.palette);
        int background = ((BitmapDrawable) dialog.getWindow().getDecorView().getBackground()).getBitmap().getPixel(0, 0);
        for (int i = 0; i < palette.getChildCount(); i++) {
            assertNotEquals(background, ((ColorDrawable) palette.getChildAt(i).getBackground()).getColor());
        }
        View swatch = palette.getChildAt(index);
        int color = ((ColorDrawable) swatch.getBackground()).getColor();
        swatch.performClick();
        assertTrue(!dialog.isShowing());
        restarted();
        return color;
    }

    private int swatchColor(int id) {
        return ((ShapeDrawable) settings.findViewById(id).getBackground()).getPaint().getColor();
    }

    /**
     * Scales each channel by 0.9 with rounding and keeps alpha: for 0x8003A9F4, red 3 stays 3,
     * green 169 becomes 152 (0x98) and blue 244 becomes 220 (0xDC), giving 0x800398DC.
     */
    private static int darker(int color) {
        return Color.argb(Color.alpha(color), Math.round(Color.red(color) * 0.9f),
                Math.round(Color.green(color) * 0.9f), Math.round(Color.blue(color) * 0.9f));
    }

    @Test
    public void coloursAreStoredAndPaintTheBars() {
        int accent = pick(R.id.imageView_accentcolor, 6);
        assertEquals(accent, swatchColor(R.id.imageView_accentcolor));
        assertEquals(accent, (int) new MyPrefrences(settings).getACCENTCOLOR());

        int primary = pick(R.id.imageView_primarycolor, 1);
        assertEquals(primary, swatchColor(R.id.imageView_primarycolor));
        assertEquals(primary, ((ColorDrawable) settings.findViewById(R.id.titlebar).getBackground()).getColor());
        assertEquals(View.GONE, settings.findViewById(R.id.img_header).getVisibility());
        assertEquals(darker(primary), settings.getWindow().getStatusBarColor());
        assertEquals(darker(primary), settings.getWindow().getNavigationBarColor());

        settings.findViewById(R.id.checkBox_inverttheme).performClick();
        restarted();
        // Inverting flips the red, green and blue bits but keeps alpha, so 0xFF3F51B5 would become
        // 0xFFC0AE4A.
        int inverted = primary ^ 0x00FFFFFF;
        assertEquals(inverted, ((ColorDrawable) settings.findViewById(R.id.titlebar).getBackground()).getColor());
        assertEquals(darker(inverted), settings.getWindow().getStatusBarColor());

        // Nav theme starts checked, so this click turns it off: the status bar keeps the darkened
        // shade while the navigation bar no longer uses it.
        settings.findViewById(R.id.checkBox_navtheme).performClick();
        restarted();
        assertEquals(darker(inverted), settings.getWindow().getStatusBarColor());
        assertNotEquals(darker(inverted), settings.getWindow().getNavigationBarColor());
    }

    @Test
    public void darkenedShadeKeepsAlpha() {
        // Zeroing the status bar first means the assertion can pass only if setPrimaryDarkColor
        // wrote the darkened colour itself.
        settings.getWindow().setStatusBarColor(0);
        ThemeCompatActivity_CM.setPrimaryDarkColor(settings, 0x8003A9F4, false);
        assertEquals(0x800398DC, settings.getWindow().getStatusBarColor());
    }
}
