/*
 * Stand-in for yavski's FabSpeedDial (not served by any registry). A FrameLayout holding one
 * floating action button; clicking it pops up the items of the menu resource given in the layout
 * as app:fabMenu (a plain PopupMenu, not animated mini buttons), and the chosen item goes to the
 * MenuListener. Other styling attributes of the real view are not supported.
 */
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabSpeedDial extends FrameLayout {

    /**
     * The library's MenuListener also has onPrepareMenu and onMenuClosed; this stub has only
     * onMenuItemSelected, so neither is ever called.
     */
    public interface MenuListener {
        boolean onMenuItemSelected(MenuItem menuItem);
    }

    private final FloatingActionButton fab;
    private int menuRes;
    private MenuListener menuListener;

    public FabSpeedDial(Context context) {
        this(context, null);
    }

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("fabMenu".equals(attrs.getAttributeName(i))) menuRes = attrs.getAttributeResourceValue(i, 0);
            }
        }
        fab = new FloatingActionButton(context);
        fab.setImageResource(android.R.drawable.ic_input_add);
        fab.setContentDescription("+");
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.BOTTOM);
        int margin = (int) (16 * context.getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, margin);
        addView(fab, params);
        fab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openMenu();
            }
        });
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    private void openMenu() {
        if (menuRes == 0) return;
        PopupMenu popup = new PopupMenu(getContext(), fab);
        popup.inflate(menuRes);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return menuListener != null && menuListener.onMenuItemSelected(item);
            }
        });
        popup.show();
    }
}
