package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Instances of this class represent the cache for the datasets corresponding to a
 * QuadaRix solution. Depending on the number of locations and associated data
 * within the solution, the dataset can be large and take up considerable storage.
 * When instances of {@ MPDataSetCache} are added to the MPDataSetCacheManager
 * for synchronization, they will begin downloading to the local device.
 * The degree of storage utilization can be customized using the
 * {@ MPDataSetCacheScope} controlling storage size vs. offline capabilities.
 * This class is instantiated by calling
 * {@see MPDataSetCacheManager#addDataSetWithCachingScope(String, MPDataSetCacheScope)}.
 * Depending on the {@ MPDataSetCacheScope} requested, it needs to scope and determine the
 * actual resources which need to be taken into account in the cache.
 * Information about the cache, the URL's which needs to be downloaded for the caching process etc. is
 * serialized and de-serialized to/from a file between subsequent calls to QuadaRix.
 */
public class MPDataSetCache {

    @SerializedName( "solutionId" )
    private String solutionId;

    @SerializedName( "scope" )
    private MPDataSetCacheScope scope;

    @SerializedName( "urlResourceCollection" )
    public UrlResourceCollection urlResourceCollection;

    @SerializedName( "cacheItems" )
    private MPDataSetCacheItem cacheItem;

    @SerializedName( "fileCache" )
    private FileCache fileCache;

    public static final String LOG_TAG = MPDataSetCache.class.getSimpleName();

    public MPDataSetCache (String solutionId, FileCache fileCache, MPDataSetCacheScope scope) {
        this.fileCache = fileCache;
        this.solutionId = solutionId;
        this.scope = scope;
        this.cacheItem = new MPDataSetCacheItem(solutionId, fileCache, scope);
    }

    /**
     * Builds the task that downloads the solution's dataset description into the cache folder; the
     * caller enqueues it. When it reports, loadUrlResources refreshes urlResourceCollection and
     * the cache item's sync size.
     */
    public final MPDataSetCacheTask createUrlDownloadTask() {
        final String dataSetUrl = SyncUrls.datasetUrl(solutionId);
        final String fileName = FileCache.getFileName(dataSetUrl);
        final String fileDestinationPath = fileCache.path;
        final MPDataSetCacheTask downloadTask = new DSCUrlDownloadingTask(dataSetUrl, fileName, fileDestinationPath);

        // The status is passed on but loadUrlResources never reads it, so this also runs after a
        // failed download.
        downloadTask.addListener(status -> loadUrlResources(fileName, fileDestinationPath, status));
        return downloadTask;
    }

    private void loadUrlResources (final String fileName, final String fileDestinationPath, MPDataSetCacheTaskStatus status) {

        // Overwrites the field even with null, which makes hasTileResources false. The early
        // return below leaves cacheItem holding its earlier collection in that case.
        urlResourceCollection = AssetStore.getInstance().readJson(fileName, fileDestinationPath, UrlResourceCollection.class);

        if (urlResourceCollection == null) {
            if (dbglog.isDeveloperMode()) {
                dbglog.LogE(LOG_TAG, "UrlResourceCollection is null");
            }
            return;
        }
        // Uses only the current language when no default languages are known. An empty list adds
        // no URLs at all.
        List<String> availableLanguages = QuadaRix.getAvailableDefaultLanguages() == null ? Collections.singletonList(QuadaRix.getLanguage()) : QuadaRix.getAvailableDefaultLanguages();
        List<String> scopedMpUrlResources = new ArrayList<>();
        for (String lang : availableLanguages) {
            scopedMpUrlResources.add(SyncUrls.buildingsUrl(solutionId, lang));
            scopedMpUrlResources.add(SyncUrls.appConfigUrl(solutionId, lang));
            scopedMpUrlResources.add(SyncUrls.venuesUrl(solutionId, lang));
            scopedMpUrlResources.add(SyncUrls.appUserRolesUrl(solutionId, lang));
            scopedMpUrlResources.add(SyncUrls.graphUrl(solutionId, lang));
            scopedMpUrlResources.add(SyncUrls.locationsUrl(solutionId, lang));
            scopedMpUrlResources.add(SyncUrls.categoriesUrl(solutionId, lang));
            // This URL does not depend on lang, so it is appended once per language. Two languages
            // give sixteen URLs, with this one in the list twice.
            scopedMpUrlResources.add(SyncUrls.solutionsUrl(solutionId));
        }
        // The SDK URLs are added to the JSON group so they download with the scoped resources.
        // Without such a group they are dropped.
        UrlResourceGroup scopedJson = urlResourceCollection.getGroup(UrlResourceGroupType.TYPE_JSON);
        if (scopedJson != null) {
            if (scopedJson.urls == null) {
                scopedJson.urls = new ArrayList<>();
            }

            scopedJson.urls.addAll(scopedMpUrlResources);
        }

        cacheItem.urlResourceCollection = urlResourceCollection;
        // This is the total over all groups, not filtered by scope. getSyncSize recomputes per
        // scope whenever a collection is present.
        cacheItem.syncSize = urlResourceCollection.size;
    }

    public final boolean hasTileResources(){
        if(urlResourceCollection == null) return false;
        // True only when the scope takes tiles and the tiles group holds at least one URL.
        return (getScope().hasTiles() && urlResourceCollection.getGroup(UrlResourceGroupType.TYPE_TILES) != null && !urlResourceCollection.getGroup(UrlResourceGroupType.TYPE_TILES).getUrls().isEmpty());

    }

    public final String getTilesPath(){
        if(urlResourceCollection == null || !hasTileResources()) return null;

        final UrlResourceGroup tilesUrls = urlResourceCollection.getGroup(UrlResourceGroupType.TYPE_TILES);
        if(tilesUrls != null){
            // Only the first tile URL is used. The result is the file path that finishSync hands
            // to DSCUnzipFileTask.
            return fileCache.path + File.separator + tilesUrls.type.folderName + File.separator + FileCache.getFileName(tilesUrls.getUrls().get(0));
        }
        return null;
    }

    public MPDataSetCacheItem getCacheItem() {
        return cacheItem;
    }

    /**
     *
     * @return		The ID of the dataset this object represents
     */
    public String getDataSetId() {
        return solutionId;
    }

    public FileCache getFileCache() {
        return fileCache;
    }

    /**
     *
     * @return		The MPDataSetCacheScope defining the scope to use for caching the DataSet
     */
    public MPDataSetCacheScope getScope() {
        return scope;
    }

    /**
     *
     * @return		The ID of the dataset this object represents
     */
    public String getSolutionId() { return solutionId; }

    /**
     * Assign a new MPDataSetCacheScope instance to this object.
     *
     * @param scope      The {@ MPDataSetCacheScope} controlling storage size vs. offline capabilities.
     */
    public void setScope( MPDataSetCacheScope scope )
    {
        this.scope = scope;
        // If we're decreasing the scope we need to remove the files corresponding to this MPDataSetCache
        if (scope.ordinal() < this.cacheItem.scope.ordinal()) {
            this.cacheItem.removeFilesForScope(scope);
        }
        this.cacheItem.scope = scope;

        // Writes every managed data set, not only this one. Throws if the manager was never
        // initialized.
        MPDataSetCacheManager.getInstance().saveDataSets();
    }
}
