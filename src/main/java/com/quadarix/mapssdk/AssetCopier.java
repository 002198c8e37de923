/*
 * Copies bundled app assets from one asset folder into a folder under the app's files directory.
 * copyAssets lists the folder's entries; names with a dot go straight to copyAssetFile, and the
 * others go to copyAssetDirectory, which copies each entry one level down and does not go deeper.
 * copyAssets sets the static destinationDir and assetFolder, which copyAssetFile reads to build
 * target paths, so it must run before either helper. Each copy result is collected, and any single
 * failure turns the overall result false.
 */
package com.quadarix.mapssdk;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

class AssetCopier {

    private static String filesDir;
    /**
     * Replaced only when copyAssets gets a non-empty argument, so an empty or null argument reuses
     * the value from the previous call, starting from "".
     */
    private static String assetFolder = "";
    private static String destinationDir = "";

    public static final String TAG = "b";

    public AssetCopier() {}

    /*
     * Copies every entry of the given asset subdirectory.
     */
    private static boolean copyAssetDirectory(Context context, String assetDirectoryName) throws IOException {

        String innerDirNames[];

        // The names returned are relative to assetDirectoryName, so copyAssetFile gets the
        // directory and the name separately.
        innerDirNames = context.getAssets().list(assetDirectoryName);

        AssetStore.getInstance();
        AssetStore.createDirectory(assetDirectoryName);

        if (innerDirNames == null) {
            if (dbglog.isDeveloperMode())
                dbglog.LogI(TAG, "Asset Subdirectory is empty : " + assetDirectoryName);
            return false;
        }

        // Every entry is tried even after a failure. An empty listing adds nothing and yields
        // true.
        final ArrayList<Boolean> res = new ArrayList<Boolean>(innerDirNames.length);
        for (String sub : innerDirNames)
            res.add(copyAssetFile(context, sub, assetDirectoryName));

        return !res.contains(Boolean.FALSE);

    }

    private static boolean copyAssetFile(Context context, String sub, String assetDirectoryName) throws IOException {

        String assetFile;

        // A null directory means the asset sits at the asset root, so its path is the bare name.
        if (assetDirectoryName != null) {
            assetFile = assetDirectoryName + File.separator + sub;
        } else {
            assetFile = sub;
        }

        InputStream in = context.getAssets().open(assetFile);
        if (assetDirectoryName != null) {
            AssetStore.getInstance();
            AssetStore.createDirectory(assetDirectoryName);
        }
        AssetStore.getInstance();
        // The file keeps its path below the asset folder, under the destination folder. A copy
        // counts as successful when saveStream returns non-null.
        String relativeDir = assetDirectoryName == null ? "" : assetDirectoryName.substring(TextUtils.isEmpty(assetFolder) ? 0 : assetFolder.length());
        return FileStorage.saveStream(new File(new File(destinationDir, relativeDir), sub), in) != null;

    }

    /*
     * Copies the files of the given asset folder and of its direct subfolders into the destination
     * folder under the app's files folder.
     */

    public static boolean copyAssets(Context context, String subFolder, String destinationPath) {

        filesDir = context.getFilesDir().getPath();

        if (!TextUtils.isEmpty(destinationPath))
            destinationDir = filesDir + File.separator + destinationPath;

        if (!TextUtils.isEmpty(subFolder))
            assetFolder = subFolder;

        String assets[];
        boolean error = false;

        final ArrayList<Boolean> res;

        try {
            assets = context.getAssets().list(assetFolder);
            if (assets == null) {
                if (dbglog.isDeveloperMode())
                    dbglog.LogI(TAG, "Assets folder is empty");
                return false;
            }
            res = new ArrayList<Boolean>(assets.length);
            for (String asset : assets) {
                // A name containing a dot is copied as a file; any other name is listed as a
                // folder.
                if (asset.contains(".")) {
                    res.add(copyAssetFile(context, asset, TextUtils.isEmpty(assetFolder) ? null : assetFolder));
                } else {
                    res.add(copyAssetDirectory(context, TextUtils.isEmpty(assetFolder)
                            ? asset : assetFolder + File.separator + asset));
                }
            }
            error = res.contains(Boolean.FALSE);
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return false;
        }

        return !error;

    }

}
