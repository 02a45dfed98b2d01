/*
 * Stand-in for material-dialogs' DialogAction (the served 0.9.6.0 needs the old android.support
 * libraries, which are not on this class path): which button was pressed.
 */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEGATIVE
}
