/*
 * Callback with two click hooks, each given the clicked View and its position.
 */
package com.miralix.android.divvydrive.DivvyMail.helpers;

import android.view.View;

public interface CustomItemClickListener {
    public void onItemClick(View v, int position);

    public void onItemMenuClick(View v, int position);
}
