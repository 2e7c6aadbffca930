/*
 * Plays the whole pick flow from the home screen: setup writes three videos and one text file to
 * shared storage, starts home offline with storage permissions granted, and each test opens the
 * picker from the intent home started or built by hand. It checks that every tool button leads
 * through picking and the result back to its own tool activity listing the picks in tap order,
 * that done with nothing picked stays and back leaves the earlier selection alone, and that the
 * maximum and unpicking hold.
 */
package com.telvoria.multivideoeditor.VideoGallery.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.ListView;

import com.telvoria.multivideoeditor.R;
import com.telvoria.multivideoeditor.SplashPackage.HomeActivity;
import com.telvoria.multivideoeditor.ToolSelection;
import com.telvoria.multivideoeditor.activities.AudioVideoMixingActivity;
import com.telvoria.multivideoeditor.activities.Compressor_Activity;
import com.telvoria.multivideoeditor.activities.SlowFast_Activity;
import com.telvoria.multivideoeditor.activities.ToolActivity;
import com.telvoria.multivideoeditor.activities.VideoConverter_Activity;
import com.telvoria.multivideoeditor.activities.VideoCutter_Activity;
import com.telvoria.multivideoeditor.activities.VideoMp3_Activity;
import com.telvoria.multivideoeditor.activities.VideoMute_Activity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PickImageActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> videos = new ArrayList<>();
    private HomeActivity home;

    @Before
    public void startHomeWithVideosOnStorage() throws IOException {
        // Only the three video names become expected entries; notes.txt must be left out, and
        // b.MKV checks that the extension test ignores case.
        for (String path : new String[] {"DCIM/a.mp4", "DCIM/notes.txt", "Movies/b.MKV", "c.3gp"}) {
            File file = new File(Environment.getExternalStorageDirectory(), path);
            file.getParentFile().mkdirs();
            file.createNewFile();
            if (!path.endsWith(".txt")) {
                // videos keeps creation order, and the index checks below rely on the picker
                // listing the files in that same order.
                videos.add(file.getAbsolutePath());
            }
        }
        // No network keeps home from loading promoted apps, and granted permissions let tool
        // buttons open the picker rather than ask for permissions.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private PickImageActivity openPicker(Intent intent) {
        return Robolectric.buildActivity(PickImageActivity.class, intent).setup().get();
    }

    /**
     * performItemClick with a null view still toggles the row's check in multiple-choice mode and
     * reaches onListItemClick, as a real tap would.
     */
    private static void tap(PickImageActivity picker, int position) {
        picker.getListView().performItemClick(null, position, position);
    }

    @Test
    public void pickingTwoVideosOpensEachButtonsOwnToolListingThem() {
        // Buttons, tool classes and title strings are parallel: button i must open tools i titled
        // with titles i.
        int[] buttons = {R.id.ln1, R.id.ln2, R.id.ln3, R.id.ln4, R.id.ln5, R.id.ln6, R.id.ln7};
        List<Class<? extends ToolActivity>> tools = List.of(AudioVideoMixingActivity.class, Compressor_Activity.class,
                VideoConverter_Activity.class, VideoCutter_Activity.class, VideoMute_Activity.class,
                SlowFast_Activity.class, VideoMp3_Activity.class);
        int[] titles = {R.string.tool_audio_video_mixing, R.string.tool_compressor, R.string.tool_video_converter,
                R.string.tool_video_cutter, R.string.tool_video_mute, R.string.tool_slow_fast, R.string.tool_video_mp3};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            Intent pick = shadowOf(home).getNextStartedActivity();
            PickImageActivity picker = openPicker(pick);
            assertEquals(videos.size(), picker.getListAdapter().getCount());
            // Tapping row 2 before row 0 checks that the result keeps tap order rather than list
            // order.
            tap(picker, 2);
            tap(picker, 0);
            picker.findViewById(R.id.done).performClick();
            assertTrue(picker.isFinishing());
            // Delivering the picker's result to home is what must store the picks in selectedPaths
            // and start the tool.
            shadowOf(home).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

            List<String> picked = List.of(videos.get(2), videos.get(0));
            assertEquals(picked, ToolSelection.selectedPaths);
            Intent open = shadowOf(home).getNextStartedActivity();
            assertEquals(tools.get(i).getName(), open.getComponent().getClassName());
            ToolActivity tool = Robolectric.buildActivity(tools.get(i), open).setup().get();
            // The tool's title must be its own name string, which it takes from its manifest
            // label.
            assertEquals(app.getString(titles[i]), tool.getTitle().toString());
            assertEquals(picked.get(0), tool.getListAdapter().getItem(0));
            assertEquals(picked.get(1), tool.getListAdapter().getItem(1));
        }
    }

    @Test
    public void doneWithNonePickedStaysAndBackOpensNoTool() {
        // An earlier selection is planted to show that a cancelled pick leaves it unchanged.
        ToolSelection.selectedPaths = new ArrayList<>(List.of("earlier.mp4"));
        home.findViewById(R.id.ln4).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        PickImageActivity picker = openPicker(pick);
        picker.findViewById(R.id.done).performClick();
        // The toast comes from pick_at_least with the minimum of 1 that ln4 passed to the picker.
        assertEquals("Pick at least 1 videos", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // Back finishes without setResult, so home receives a cancel and must start nothing.
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        shadowOf(home).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(List.of("earlier.mp4"), ToolSelection.selectedPaths);
    }

    @Test
    public void pickerKeepsToItsMaximumAndASecondTapUnpicks() {
        // Opened directly rather than from home, with a minimum of 1 and a maximum of 2.
        PickImageActivity picker = openPicker(new Intent(app, PickImageActivity.class)
                .putExtra("KEY_LIMIT_MIN_IMAGE", 1).putExtra("KEY_LIMIT_MAX_IMAGE", 2));
        ListView list = picker.getListView();
        tap(picker, 0);
        tap(picker, 1);
        // The third tap goes past the maximum: it is refused with a toast and row 2 is unchecked
        // again.
        tap(picker, 2);
        assertEquals("You can pick at most 2 videos", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isItemChecked(2));
        // Unpicking row 0 frees a slot, so row 2 can now be picked; the result is rows 1 and 2 in
        // tap order.
        tap(picker, 0);
        tap(picker, 2);
        picker.findViewById(R.id.done).performClick();
        assertEquals(List.of(videos.get(1), videos.get(2)),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("KEY_DATA_RESULT"));
    }
}
