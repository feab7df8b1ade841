package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the camera (result code 101) or the gallery (result code 102) for a profile or story
 * photo, and turns the result into a file path.
 */
public class MediaPickerUtils {

    public static final int REQUEST_CAMERA = 101;
    public static final int REQUEST_GALLERY = 102;

    /**
     * Path of the file the last camera capture writes to. The camera result carries no path, so
     * callers read it from here.
     */
    private static String cameraImagePath;

    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * The result goes to the fragment when one is given, otherwise to the activity.
     */
    public static void openCamera(Activity activity, Fragment fragment) {
        File directory = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = new File(directory, "IMG_" + System.currentTimeMillis() + ".jpg");
        cameraImagePath = imageFile.getAbsolutePath();
        Uri outputUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", imageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    public static String getCameraImagePath() {
        return cameraImagePath;
    }

    public static String getCapturedImagePath() {
        return cameraImagePath;
    }

    public static Uri getUriFromIntent(Intent data, Activity activity) {
        return data.getData();
    }

    public static Uri getImageUri(Intent data, Activity activity) {
        return data.getData();
    }

    public static String getImagePath(Activity activity, Uri uri) {
        return getFilePath(activity, uri);
    }

    /**
     * Reads the media store path of a picked image. Where the store gives no path (scoped
     * storage), the image is copied into the app's cache and that copy's path is returned.
     */
    public static String getFilePath(Activity activity, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        if (path != null && new File(path).canRead()) {
            return path;
        }
        File copy = new File(activity.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            return path;
        }
        return copy.getAbsolutePath();
    }
}
