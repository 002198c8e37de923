package com.quadarix.mapssdk;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The MPDataSetCacheManager class is responsible for creating and managing the MPDataSetCache
 * instances that define the cache of QuadaRix solutions.
 *
 * Upon doing the synchronize() call, the download of the relevant QuadaRix resources is initialized.
 * Depending on the scope of the specific MPDataSetCache, different files are downloaded
 * and persisted to the device.
 *
 * The managed data sets are persisted between sessions, and listeners are notified about
 * changes in their status and sync status.
 */
public class MPDataSetCacheManager {

    private static ComponentName unzipComponent;
    private static ComponentName downloadComponent;

    /**
     * A hashmap containing the instances of MPDataSetCache,
     * where the solutionId is used as key to access the instances.
     */
    private static HashMap<String, MPDataSetCache> dataSetsById = new HashMap<>();

    @NonNull
    private final List<MPDataSetCacheSyncListener> syncListeners = new ArrayList<>();

    @NonNull
    private final List<MPDataSetCacheManagerSyncListener> managerSyncListeners = new ArrayList<>();

    @NonNull
    private final List<MPDataSetCacheListener> listeners = new ArrayList<>();

    private int concurrentTaskLimit = 90;

    private static boolean initialized = false;

    private static WeakReference<Context> contextRef;
    private static final String LOG_TAG = MPDataSetCacheManager.class.getSimpleName();
    private static MPDataSetCacheManager instance;

    private String pendingUrl;

    // Private methods
    //region Private Methods

    private MPDataSetCacheManager()
    {
        // Uses contextRef, so initialize must have run first. AssetStore must be ready before
        // loadDataSets reads from it.
        if (!DataSetCacheTask.isInitialized()) {
            DataSetCacheTask.initialize(contextRef.get());
        }
        if(!AssetStore.isInitialized()) {
            AssetStore.initialize(contextRef.get());
        }
        if (!LanguageManager.isInitialized()) {
            LanguageManager.initialize();
        }
        loadDataSets();
    }

    /**
     * Propagate new status to {@link #listeners}
     * @param dataSetCache the instance whose status changed
     * @param status the new status
     */
    private void notifyDataSetStatusChanged(MPDataSetCache dataSetCache, int status) {
        for (MPDataSetCacheListener listener : listeners) {
            listener.onDataSetStatusChanged(dataSetCache, status);
        }
    }

    /**
     * Signal {@link DataSetCacheTask}s to download updated resources for the given instances
     * @param   dataSetCache the instance that was started re-sync
     *
     */
    private void syncDataSet(MPDataSetCache dataSetCache){
        // Sync status codes used by this class: 1 means started, 3 means offline with nothing
        // enqueued, and 2 means finished (see finishSync).
        if(QuadaRix.isOnline()) {
            notifySyncStatusChanged(dataSetCache, 1);
            MPDataSetCacheTask solutionsUrlTask = dataSetCache.createUrlDownloadTask();
            MPDataSetCacheItem cacheItem = dataSetCache.getCacheItem();
            // Captures this cache item, the same object that the URL task's own listener updates.
            solutionsUrlTask.addListener((MPDataSetCacheTaskStatus status) -> this.onScopingFinished(dataSetCache, cacheItem, status));
            DataSetCacheTask.getInstance().enqueue(solutionsUrlTask);
        }
        else{
            notifySyncStatusChanged(dataSetCache, 3);
        }
    }

    public static ComponentName getDownloadComponent() {
        return downloadComponent;
    }

    /**
     * Read saved serialized instances of MPDataSetCache from disk
     * and set {@link #dataSetsById} to the read value
     */
    private static void loadDataSets(){
        // Fills the static map shared with the singleton. Null means nothing was saved. Saved
        // entries with the same id overwrite one another, so the last one read wins.
        List<MPDataSetCache> dataSets = readSavedDataSets();
        if(dataSets == null){
            return;
        }

        for(MPDataSetCache dataSet : dataSets){
            dataSetsById.put(dataSet.getDataSetId(), dataSet);
        }
    }

