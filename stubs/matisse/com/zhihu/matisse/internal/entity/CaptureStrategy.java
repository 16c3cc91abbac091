// Stand-in for com.zhihu.matisse (Matisse): written for this project from the app's callers; not the library's code.
package com.zhihu.matisse.internal.entity;

/**
 * Where a photo taken from the picker would be stored: public storage or not, and the
 * FileProvider authority that shares it.
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
