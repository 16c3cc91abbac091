// Stand-in for com.youth.banner (Banner): written for this project from the app's callers; not the library's code.
package com.youth.banner.listener;

/**
 * Told when a banner image is tapped; position is the index in the list given to setImages.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
