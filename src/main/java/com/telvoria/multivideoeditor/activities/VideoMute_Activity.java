/*
 * Adds nothing to ToolActivity; as a separate activity it gets its own title.
 */
package com.telvoria.multivideoeditor.activities;

public class VideoMute_Activity extends ToolActivity {
}
