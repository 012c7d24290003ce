/*
 * Callback for a tap, a long press or a button press on the list item at a given position.
 */
package com.dorverel.qfinder.base;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
    void onLongItemClick(View view, int position);
    void onButtonClick(View view,int position);
}
