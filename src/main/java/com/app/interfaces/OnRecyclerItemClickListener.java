/*
 * Callback contract that reports which list position the user clicked.
 */
package com.app.interfaces;

public interface OnRecyclerItemClickListener {
    void itemClick(int currentPosition);
}
