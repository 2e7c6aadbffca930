/*
 * Adds nothing to ToolActivity; as a separate activity it gets its own title.
 */
package com.telvoria.multivideoeditor.activities;

public class Compressor_Activity extends ToolActivity {
}
