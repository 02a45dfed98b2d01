/*
 * Stand-in for the QuadFlask colour picker's ColorPickerClickListener (not served by any
 * registry): the positive button's callback with the chosen colour.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
