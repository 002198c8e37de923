/* Stand-in for the QuadaRix indoor-maps SDK's DSCUrlDownloadingTask (not served): downloads one URL of a data set into its folder (relative to AssetStore),
   through the solution's gateway: before it is resolved the task fails rather than ask the vendor's host. */
package com.quadarix.mapssdk;

public class DSCUrlDownloadingTask extends MPDataSetCacheTask {
    private final String url;
    private final String fileName;
    private final String destinationPath;

    public DSCUrlDownloadingTask(String url, String fileName, String destinationPath) {
        this.url = url;
        this.fileName = fileName;
        this.destinationPath = destinationPath;
    }

    @Override
    protected MPDataSetCacheTaskStatus execute() {
        if (NetworkClient.gateway == null) return MPDataSetCacheTaskStatus.FAILED;
        byte[] data = UrlClient.fetchBytes(new SdkRequest.Builder(url).build());
        if (data == null) return MPDataSetCacheTaskStatus.FAILED;
        return AssetStore.writeFile(fileName, destinationPath, data) != null
                ? MPDataSetCacheTaskStatus.FINISHED : MPDataSetCacheTaskStatus.FAILED;
    }
}
