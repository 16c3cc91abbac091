// Stand-in for com.zhihu.matisse (Matisse): written for this project from the app's callers; not the library's code.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

/**
 * The picker settings chained after {@link Matisse#choose(Set)}; {@link #forResult(int)} starts
 * the system picker. The system picker draws its own grid and has no camera entry, so
 * countable, gridExpectedSize, restrictOrientation, thumbnailScale, imageEngine, capture and
 * captureStrategy are only kept; the types and maxSelectable decide what is asked for.
 */
public final class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;
    private boolean countable;
    private boolean showSingleMediaType;
    private int gridExpectedSize;
    private int orientation;
    private float thumbnailScale;
    private GlideEngine imageEngine;
    private boolean capture;
    private CaptureStrategy captureStrategy;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        this.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        this.gridExpectedSize = size;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        this.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(GlideEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        this.capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    /**
     * Starts ACTION_GET_CONTENT on the activity given to Matisse.from, for requestCode. The type is
     * "image/*" or "video/*" when all chosen types share that family, else "*&#47;*"; the exact
     * types go in EXTRA_MIME_TYPES. More than one item may be picked when maxSelectable > 1.
     */
    public void forResult(int requestCode) {
        String[] names = new String[mimeTypes.size()];
        String family = null;
        boolean oneFamily = true;
        int i = 0;
        for (MimeType type : mimeTypes) {
            String name = type.toString();
            names[i++] = name;
            String prefix = name.substring(0, name.indexOf('/'));
            if (family == null) {
                family = prefix;
            } else if (!family.equals(prefix)) {
                oneFamily = false;
            }
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(oneFamily && family != null ? family + "/*" : "*/*");
        if (names.length > 0) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, names);
        }
        if (maxSelectable > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Matisse.lastMaxSelectable = maxSelectable;
        matisse.getActivity().startActivityForResult(intent, requestCode);
    }
}
