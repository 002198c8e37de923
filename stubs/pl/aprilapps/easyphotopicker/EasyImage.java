/* Stand-in for aprilapps' EasyImage (the library is not served): takes a photo through the system camera or picks
   images from the gallery, and hands the result files to the caller's callbacks. */
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class EasyImage {
    private static final int IDENTIFICATOR = 0b1101101100;
    private static final int REQ_PICK_PICTURE_FROM_GALLERY = IDENTIFICATOR + (1 << 12);
    private static final int REQ_TAKE_PICTURE = IDENTIFICATOR + (1 << 13);
    private static final String KEY_TYPE = "pl.aprilapps.easyphotopicker.type";
    private static final String KEY_PHOTO = "pl.aprilapps.easyphotopicker.last_photo";

    private EasyImage() {
    }

    public enum ImageSource {
        GALLERY, CAMERA_IMAGE
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagesPicked(List<File> imageFiles, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static File imagesDir(Context context) {
        File dir = new File(context.getCacheDir(), "EasyImage");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /** The camera writes into a new file in the cache; the file is kept for handleActivityResult. */
    public static void openCameraForImage(Fragment fragment, int type) {
        Context context = fragment.requireContext();
        try {
            File photo = File.createTempFile("ei_" + System.currentTimeMillis(), ".jpg", imagesDir(context));
            prefs(context).edit().putInt(KEY_TYPE, type).putString(KEY_PHOTO, photo.getAbsolutePath()).commit();
            Uri output;
            try {
                output = FileProvider.getUriForFile(context, context.getPackageName() + ".easyphotopicker.fileprovider", photo);
            } catch (IllegalArgumentException noProvider) {
                output = Uri.fromFile(photo);
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fragment.startActivityForResult(intent, REQ_TAKE_PICTURE);
        } catch (IOException e) {
            throw new IllegalStateException("cannot create a file for the photo", e);
        }
    }

    /** The photo file of the last camera request, or null when there is none. */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        String path = prefs(context).getString(KEY_PHOTO, null);
        if (path == null) return null;
        File file = new File(path);
        return file.exists() ? file : null;
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        int type = prefs(activity).getInt(KEY_TYPE, 0);
        if (requestCode == REQ_TAKE_PICTURE) {
            if (resultCode != Activity.RESULT_OK) {
                callbacks.onCanceled(ImageSource.CAMERA_IMAGE, type);
                return;
            }
            File photo = lastlyTakenButCanceledPhoto(activity);
            if (photo == null || photo.length() == 0) {
                callbacks.onImagePickerError(new IOException("the camera wrote no photo"), ImageSource.CAMERA_IMAGE, type);
                return;
            }
            prefs(activity).edit().remove(KEY_PHOTO).commit();
            List<File> files = new ArrayList<>();
            files.add(photo);
            callbacks.onImagesPicked(files, ImageSource.CAMERA_IMAGE, type);
        } else if (requestCode == REQ_PICK_PICTURE_FROM_GALLERY) {
            if (resultCode != Activity.RESULT_OK || data == null) {
                callbacks.onCanceled(ImageSource.GALLERY, type);
                return;
            }
            try {
                List<Uri> uris = new ArrayList<>();
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                if (uris.isEmpty()) throw new IOException("no image was picked");
                List<File> files = new ArrayList<>();
                for (Uri uri : uris) files.add(copy(activity, uri));
                callbacks.onImagesPicked(files, ImageSource.GALLERY, type);
            } catch (IOException | SecurityException e) {
                callbacks.onImagePickerError(e, ImageSource.GALLERY, type);
            }
        }
    }

    /** A picked image is copied into the cache so the caller gets a plain file. */
    private static File copy(Context context, Uri uri) throws IOException {
        File file = File.createTempFile("ei_" + System.currentTimeMillis(), ".jpg", imagesDir(context));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("cannot open " + uri);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return file;
    }
}
