/* Stand-in for the QuadaRix indoor-maps SDK's DSCUnzipFileTask (not served): unpacks a data set's downloaded tiles zip into the data set's tiles folder. */
package com.quadarix.mapssdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DSCUnzipFileTask extends MPDataSetCacheTask {
    private final String zipPath;
    private final FileCache fileCache;

    public DSCUnzipFileTask(String zipPath, FileCache fileCache) {
        this.zipPath = zipPath;
        this.fileCache = fileCache;
    }

    @Override
    protected MPDataSetCacheTaskStatus execute() {
        File zip = AssetStore.getFile(zipPath);
        File folder = AssetStore.getDirectory(fileCache.path + File.separator + UrlResourceGroupType.TYPE_TILES.folderName);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File target = new File(folder, entry.getName());
                if (!target.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) continue;
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
            }
            return MPDataSetCacheTaskStatus.FINISHED;
        } catch (IOException e) {
            return MPDataSetCacheTaskStatus.FAILED;
        }
    }
}
