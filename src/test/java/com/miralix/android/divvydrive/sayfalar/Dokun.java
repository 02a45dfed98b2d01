package com.miralix.android.divvydrive.sayfalar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.testing.Ekran;

import org.robolectric.shadows.ShadowPopupMenu;

/** What the pages tests do on list rows and their menus. */
final class Dokun {

    private Dokun() {
    }

    /** The list row (a RecyclerView child) that shows this text; waits for it. */
    static View satir(Activity a, String metin) {
        // An array, because the lambda cannot assign to a local variable.
        View[] bulunan = new View[1];
        Ekran.bekle(() -> {
            for (View kok : Ekran.kokler(a)) {
                bulunan[0] = ara(kok, metin);
                if (bulunan[0] != null) {
                    return true;
                }
            }
            return false;
        });
        return bulunan[0];
    }

    private static View ara(View v, String metin) {
        // isShown skips matching text in views that are not visible.
        if (v instanceof TextView && metin.equals(((TextView) v).getText().toString()) && v.isShown()) {
            View s = v;
            // Climbs to the RecyclerView's direct child. Text outside any list gives null, so the
            // wait goes on.
            while (s.getParent() instanceof View && !(s.getParent() instanceof RecyclerView)) {
                s = (View) s.getParent();
            }
            return s.getParent() instanceof RecyclerView ? s : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View s = ara(((ViewGroup) v).getChildAt(i), metin);
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }

    /** Clicks the view with this id inside the row that shows the text. */
    static void tikla(Activity a, String metin, int id) {
        satir(a, metin).findViewById(id).performClick();
        // Runs the work posted to the main looper so the click's effects are visible on return.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Chooses the item with this title in the popup menu shown last. */
    static void menudenSec(String baslik) {
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < p.getMenu().size(); i++) {
            MenuItem m = p.getMenu().getItem(i);
            // contentEquals, because a menu title is a CharSequence and need not be a String.
            if (baslik.contentEquals(m.getTitle())) {
                // The listener is called directly and the popup then dismissed, as a real choice
                // would do.
                shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(m);
                p.dismiss();
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + baslik);
    }
}
