/*
 * Stand-in for material-dialogs' MaterialDialog (the served 0.9.6.0 needs the old android.support
 * libraries, which are not on this class path). A plain AlertDialog with a message and positive /
 * negative buttons whose callbacks get the dialog and the DialogAction. No Material styling,
 * lists, inputs or progress.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds a plain AlertDialog whose optional message and positive and negative buttons come from
 * Builder.show(), with each click passing this dialog and its DialogAction to the matching
 * callback; the library's Material-styled layout is not reproduced.
 */
public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private MaterialDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public MaterialDialog show() {
            final MaterialDialog dialog = new MaterialDialog(context);
            if (content != null) dialog.setMessage(content);
            if (positiveText != null) dialog.setButton(BUTTON_POSITIVE, positiveText, click(dialog, onPositive, DialogAction.POSITIVE));
            if (negativeText != null) dialog.setButton(BUTTON_NEGATIVE, negativeText, click(dialog, onNegative, DialogAction.NEGATIVE));
            dialog.show();
            return dialog;
        }

        private static DialogInterface.OnClickListener click(final MaterialDialog dialog,
                                                             final SingleButtonCallback callback,
                                                             final DialogAction action) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (callback != null) callback.onClick(dialog, action);
                }
            };
        }
    }
}
