// Stand-in for com.dingmouren.layoutmanagergroup (ViewPagerLayoutManager): written for this project from the app's callers; not the library's code.
package com.dingmouren.layoutmanagergroup.viewpager;

/**
 * Page events of a {@link ViewPagerLayoutManager}.
 */
public interface OnViewPagerListener {

    /** The first page has been laid out. */
    void onInitComplete();

    /**
     * A page left the screen.
     *
     * @param isNext   true when the user was paging forward (the page left at the start)
     * @param position adapter position of the page that left
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * A page settled on screen.
     *
     * @param position adapter position of the page
     * @param isBottom true when it is the last page
     */
    void onPageSelected(int position, boolean isBottom);
}
