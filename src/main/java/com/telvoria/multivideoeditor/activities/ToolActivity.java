package com.telvoria.multivideoeditor.activities;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.telvoria.multivideoeditor.ToolSelection;

/**
 * A tool's screen: titled with the tool's name (its label in the manifest), it lists the videos
 * picked for it. The editing itself is not part of this code.
 */
public class ToolActivity extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ToolSelection.selectedPaths));
    }
}
