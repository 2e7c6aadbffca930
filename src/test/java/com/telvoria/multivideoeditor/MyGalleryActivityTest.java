/*
 * Checks the album twice in one test: first before its folder exists, when the list is empty and
 * the empty view shows, then after two files are created, when both names appear in sorted order
 * and the empty view is gone.
 */
package com.telvoria.multivideoeditor;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyGalleryActivityTest {
    @Test
    public void galleryListsTheAppFolderOrSaysThereAreNoVideos() throws IOException {
        MyGalleryActivity missing = Robolectric.buildActivity(MyGalleryActivity.class).setup().get();
        assertEquals(0, missing.getListAdapter().getCount());
        assertEquals(View.VISIBLE, missing.findViewById(android.R.id.empty).getVisibility());

        // The folder name must match the app_name string the gallery builds its path from, or the
        // gallery would read a different folder.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Multi Video Editor");
        folder.mkdirs();
        new File(folder, "trip.mp4").createNewFile();
        new File(folder, "party.mp4").createNewFile();
        MyGalleryActivity gallery = Robolectric.buildActivity(MyGalleryActivity.class).setup().get();
        assertEquals(2, gallery.getListAdapter().getCount());
        // party.mp4 comes first because the gallery sorts names, though trip.mp4 was created
        // first.
        assertEquals("party.mp4", gallery.getListAdapter().getItem(0));
        assertEquals(View.GONE, gallery.findViewById(android.R.id.empty).getVisibility());
    }
}
