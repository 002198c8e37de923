/* Stand-in for the QuadaRix indoor-maps SDK's FileStorage (not served): the web client's and initialization's file helpers, on AssetStore and AssetCopier. */
package com.quadarix.mapssdk;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class FileStorage {
    private static final FileStorage instance = new FileStorage();

    private FileStorage() {
    }

    public static FileStorage getInstance() {
        return instance;
    }

    public static void init(Context context) {
        AssetStore.initialize(context);
    }

    /** Copies the app's bundled asset folder into the SDK's files. */
    public static boolean copyAssetFolder(Context context, String assetFolder, String destination) {
        return AssetCopier.copyAssets(context, assetFolder, destination);
    }

    /** Deletes the SDK's files under the path ("" for all). */
    public static void clearCache(String path) {
        if (AssetStore.isInitialized()) AssetStore.deleteFolder(path);
    }

    /** Writes the stream to the file and closes it; the file, or null when it could not be written. */
    public static File saveStream(File file, InputStream in) {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Gives the file the server's Last-Modified time (an HTTP date). */
    public static void setLastModified(File file, String httpDate) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            file.setLastModified(format.parse(httpDate).getTime());
        } catch (ParseException ignored) {
        }
    }
}
