package com.miralix.android.divvydrive.Utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Applies an input mask while the user types: '#' stands for a typed character, every other mask
 * character (e.g. '-', '(', ' ') is put in by the watcher. Example: "####-####-####-####".
 */
public class MaskWatcher implements TextWatcher {

    private final String mask;
    private boolean calisiyor = false;
    private boolean siliniyor = false;

    public MaskWatcher(String mask) {
        this.mask = mask;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // A deletion is when more characters are removed than added. The mask is not applied then,
        // so fixed characters can be deleted.
        siliniyor = count > after;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (calisiyor || siliniyor || mask.isEmpty()) return;
        // The edits below trigger this watcher again. The flag stops that recursion.
        calisiyor = true;
        int len = editable.length();
        // a character typed where the mask has a fixed character: put that character before it
        if (len > 0 && len <= mask.length() && mask.charAt(len - 1) != '#'
                && editable.charAt(len - 1) != mask.charAt(len - 1)) {
            // Example with mask "##-##": typing "123" gives "12-3".
            editable.insert(len - 1, String.valueOf(mask.charAt(len - 1)));
            len = editable.length();
        }
        // fixed characters that follow are added at once
        while (len > 0 && len < mask.length() && mask.charAt(len) != '#') {
            editable.append(mask.charAt(len));
            len = editable.length();
        }
        calisiyor = false;
    }
}
