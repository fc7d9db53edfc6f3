package com.zalnotra.tools;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Image files picked or taken in the classroom.
 */
public class ImageUtils {

    /** A file:// uri stays as it is; a content uri of a media file is turned into its file uri. */
    public static Uri getFileUri(Uri uri, Activity activity) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String path = getRealFilePath(activity, uri);
            if (path != null) {
                return Uri.fromFile(new File(path));
            }
        }
        return uri;
    }

    /** The file path behind a file or media content uri, or null. */
    public static String getRealFilePath(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            try (Cursor cursor = activity.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * Scales the image down to fit maxWidth x maxHeight (never up) and saves it as JPEG in the
     * cache directory under name. Returns the new path, or null when the image can't be read.
     */
    public static String scaleAndSaveImage(String path, int maxWidth, int maxHeight, Activity activity, String name) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= Math.max(1, maxWidth)
                && bounds.outHeight / (sample * 2) >= Math.max(1, maxHeight)) {
            sample *= 2;
        }
        bounds.inJustDecodeBounds = false;
        bounds.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, bounds);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        File out = new File(activity.getCacheDir(), name.endsWith(".jpg") ? name : name + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return out.getAbsolutePath();
    }
}
