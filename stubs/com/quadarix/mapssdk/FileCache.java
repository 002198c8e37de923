/* Stand-in for the QuadaRix indoor-maps SDK's FileCache (not served): the folder of a data set's files (named after its id) and the file names of downloaded URLs. */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

public class FileCache {
    @SerializedName("path")
    public String path;

    public FileCache(String dataSetId) {
        this.path = dataSetId;
    }

    /** The last part of the URL's path, with its query. */
    public static String getFileName(String url) {
        if (url == null) return "";
        String name = url.substring(url.lastIndexOf('/', url.indexOf('?') < 0 ? url.length() : url.indexOf('?')) + 1);
        return name.replace('/', '_');
    }
}
