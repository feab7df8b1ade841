/*
 * Builds image and media file locations under a base directory that depends on
 * AppHelper.isAndroidQOrLater(): the app's external cache directory when it is true, otherwise the
 * external storage root. Missing directories are created, but the returned files themselves are
 * not, except in the two bitmap savers, which write full-quality JPEGs. The class also formats
 * durations, resolves content URIs to file paths through the MediaStore data column, and matches
 * MIME type strings against MimeType constants.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.obvotor.common.ui.activities.SagoonApplication;

import app.navigation.AppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ImageFileHelper {

    /**
     * Writes the bitmap as a quality-100 JPEG under Nimbly/NimblyMedia, named by AppHelper.md5Hash
     * of a fixed prefix, the current time in milliseconds and index.
     */
    public static Uri saveCompressedBitmap(Bitmap bitmap, int index, String filePath) {
        FileOutputStream fileStream = null;
        File file = null;
        try {
            File root = null;
            if (AppHelper.isAndroidQOrLater()) {
                root = new File(SagoonApplication.getAppContext().getExternalCacheDir().getAbsolutePath(), "Nimbly/NimblyMedia");
            } else {
                root = new File(Environment.getExternalStorageDirectory(), "Nimbly/NimblyMedia");
            }
            root.mkdirs();
            file = new File(root, AppHelper.md5Hash("IMG_GALL_CRP_" + Calendar.getInstance().getTimeInMillis() + index) + ".jpg");
            fileStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when compress throws, so the stream is always closed once opened; errors
            // from flush or close are ignored.
            if (fileStream != null) {
                try {
                    fileStream.flush();
                    fileStream.close();
                } catch (Exception e) {
                }
            }
        }
        // file stays null only if an exception came before it was assigned, for example when
        // getExternalCacheDir() returns null; a failure after that still returns a Uri for a
        // possibly empty or partial file.
        if (file == null)
            return null;
        Log.d("Path", "bitmapFile->" + file.getPath());
        // Uri.parse of a bare path gives a Uri with no scheme, only a path.
        return Uri.parse(file.getPath());
    }

    /**
     * Same JPEG write as above, but to the name filePath inside the profile directory;
     * FileOutputStream truncates any existing file of that name.
     */
    public static Uri saveBitmapToFile(Bitmap bitmap, String filePath) {
        FileOutputStream fileStream = null;
        File file = null;
        try {
            file = getProfileFile(filePath);
            fileStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileStream != null) {
                try {
                    fileStream.flush();
                    fileStream.close();
                } catch (Exception e) {
                }
            }
        }
        if (file == null)
            return null;

        return Uri.parse(file.getPath());
    }

    /**
     * The file name is prefix, local time to the second, then ext, so two calls within the same
     * second with the same arguments return the same path.
     */
    public static File createTimestampedFile(String root, String prefix, String ext) {
        File dir = null;
        if (AppHelper.isAndroidQOrLater()) {
            dir = new File(SagoonApplication.getAppContext().getExternalCacheDir().getAbsolutePath(), root);
        } else {
            dir = new File(Environment.getExternalStorageDirectory(), root);
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        dir.mkdirs();
        return new File(dir, prefix + timeStamp + ext);
    }

    /**
     * Like createTimestampedFile, but always under the external storage root whatever the Android
     * version.
     */
    public static File createExternalTimestampedFile(String root, String prefix, String ext) {
        File dir = new File(Environment.getExternalStorageDirectory(), root);

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        dir.mkdirs();
        return new File(dir, prefix + timeStamp + ext);
    }

    public static File createDirFile(String root, String fileName, String ext) {
        File dir = null;
        if (AppHelper.isAndroidQOrLater()) {
            dir = new File(SagoonApplication.getAppContext().getExternalCacheDir().getAbsolutePath(), root);
        } else {
            dir = new File(Environment.getExternalStorageDirectory(), root);
        }
        dir.mkdirs();
        // fileName and ext are joined as given, so ext must carry its own dot.
        return new File(dir, fileName + ext);
    }

    public static File createNamedFile(String root, String fileName, String prefix) {
        File dir = null;
        if (AppHelper.isAndroidQOrLater()) {
            dir = new File(SagoonApplication.getAppContext().getExternalCacheDir().getAbsolutePath(), root);
        } else {
            dir = new File(Environment.getExternalStorageDirectory(), root);
        }
        dir.mkdirs();
        // fileName must contain a dot, otherwise lastIndexOf returns -1 and substring throws; for
        // "a.b.png" the extension is ".png" and the hashed stem is "a.b".
        String ext = fileName.substring(fileName.lastIndexOf(".", fileName.length()));
        fileName = fileName.substring(0, fileName.lastIndexOf("."));
        return new File(dir, AppHelper.md5Hash(prefix + "_" + fileName) + ext);
    }

    public static File createWebpFile(String root, String fileName) {
        File dir = null;
        if (AppHelper.isAndroidQOrLater()) {
            dir = new File(SagoonApplication.getAppContext().getExternalCacheDir().getAbsolutePath(), root);
        } else {
            dir = new File(Environment.getExternalStorageDirectory(), root);
        }
        dir.mkdirs();
        // Cuts at the last dot, so "photo.jpg" becomes "photo.webp"; a name without a dot throws.
        fileName = fileName.substring(0, fileName.lastIndexOf("."));
        return new File(dir, fileName + ".webp");
    }

    public static File createJpgFile(String root, String fileName) {
        File dir = null;
        if (AppHelper.isAndroidQOrLater()) {
            dir = new File(SagoonApplication.getAppContext().getExternalCacheDir().getAbsolutePath(), root);
        } else {
            dir = new File(Environment.getExternalStorageDirectory(), root);
        }
        dir.mkdirs();
        // Cuts at the last dot, so "clip.png" becomes "clip.jpg"; a name without a dot throws.
        fileName = fileName.substring(0, fileName.lastIndexOf("."));
        return new File(dir, fileName + ".jpg");
    }

    /**
     * Minutes are not wrapped at 60 and seconds are the remainder after whole minutes: 65000 ms
     * gives "01:05", or "-01:05" as a countdown.
     */
    public static String formatDuration(long duration, boolean isCountDown) {
        return String.format(Locale.ENGLISH, "%s%02d:%02d", isCountDown ? "-" : "",
                TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
        );
    }

    /**
     * Returns null when the query returns no cursor or a cursor with no rows.
     */
    public static String getFilePathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            Log.i("contentUri", contentUri.toString());
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // Throws IllegalArgumentException if the result has no data column; the finally block
            // still closes the cursor.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static boolean isGifMimeType(String mimeType) {
        // Calls equals on mimeType itself, so a null argument throws NullPointerException rather
        // than returning false.
        return mimeType.equals(MimeType.GIF.toString());
    }

    public static boolean isImageMimeType(String type) {
        // Calling equals on the constant makes a null type return false; matching is exact and
        // case-sensitive.
        return MimeType.JPEG.toString().equals(type) ||
                MimeType.PNG.toString().equals(type) ||
                MimeType.GIF.toString().equals(type) ||
                MimeType.BMP.toString().equals(type) ||
                MimeType.WEBP.toString().equals(type);
    }

    public static boolean isVideoMimeType(String type) {
        // Nine video types, compared exactly and with the same null handling as isImageMimeType.
        return MimeType.MPEG.toString().equals(type) ||
                MimeType.MP4.toString().equals(type) ||
                MimeType.QUICKTIME.toString().equals(type) ||
                MimeType.THREEGPP.toString().equals(type) ||
                MimeType.THREEGPP2.toString().equals(type) ||
                MimeType.MKV.toString().equals(type) ||
                MimeType.WEBM.toString().equals(type) ||
                MimeType.TS.toString().equals(type) ||
                MimeType.AVI.toString().equals(type);
    }

    public static File getProfileFile(String filePath) {
        File f = null;
        if (AppHelper.isAndroidQOrLater()) {
            // The directory path is built by string concatenation with File.separator; mkdirs
            // creates only Nimbly/profile, not any subdirectories inside filePath.
            f = new File(SagoonApplication.getAppContext().getExternalCacheDir().getAbsolutePath() + File.separator + "Nimbly/profile");
        } else {
            f = new File(Environment.getExternalStorageDirectory() + File.separator + "Nimbly/profile");
        }
        f.mkdirs();
        File croppedFile = new File(f, filePath);
        return croppedFile;
    }
}
