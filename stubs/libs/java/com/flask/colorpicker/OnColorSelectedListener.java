/*
 * Stand-in for the QuadFlask colour picker's OnColorSelectedListener (not served by any registry):
 * told each time the user taps a colour in the picker.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
