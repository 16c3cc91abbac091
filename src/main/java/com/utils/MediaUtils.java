package com.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Video helpers.
 */
public class MediaUtils {

    public interface OnLoadVideoImageListener {
        void onLoadImage(Bitmap bitmap);
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Reads the first frame of the video at path (an http/https URL or a local file path) on a
     * background thread and hands it to listener on the main thread. When no frame can be read
     * the failure is logged and the listener is not called.
     */
    public static void getImageForVideo(final String path, final OnLoadVideoImageListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                Bitmap frame = null;
                try {
                    if (path.startsWith("http://") || path.startsWith("https://")) {
                        retriever.setDataSource(path, new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(path);
                    }
                    frame = retriever.getFrameAtTime();
                } catch (Exception e) {
                    LogUtils.print_e("MediaUtils.getImageForVideo", path + ": " + e);
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                if (frame == null) {
                    LogUtils.print_e("MediaUtils.getImageForVideo", "no frame: " + path);
                    return;
                }
                final Bitmap result = frame;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadImage(result);
                    }
                });
            }
        }, "video-first-frame").start();
    }
}