    /**
     * Read saved serialized MPDataSetCache instances from disk
     * @return the list of read MPDataSetCache instances
     */
    private static List<MPDataSetCache> readSavedDataSets(){
        return AssetStore.getInstance().readList("datasets", MPDataSetCache.class);
    }


    //endregion

    /**
     * Returns the MPDataSetCacheManager instance, creating it on first use.
     */
    public static MPDataSetCacheManager getInstance () {
        // initialize must run first. The instance is created lazily on the first call after that.
        if (! initialized ) {
            throw new IllegalStateException("MPDataSetCacheManager must be initialized before calling getInstance()");
        }

        if ( instance == null ) {
            instance = new MPDataSetCacheManager();
        }

        return instance;
    }

    public static void initialize(@NonNull Context context) {
        initialized = true;
        // The context is held weakly. If it is collected, later calls that need it get null from
        // contextRef.
        contextRef = new WeakReference<>(context);
        unzipComponent = new ComponentName(context, DSCUnzipFileTask.class);
        downloadComponent = new ComponentName(context, DSCUrlDownloadingTask.class);
    }

    /**
     * Called to prepare a MPDataSetCache for synchronization. If the data set is already
     * managed, the existing MPDataSetCache is returned.
     *
     * @param   dataSetId    The ID of the dataset to instantiate a Cache for.
     * @param   scope        The scope to use for caching the dataset.
     */
    public MPDataSetCache addDataSetWithCachingScope(@NonNull String dataSetId, @NonNull MPDataSetCacheScope scope) {

        // A data set that is already managed is returned unchanged, and the requested scope is not
        // applied to it.
        MPDataSetCache dataSetCache = dataSetsById.get(dataSetId);
        if (dataSetCache != null) {
            return dataSetCache;
        }
        {
            LogEntry logEntry = LogEntry.create(LogDomain.DATASET_MANAGER, Event.DATASET_ADDED);
            logEntry.putParameter("sync_scope", getScopeName(scope));
            LogManager.getInstance().logEntry(logEntry);
        }
        {
            FileCache fileCache = new FileCache(dataSetId);
            dataSetCache = new MPDataSetCache(dataSetId, fileCache, scope);
            // Kept in memory only. It reaches disk at the next saveDataSets call.
            dataSetsById.put(dataSetId, dataSetCache);
        }

        // Data set status 0 signals an addition; removeDataSetCache sends 1.
        notifyDataSetStatusChanged(dataSetCache, 0);
        return dataSetCache;
    }

