/*
 * Builds a multiple-choice list of every video file found by a recursive walk of shared storage,
 * sorting each folder's entries before visiting them, and keeps a separate list of picked paths in
 * tap order. The intent's extras bound that list: a tap past the maximum is undone with a toast,
 * and done refuses to finish below the minimum. Without the extras the minimum is 0 and the
 * maximum is Integer.MAX_VALUE, so any count passes.
 */
package com.telvoria.multivideoeditor.VideoGallery.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.telvoria.multivideoeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Lists the video files on shared storage, its folders included. A tap picks a file, a second tap
 * unpicks it; done returns the picked paths, in the order picked, as "KEY_DATA_RESULT".
 */
public class PickImageActivity extends ListActivity {
    private final ArrayList<String> videos = new ArrayList<>();
    /**
     * picked, not the list view's checked rows, is the result: it keeps tap order, so tapping row
     * 2 and then row 0 returns them in that order.
     */
    private final ArrayList<String> picked = new ArrayList<>();
    private int minCount, maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_video);
        minCount = getIntent().getIntExtra("KEY_LIMIT_MIN_IMAGE", 0);
        maxCount = getIntent().getIntExtra("KEY_LIMIT_MAX_IMAGE", Integer.MAX_VALUE);
        findVideos(Environment.getExternalStorageDirectory());
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, videos));

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the default minimum of 0 this check can never stop done.
                if (picked.size() < minCount) {
                    Toast.makeText(PickImageActivity.this, getString(R.string.pick_at_least, minCount), Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("KEY_DATA_RESULT", picked));
                finish();
            }
        });
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        String path = videos.get(position);
        // A second tap on a picked row removes it; the list has already toggled its check off, so
        // the row and the list agree.
        if (picked.remove(path)) {
            return;
        }
        // Example: with a maximum of 2 and two rows picked, a third new row lands here.
        if (picked.size() >= maxCount) {
            // The list has already checked the row: undo that, the pick does not count.
            list.setItemChecked(position, false);
            Toast.makeText(this, getString(R.string.pick_at_most, maxCount), Toast.LENGTH_SHORT).show();
            return;
        }
        picked.add(path);
    }

    private void findVideos(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        // Sorting before descending gives a stable order: subfolders and files are visited by path
        // name within each folder.
        Arrays.sort(files);
        // The name test lowercases first and needs one of the listed extensions at the very end,
        // so b.MKV matches and notes.txt does not.
        for (File file : files) {
            if (file.isDirectory()) {
                findVideos(file);
            } else if (file.getName().toLowerCase(Locale.ROOT).matches(".*\\.(mp4|3gp|mkv|webm|avi|mov|m4v)")) {
                videos.add(file.getAbsolutePath());
            }
        }
    }
}
