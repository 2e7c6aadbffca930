package com.telvoria.multivideoeditor;

import java.util.ArrayList;

/**
 * The tool picked on the home screen (1 to 7) and the video paths picked for it.
 */
public class ToolSelection {
    public static int selectedTool;
    public static ArrayList<String> selectedPaths = new ArrayList<>();
}
