/*
 * Checks under Robolectric that the list-style video adapter splices empty ad rows into the
 * caller's list while grid style does not, and that the duration and size formatters give the
 * exact text shown.
 */
package com.valritia.videoplayerallformat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valritia.videoplayerallformat.adapters.Run_Videos_RecycleAdapter;
import com.valritia.videoplayerallformat.models.Run_VideoDataModel;
import com.valritia.videoplayerallformat.utils_project.CommonMethods_CM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Titles are "i.mp4", so a title read back after rows are spliced in shows how far each video
     * has shifted.
     */
    private static ArrayList<Run_VideoDataModel> videos(int count) {
        ArrayList<Run_VideoDataModel> videos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            videos.add(new Run_VideoDataModel(i, "/v/" + i + ".mp4", i + ".mp4", "", "", "", "mp4"));
        }
        return videos;
    }

    @Test
    public void adSlotEveryEightRowsInListStyleOnly() {
        ArrayList<Run_VideoDataModel> list = videos(16);
        // The adapter edits the passed list in place: 16 videos plus nulls at 0, 8 and 16 make 19
        // rows, and row 9 holds video 7 behind two slots.
        new Run_Videos_RecycleAdapter(null, false, false, list);
        assertEquals(19, list.size());
        assertNull(list.get(0));
        assertNull(list.get(8));
        assertNull(list.get(16));
        assertEquals("7.mp4", list.get(9).getTitle());

        ArrayList<Run_VideoDataModel> grid = videos(16);
        new Run_Videos_RecycleAdapter(null, true, false, grid);
        assertEquals(16, grid.size());
    }

    @Test
    public void durationsAndSizesAsShown() {
        assertEquals(" ** min : ** sec", CommonMethods_CM.getDuration(0));
        // 3725000 ms is 3725 s, that is 1 h 2 min 5 s.
        assertEquals("1:02:05", CommonMethods_CM.getDurationForController(3725000));
        assertEquals("0.50 Kb", CommonMethods_CM.getFileSize(512));
        assertEquals("1.50 Mb", CommonMethods_CM.getFileSize(1536 * 1024));
    }
}
