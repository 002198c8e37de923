/* Stand-in for the QuadaRix indoor-maps SDK's AssetStore (not served): the SDK's files (data, images, tiles, logs) under the app's files folder; paths are relative to that root. */
package com.quadarix.mapssdk;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class AssetStore {
    private static final AssetStore instance = new AssetStore();
    private static final Gson gson = new Gson();
    private static volatile File root;

    private AssetStore() {
    }

    public static AssetStore getInstance() {
        return instance;
    }

    public static synchronized void initialize(Context context) {
        if (root == null && context != null) {
            root = new File(context.getApplicationContext().getFilesDir(), "quadarix");
            root.mkdirs();
        }
    }

    /** Initializes with the SDK's application context, if there is one. */
    public static void initialize() {
        QuadaRix quadaRix = QuadaRix.getInstanceIfCreated();
        if (quadaRix != null && quadaRix.contextHelper != null) initialize(quadaRix.contextHelper.context);
    }

    public static void init() {
        initialize();
    }

    public static boolean isInitialized() {
        return root != null;
    }

    /** The file or folder at the path under the root. */
    public static File getFile(String path) {
        if (root == null) throw new IllegalStateException("AssetStore is not initialized");
        return path == null || path.isEmpty() ? root : new File(root, path);
    }

    private static File file(String name, String directory) {
        return new File(getFile(directory), name == null ? "" : name);
    }

    public static File getDirectory(String directory) {
        File dir = getFile(directory);
        dir.mkdirs();
        return dir;
    }

    public static void createDirectory(String directory) {
        getDirectory(directory);
    }

    public static boolean exists(String name, String directory) {
        return root != null && file(name, directory).exists();
    }

    public static boolean fileExists(String name, String directory) {
        return root != null && file(name, directory).isFile();
    }

    public static byte[] readFile(String name, String directory) {
        File f = file(name, directory);
        if (!f.isFile()) return null;
        try (InputStream in = new FileInputStream(f)) {
            byte[] data = new byte[(int) f.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the bytes; the written file, or null when it could not be written. */
    public static File writeFile(String name, String directory, byte[] data) {
        File f = file(name, directory);
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(data);
            return f;
        } catch (IOException e) {
            return null;
        }
    }

    public static File writeFile(String name, String directory, InputStream in) {
        File f = file(name, directory);
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return f;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static File saveFile(String name, String directory, byte[] data) {
        return writeFile(name, directory, data);
    }

    /** The object read from the JSON file; null when there is no such file. Bad JSON throws JsonSyntaxException. */
    public static <T> T readObject(String name, String directory, Class<T> type) {
        byte[] data = readFile(name, directory);
        return data == null ? null : gson.fromJson(new String(data, StandardCharsets.UTF_8), type);
    }

    public static File writeObject(String name, String directory, Object object) {
        return writeFile(name, directory, gson.toJson(object).getBytes(StandardCharsets.UTF_8));
    }

    public static <T> T readJson(String name, String directory, Class<T> type) {
        try {
            return readObject(name, directory, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static File writeJson(String name, String directory, Object object) {
        return writeObject(name, directory, object);
    }

    public static <T> T load(String name, String directory, Class<T> type) {
        return root == null ? null : readJson(name, directory, type);
    }

    /** The list read from the JSON file in the root; null when there is none. */
    public static <T> List<T> readList(String name, Class<T> type) {
        byte[] data = readFile(name, null);
        if (data == null) return null;
        try {
            return gson.fromJson(new String(data, StandardCharsets.UTF_8), TypeToken.getParameterized(List.class, type).getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Copies the file at the path into the folder. */
    public static File copyFile(String path, String directory) {
        byte[] data = readFile(path, null);
        return data == null ? null : writeFile(new File(path).getName(), directory, data);
    }

    public static boolean deleteFile(String name, String directory) {
        return file(name, directory).delete();
    }

    public static boolean deleteFile(String path) {
        return getFile(path).delete();
    }

    public static void deleteDirectory(String directory) {
        deleteRecursively(getFile(directory));
    }

    public static void deleteFolder(String path) {
        deleteDirectory(path);
    }

    /** The file's time as an HTTP date, for If-Modified-Since. */
    public static String lastModifiedOf(File f) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(f.lastModified()));
    }

    private static void deleteRecursively(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursively(child);
        }
        if (!f.equals(root)) f.delete();
    }
}
