/*
 * Loads one image, either from the local asset store or over the network, and hands the resulting
 * Bitmap or an MIError to the listener given to loadImage. loadImage first checks the cache, then
 * connectivity, and picks one of three paths: read from cache, request over the network, or report
 * a connection error. Network responses come back through onImageResponse, which decodes the
 * stream, saves a PNG copy under getLocalPath and stores the bitmap through setData. If the loader
 * is cancelled, loadImage and the response handler return without calling the listener.
 */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.quadarix.mapssdk.errors.MIError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads images and caches them locally
 */
final class ImageFileLoader extends DataCache
{
    /**
     * Computed lazily from the URL by getLocalPath; loadImage may replace it with a query-free
     * name, which changes every later cache path.
     */
    private String imageFileName;

    public ImageFileLoader(String url)
    {
        super();

        this.url  = url;
        // Reported for a non-200 response with no fallback and for IOExceptions while handling a
        // response.
        this.errorCode = 4001;
    }

    /**
     * Tries to decode a stream to a Bitmap.
     *
     * @param inputStream inputstream to read from
     * @return The Bitmap
     */
    private Bitmap decodeBitmap(InputStream inputStream) throws IOException, JsonIOException, JsonSyntaxException
    {
        return BitmapScaler.decodeBitmap(inputStream, url);
    }

    @Override
    public final Object readFromStream(InputStream inputStream) throws IOException, JsonIOException, JsonSyntaxException
    {
        return decodeBitmap(inputStream);
    }

    @Override
    public final Object parseText(String text) throws IOException, JsonIOException, JsonSyntaxException
    {
        return null;
    }

    @Override
    public final String getLocalPath()
    {
        if(imageFileName == null)
            imageFileName = FileCache.getFileName(url);

        // For a file name "a.png", the path is the safe API key, then "images", then "a.png",
        // joined with the platform separator.
        return QuadaRix.getSafeApiKey() + File.separator + "images" + File.separator + imageFileName;
    }

    @Override
    public final boolean isCached()
    {
        String localPath = getLocalPath();
        AssetStore.getInstance();
        // The default location (null folder) is checked first, then the "images" folder.
        boolean isCached = AssetStore.fileExists(localPath, null);

        if(isCached)
        {
            return isCached;
        }

        AssetStore.getInstance();
        return AssetStore.fileExists(localPath, "images");
    }

    @Override
    public final void load( OnMPDataReadyListener listener)
    {
        loadImage(url, listener);
    }

    @Override
    public final void loadImage(String url, OnMPDataReadyListener listener)
    {
        if(isCancelled())
        {
            return;
        }

        this.listener = listener;

        // The regex drops everything from the first '?' onward, so "icon.png?v=2" becomes
        // "icon.png".
        if(!isCached() && Utils.isValidUrl(url) && !MPConnectivityUtils.isOnline())
        {
            // Fall back to the file name without its query string
            imageFileName = FileCache.getFileName(this.url).replaceAll("(\\?.*)", "").trim();
        }

        // Computed after any file-name change, so the cache check sees the stripped path.
        boolean offline = isCached();

        boolean hasFallback = (getData() != null);

        if (isCached())
        {
            loadFromCache(url, hasFallback, offline);
        }
        else if(!isCached() && MPConnectivityUtils.isOnline())
        {
            requestImage(url, hasFallback, offline);
        }
        else
        {

            if(dbglog.isDeveloperMode())
                dbglog.LogI(TAG, "No offline data available and no connection");

            // Reached when nothing is cached and the device is offline; the connection error code
            // is used, not errorCode.
            deliverResult(null, new MIError(this.connectionErrorCode));
        }
    }

    @Override
    public final void requestImage( String url, final boolean hasFallback, boolean offline )
    {
        // The request uses the url field set in the constructor.
        SdkRequest imageRequest = new SdkRequest.Builder(this.url).build();

        StreamClient.request(imageRequest, (request, content, statusCode, responseText) -> onImageResponse(hasFallback, request, content, statusCode, responseText) );
    }


    private void onImageResponse(final boolean hasFallback, SdkRequest request, InputStream content, int statusCode, String responseText)
    {
        if(isCancelled())
        {
            return;
        }

        try
        {
            MIError error = null;

            Bitmap bitmap = null;

            // On a non-200 status with earlier data present, the handler falls back to cached
            // bytes instead of reporting an error.
            if ( statusCode != 200 )
            {

                if( !hasFallback )
                {
                    error = new MIError(this.errorCode);
                }
                else
                {
                    bitmap = (Bitmap) readCachedData();
                    if( bitmap != null )
                    {
                        setData( bitmap );
                        bitmap = (Bitmap) getData();
                    }
                }
            }
            else
            {
                // A 200 response with null content leaves both bitmap and error null, and the
                // listener receives that pair.
                if(content != null)
                {
                    bitmap = decodeBitmap(content);
                }

                if(bitmap != null && !isCancelled())
                {
                    // Cache the image..
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect; the bytes are
                    // saved in the default folder, which isCached checks first.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, buffer);
                    byte[] byteArray = buffer.toByteArray();

                    AssetStore.getInstance();
                    AssetStore.saveFile(getLocalPath(), null, byteArray);

                    // Send the cached image to callers..
                    setData(bitmap);
                    bitmap = (Bitmap) getData();

                }
            }

            if(this.listener != null)
            {
                this.listener.onMPDataReady( bitmap, error );
            }

        }
        catch( IOException e )
        {
            if(dbglog.isDeveloperMode())
                dbglog.LogI(TAG, e.getMessage());

            if(this.listener != null)
            {
                this.listener.onMPDataReady( null, new MIError(this.errorCode) );
            }
        }
    }
}
