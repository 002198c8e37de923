package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a caching item containing the files required to provide offline
 * data for a QuadaRix solution.
 * This class is also (de)serializable and persisted between SDK sessions.
 * This class fulfils two purposes:
 * 1) hold configuration related to a QuadaRix MPDataSetCacheItem, eg. the scope of assets to
 * include when caching etc.
 * 2) Perform the tasks required to cache/sync and update the cache.
 */
public class MPDataSetCacheItem  {

	@SerializedName( "id" )
	private String itemId;

	@SerializedName( "fileCache" )
	private FileCache fileCache;

	@SerializedName("urlResourceCollection")
	public UrlResourceCollection urlResourceCollection;

	@SerializedName("cachedTimestamp")
	public long timestamp;

	@SerializedName("scope")
	public MPDataSetCacheScope scope;

	@SerializedName("syncSize")
	public long syncSize;

	@SerializedName("status")
	public int 		status				= MPDataSetCacheItem.STATUS_NO_SYNC;

	public static final int		STATUS_DOWNLOADED_AND_SCOPED 	= 3;
	public static final int 	STATUS_SCOPING 					= 2;
	public static final int 	STATUS_NO_SYNC 					= 0;

	public static final String LOG_TAG = MPDataSetCacheItem.class.getSimpleName();
	/**
	 * Marked transient, so Gson neither saves nor restores it. Each createDownloadTasks call
	 * replaces it.
	 */
	private transient List<MPDataSetCacheTask> tasks = new ArrayList<>();

	/**
	 * Create a new instance of MPDataSetCacheItem.
	 */
	public MPDataSetCacheItem(String itemId, FileCache fileCache, MPDataSetCacheScope scope)
	{
		this.itemId = itemId;
		this.fileCache = fileCache;
		this.scope = scope;
	}

	/**
	 * Creates download tasks for all resource groups included in the current scope.
	 */
	public final List<MPDataSetCacheTask> createDownloadTasks(){

		// Requires urlResourceCollection to be set. Creates one task per URL of each group the
		// scope includes; groups without a folder name go to the cache root.
		final List<MPDataSetCacheTask> downloadTasks = new ArrayList<>();

		for (UrlResourceGroup resourceGroup : urlResourceCollection.groups) {
			if(scope.typeIsIncluded(resourceGroup.type)){
				String folderName = resourceGroup.type.folderName;
				String path = folderName != null ? fileCache.path + File.separator + folderName : fileCache.path;
				for(String fileUrl : resourceGroup.getUrls()){
					final String fileName = FileCache.getFileName(fileUrl);
					downloadTasks.add(new DSCUrlDownloadingTask(fileUrl, fileName, path));
				}
			}
		}


		tasks = downloadTasks;
		return downloadTasks;
	}

	public final boolean isDownloaded(){
		return status == STATUS_DOWNLOADED_AND_SCOPED;
	}

	/**
	 * Counts the bytes actually on disk under the cache path, recursively. getSyncSize instead
	 * gives what a sync would download.
	 */
	public long getCacheSize(){
		long size = 0;
		if(fileCache != null) {
			File datasetRootPath = AssetStore.getInstance().getFile(fileCache.path);
			if (datasetRootPath.isDirectory()) {
				for (File child : datasetRootPath.listFiles()) {
					if (child.isFile()) {
						size += child.length();
					} else {
						size += calculateSize(child);
					}
				}
			} else if (datasetRootPath.isFile()) {
				size += datasetRootPath.length();
			}
		}
		return size;
	}

	public String getId() {
		return itemId;
	}

	public long getSyncSize() {
		// Without a collection, this returns the persisted total, which is not filtered by scope.
		// With one, it sums only the groups the current scope includes.
		if(urlResourceCollection == null){
			return syncSize;
		}else{
			long scopeSize = 0;
			for (UrlResourceGroup resourceGroup : urlResourceCollection.groups) {
				if(scope.typeIsIncluded(resourceGroup.type)){
					scopeSize += resourceGroup.size;
				}
			}
			return scopeSize;
		}
	}

	public long getTimestamp() {
		return timestamp;
	}

	private long calculateSize(File folder) {
		long size = 0;
		if (folder.isDirectory()) {
			for (File child : folder.listFiles()) {
				if (child.isFile()) {
					size += child.length();
				} else {
					size += calculateSize(child);
				}
			}
		} else if (folder.isFile()) {
			size += folder.length();
		}
		return size;
	}

	/**
	 * Deletes what the given scope excludes: BASIC drops external images and tiles, DETAILED drops
	 * tiles, FULL keeps everything. Paths are relative to the item id, which is the solution id.
	 */
	public final void removeFilesForScope(MPDataSetCacheScope scope){
		final String rootDir = getId();
		switch (scope){
			case BASIC:{
				final UrlResourceGroup extImageResources = urlResourceCollection != null ? urlResourceCollection.getGroup(UrlResourceGroupType.TYPE_EXT_IMAGES) : null;
				final String imagesFolder = UrlResourceGroupType.TYPE_IMAGES.folderName;
				if(extImageResources != null){
					for(String localUrl : extImageResources.getUrls()){
						final String filename = FileCache.getFileName(localUrl);
						final String filePath = rootDir + File.separator + imagesFolder + File.separator + filename;
						AssetStore.getInstance().deleteFile(filePath);
					}
				}
				String tileDir = rootDir + File.separator + UrlResourceGroupType.TYPE_TILES.folderName;
				AssetStore.getInstance().deleteDirectory(tileDir);
				break;
			}
			case FULL:
				break;
			case DETAILED:{
				String tileDir = rootDir + File.separator + UrlResourceGroupType.TYPE_TILES.folderName;
				AssetStore.getInstance().deleteDirectory(tileDir);
			}
		}
	}
}
