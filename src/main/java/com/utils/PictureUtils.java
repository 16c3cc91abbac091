package com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns drawables and views into bitmaps, and saves view snapshots as JPEG files.
 * <p>
 * viewConversionBitmap reports by string: "" when external storage is not mounted (cannot be read
 * or written), "error" when the view has no size or the file cannot be written, otherwise the
 * absolute path of the saved file.
 */
public class PictureUtils {

    private static final int JPEG_QUALITY = 90;

    /**
     * Returns the drawable as a bitmap: its own bitmap for a BitmapDrawable, otherwise the
     * drawable drawn at its intrinsic size (1x1 when it has none).
     */
    public static Bitmap drawableConversionBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Saves a snapshot of view for sharing, into the app's own pictures folder on external
     * storage (Android/data/(package)/files/Pictures/share), which needs no storage permission.
     */
    public static String viewConversionBitmap(View view) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        File dir = view.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return "";
        }
        return saveViewAsJpeg(view, new File(dir, "share"));
    }

    /**
     * Saves a snapshot of view into the public Pictures folder of external storage and has the
     * media scanner add it, so it shows up in the gallery.
     */
    public static String viewConversionBitmap(View view, Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String path = saveViewAsJpeg(view, dir);
        if (!"error".equals(path)) {
            MediaScannerConnection.scanFile(context.getApplicationContext(),
                    new String[]{path}, new String[]{"image/jpeg"}, null);
        }
        return path;
    }

    private static String saveViewAsJpeg(View view, File dir) {
        Bitmap bitmap = drawView(view);
        if (bitmap == null) {
            return "error";
        }
        if (!dir.exists() && !dir.mkdirs()) {
            bitmap.recycle();
            LogUtils.print_e("PictureUtils", "cannot create " + dir);
            return "error";
        }
        File file = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
            fos.flush();
        } catch (IOException e) {
            LogUtils.print_e("PictureUtils", e.toString());
            return "error";
        } finally {
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Draws view at its laid-out size on a white background (JPEG has no transparency). A view
     * that has no size yet (not laid out, or GONE) gives null.
     */
    private static Bitmap drawView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
