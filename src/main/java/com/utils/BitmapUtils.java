package com.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.base.mmApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses picked images before upload. The compressed copies go to the folder
 * "compress_upload" in the app's cache dir, and deleteCacheFile removes them after the upload.
 */
public class BitmapUtils {

    private static final String CACHE_FOLDER = "compress_upload";
    /**
     * The longer side of a compressed image is at most this many pixels.
     */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    /**
     * Decodes the image at path scaled down so its longer side is at most MAX_SIDE, writes it as
     * a JPEG into the cache folder and returns the new file's path. When the file cannot be
     * decoded as an image or the copy cannot be written, the original path is returned, so the
     * original file is uploaded instead.
     */
    public static String compressImageUpload(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            LogUtils.print_e("BitmapUtils.compressImageUpload", "not an image: " + path);
            return path;
        }

        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        int sampleSize = 1;
        while (longer / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            LogUtils.print_e("BitmapUtils.compressImageUpload", "decode failed: " + path);
            return path;
        }

        // The power-of-two sampling can leave the image up to twice MAX_SIDE; scale the rest.
        int sampledLonger = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (sampledLonger > MAX_SIDE) {
            float scale = (float) MAX_SIDE / sampledLonger;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }

        File dir = getCacheFolder();
        if (!dir.exists() && !dir.mkdirs()) {
            bitmap.recycle();
            LogUtils.print_e("BitmapUtils.compressImageUpload", "cannot create " + dir);
            return path;
        }
        // Several images are compressed back to back (a multiple pick), so each copy gets a name of its own.
        File out = null;
        FileOutputStream fos = null;
        try {
            out = File.createTempFile("upload_", ".jpg", dir);
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
            fos.flush();
        } catch (IOException e) {
            LogUtils.print_e("BitmapUtils.compressImageUpload", e.toString());
            return path;
        } finally {
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return out.getAbsolutePath();
    }

    /**
     * Deletes every compressed copy in the cache folder.
     */
    public static void deleteCacheFile() {
        File[] files = getCacheFolder().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    private static File getCacheFolder() {
        return new File(mmApplication.mmApp.getCacheDir(), CACHE_FOLDER);
    }
}
