package ag.app.android.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;

public class ImageUtils {

    /**
     * Decodes a passport chip's face image. Formats the platform decodes (JPEG, PNG ...) give a
     * bitmap; others, such as JPEG 2000 (image/jp2), give null.
     */
    public static Bitmap decodeImage(Context context, String mimeType, InputStream inputStream) {
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        if (bitmap == null) {
            Log.w("ImageUtils", "Could not decode image of type " + mimeType);
        }
        return bitmap;
    }
}