    public void addMPDataSetCacheListener(@NonNull MPDataSetCacheListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addMPDataSetCacheSyncListener(@NonNull MPDataSetCacheSyncListener listener) {
        if (!syncListeners.contains(listener)) {
            syncListeners.add(listener);
        }
    }

    public void addMPDataSetManagerSyncListener(@NonNull MPDataSetCacheManagerSyncListener listener) {
        if (!managerSyncListeners.contains(listener)) {
            managerSyncListeners.add(listener);
        }
    }

    /**
     * @return		The limit for number of concurrent MPDataSetCacheTaskss.
     */
    public int getConcurrentTaskLimit() {
        return concurrentTaskLimit;
    }

    /**
     * @param  dataSetId  The ID of the dataset
     * @return        The MPDataSetCache object corresponding to the given ID.
     */
    @Nullable
    public MPDataSetCache getDataSetByID(@NonNull String dataSetId) {
        return dataSetsById.get(dataSetId);
    }

    /**
     * @return        A list of MPDataSetCache objects managed by the MPDataSetCacheManager.
     */
    @NonNull
    public List<MPDataSetCache> getManagedDataSets() {
        List<MPDataSetCache> dataSets = new ArrayList<>();
        for (Map.Entry<String, MPDataSetCache> entry : dataSetsById.entrySet()) {
            dataSets.add(entry.getValue());
        }

        return dataSets;
    }

    /**
     * Called to obtain the sync sizes (number of bytes that is required to download in order to
     * sync) for a list of MPDataSetCaches.
     *
     * @param	dataSets   A list of MPDataSetCaches to retrieve a sync size number for the currently set scope of those caches.
     * @param   listener   Callback used to provide the sizes.
     */
    public void getSyncSizesForDataSetCaches(List<MPDataSetCache> dataSets,
                                             MPDataSetCacheManagerSizeListener listener) {
        // Reuses the dataset URL download, so besides reporting sizes it also refreshes each
        // cache's urlResourceCollection and sync size. The per-data-set callbacks fire only on
        // success. The end callback fires once, after all tasks.
        listener.onGettingSyncSizesWillStart();
        final List<MPDataSetCacheTask> tasks = new ArrayList<>();
        for (MPDataSetCache dataSetCache : dataSets) {
            final MPDataSetCacheTask downloadTask = dataSetCache.createUrlDownloadTask();
            downloadTask.addListener((MPDataSetCacheTaskStatus status) -> {
                if( status.isSuccessful() ) {
                    listener.onDataSetCacheSizeReady( dataSetCache );
                    listener.onDataSetCacheItemSizeReady( dataSetCache.getCacheItem() );
                }
            });
            tasks.add(downloadTask);
        }

        // enqueue tasks and report back finished
        DataSetCacheTask.getInstance().enqueue(tasks, () -> listener.onGettingSyncSizesDidEnd());
    }

    /**
     *  Removes a previously managed MPDataSetCache instance from the MPDataSetCacheManager's internal list.
     *  When an MPDataSetCache is removed, all of the resources that corresponds to it, are
     *  cleared from the device.
     * @param   dataSetCache     MPDataSetCache to remove
     */
    public void removeDataSetCache(@NonNull MPDataSetCache dataSetCache) {

        // Removed from memory first. The saved file is then rewritten from its own contents minus
        // this id, so unsaved in-memory changes to other data sets are not written.
        dataSetsById.remove(dataSetCache.getSolutionId());

        {
            LogEntry logEntry = LogEntry.create(LogDomain.DATASET_MANAGER, Event.DATASET_REMOVED);
            logEntry.putParameter("sync_scope", getScopeName(dataSetCache.getScope()));
            LogManager.getInstance().logEntry(logEntry);
        }

        final List<MPDataSetCache> cacheItems = readSavedDataSets();
        if(cacheItems != null) {
            synchronized (this) {
                MPDataSetCache toRemove = null;
                for(MPDataSetCache cacheItem : cacheItems){
                    if(cacheItem.getSolutionId().equals(dataSetCache.getSolutionId())){
                        toRemove = cacheItem;
                    }
                }
                if(toRemove!= null){
                    cacheItems.remove(toRemove);
                }
            }
            // Written only when a saved list existed.
            AssetStore.getInstance().writeJson("datasets", null, cacheItems);
        }

        // This is the same id-named folder that removeFilesForScope uses as its root.
        AssetStore.getInstance().deleteDirectory(dataSetCache.getDataSetId());

        notifyDataSetStatusChanged(dataSetCache, 1);
    }

    /**
     * Removes all the attached listeners on the MPDataSetCacheManager.
     * An MPDataSetCacheManager instance is a singleton, thus assigned MPDataSetCacheListener,
     * MPDataSetCacheManagerSyncListener etc. listeners on other classes are still registered in the
     * MPDataSetCacheManager instance, unless they are explicitly unregistered
     * before being deallocated.
     */
    public void removeListeners() {
        listeners.clear();
        managerSyncListeners.clear();
        syncListeners.clear();
    }

    public void removeMPDataSetCacheListener(@Nullable MPDataSetCacheListener listener) {
        listeners.remove(listener);
    }

    public void removeMPDataSetCacheSyncListener(@Nullable MPDataSetCacheSyncListener listener) {
        syncListeners.remove(listener);
    }

    public void removeMPDataSetManagerSyncListener(@Nullable MPDataSetCacheManagerSyncListener listener) {
        managerSyncListeners.remove(listener);
    }

    /**
     * Set limits for number of concurrent MPDataSetCacheTasks.
     *
     * @param   limit The limit for number of concurrent MPDataSetCachesTasks
     */
    public void setConcurrentTaskLimits(int limit) {
        this.concurrentTaskLimit = limit;
    }

    /**
     * Instructs the MPDataSetCacheManager to sync the given data sets.
     *
     */
    public void synchronizeDataSets(List<MPDataSetCache> dataSets) {
        for(MPDataSetCache dataSetCache : dataSets){
            syncDataSet(dataSetCache);
        }
    }

    public void synchronizeDataSets(){
        List<MPDataSetCache> dataSets = getManagedDataSets();
        synchronizeDataSets(dataSets);
    }

    /**
     * Re-syncs the given data sets with new caching scope but keeps the same scope for them internally
     *
     * @param   dataSets        the data sets to re-sync
     * @param   cacheScope      the new scope of caching that will be used to re-sync data sets
     */
    public final void resyncWithScope(List<MPDataSetCache> dataSets, MPDataSetCacheScope cacheScope) {
        // Each setScope call saves to disk. When cacheScope is smaller than the original, the
        // first call deletes the files it excludes, and restoring the original scope does not
        // bring them back.
        for (MPDataSetCache dataSetCache : dataSets) {
            final MPDataSetCacheScope originalScope = dataSetCache.getScope();
            dataSetCache.setScope(cacheScope);
            syncDataSet(dataSetCache);
            dataSetCache.setScope(originalScope);
        }
    }

    private void notifySyncStatusChanged(MPDataSetCache dataSetCache, int status) {
        for (MPDataSetCacheSyncListener listener : syncListeners) {
            listener.onDataSetSyncStatusChanged(dataSetCache, status);
        }
    }

    public static ComponentName getUnzipComponent() {
        return unzipComponent;
    }

    public static boolean containsDataSet(@NonNull MPDataSetCache dataSetCache) {
        return dataSetsById.containsKey(dataSetCache.getDataSetId());
    }

    /**
     * Overwrites the saved list with every data set currently in memory.
     */
    public final void saveDataSets() {
        AssetStore.getInstance().writeJson("datasets", null, getManagedDataSets());
    }

    public final void downloadDataSet(String currentUrl, String nextUrl) {
        // currentUrl is used as the data set id.
        final MPDataSetCache dataSetCache = getDataSetByID(currentUrl);
        if (dataSetCache != null) {
            final String jsonFolderName;
            if (dataSetCache.urlResourceCollection != null && dataSetCache.urlResourceCollection.getGroup(UrlResourceGroupType.TYPE_JSON) != null) {
                UrlResourceGroup jonResources = dataSetCache.urlResourceCollection.getGroup(UrlResourceGroupType.TYPE_JSON);
                jsonFolderName = jonResources != null ? jonResources.type.folderName : null;
            }else{
                jsonFolderName = null;
            }
            // Falls back to the cache root when there is no JSON group or the group has no folder
            // name.
            final String jsonPath = jsonFolderName != null ? dataSetCache.getFileCache().path + File.separator + jsonFolderName : dataSetCache.getFileCache().path;

            // pendingUrl holds the URL finished by the previous call. Its file is copied into the
            // JSON folder only if that URL contains "appUserRoleIds", and pendingUrl is cleared so
            // the copy happens only once.
            if(pendingUrl != null && pendingUrl.contains("appUserRoleIds")){

                AssetStore.getInstance().copyFile(FileCache.getFileName(pendingUrl), jsonPath);
                pendingUrl = null;
            }

            final MPDataSetCacheTask urlDownloadingTask = new DSCUrlDownloadingTask(nextUrl, FileCache.getFileName(nextUrl), jsonPath);
            urlDownloadingTask.addListener(status -> {
                // Only FINISHED counts here, unlike the isSuccessful checks elsewhere. Any other
                // status leaves pendingUrl and the content untouched.
                if (status == MPDataSetCacheTaskStatus.FINISHED) {
                    pendingUrl = nextUrl;
                    QuadaRix.synchronizeContent(e->{});
                }
            });

            DataSetCacheTask.getInstance().enqueue(urlDownloadingTask);
        } else {
            // With no matching data set, content is synchronized without any download.
            QuadaRix.synchronizeContent(e -> {});
        }
    }

    private static String getScopeName(MPDataSetCacheScope scope) {
        switch (scope) {
            case FULL:
                return "full";
            case DETAILED:
                return "detailed";
            case BASIC:
                return "basic";
            // Log value for any constant not listed above.
            default:
                return "no_scope";
        }
    }

    private void finishSync(@NonNull MPDataSetCache dataSetCache, @NonNull MPDataSetCacheItem cacheItem) {

        // The item is marked as downloaded and saved before the tile unzip runs. A saved item can
        // therefore read as downloaded while its tiles are still being unpacked.
        cacheItem.status = MPDataSetCacheItem.STATUS_DOWNLOADED_AND_SCOPED;
        cacheItem.timestamp = System.currentTimeMillis();
        saveDataSets();
        if(dataSetCache.hasTileResources() && dataSetCache.getTilesPath() != null) {
            final MPDataSetCacheTask unzipTask = new DSCUnzipFileTask(dataSetCache.getTilesPath(), dataSetCache.getFileCache());
            // Sync status 2 is sent whatever status the unzip reports.
            unzipTask.addListener(status -> notifySyncStatusChanged(dataSetCache, 2));
            DataSetCacheTask.getInstance().enqueue(unzipTask);
        }else{
            notifySyncStatusChanged(dataSetCache, 2);
        }

        // Run the map view warm-up on the main thread
        final MapViewWarmer mapViewWarmer = new MapViewWarmer(contextRef.get());
        new Handler(mapViewWarmer.context.getMainLooper()).post(mapViewWarmer.warmUpTask);

        // The unzip above has only been enqueued at this point, not finished. This deletes
        // whatever the scope read now excludes, which can differ from the scope the download tasks
        // were created with.
        cacheItem.removeFilesForScope(dataSetCache.getScope());

    }

    private static void markAsScoping(@NonNull MPDataSetCacheItem cacheItem) {
        // Set in memory only; finishSync saves the status that follows it.
        cacheItem.status = MPDataSetCacheItem.STATUS_SCOPING;
    }


    /**
     * This method is used as callback from {@link DataSetCacheTask} after a
     * {@link MPDataSetCache} instance has finished downloading asset URLs
     *
     * @param cacheItem {@link MPDataSetCacheItem} instance which download tasks are enqueued
     */
    private void onScopingFinished(@NonNull MPDataSetCache dataSetCache, @NonNull MPDataSetCacheItem cacheItem, MPDataSetCacheTaskStatus stat) {

        // On failure nothing is notified or saved. Sync listeners are left at status 1, as set by
        // syncDataSet.
        if (!stat.isSuccessful()) {
            if (dbglog.isDeveloperMode()) {
                dbglog.LogI(LOG_TAG, "Scoping task failed with status: " + stat.toString());
            }
            return;
        }

        if (dbglog.isDeveloperMode()) {
            dbglog.LogI(LOG_TAG, "Scoping task done");
        }

        // log the synchronization
        {
            LogEntry logEntry = LogEntry.create(LogDomain.DATASET_MANAGER, Event.DATASET_SYNCHRONIZED);
            logEntry.putParameter("sync_scope", getScopeName(dataSetCache.getScope()));
            LogManager.getInstance().logEntry(logEntry);
        }

        // enqueue download tasks for the scoped resources
        final List<MPDataSetCacheTask> tasks = cacheItem.createDownloadTasks();

        // mark as scoping in progress
        markAsScoping(cacheItem);

        // finishSync runs once the whole batch has ended. Nothing here checks whether the
        // individual downloads succeeded.
        DataSetCacheTask.getInstance().enqueue(tasks, () -> finishSync(dataSetCache, cacheItem));
    }
}
