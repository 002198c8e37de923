/*
 * Lazily creates a single set of SDK threads: named HandlerThreads for network, main and location
 * work, plus a wrapper around the Android main looper. The static post helpers call getInstance on
 * first use, then hand the Runnable to the matching LooperThread, which runs it inline when the
 * caller is already on that thread. postToUi and isMainThread prefer customThread when it is
 * non-null. shutdown releases every thread and resets the flags, so the next post creates new
 * threads.
 */
package com.quadarix.mapssdk;

import android.os.Looper;

class SdkThreads {

    private static SdkThreads instance;

    private static LooperThread networkThread;
    private static LooperThread locationThread;
    private static LooperThread mainThread;
    private static LooperThread uiThread;
    private static LooperThread customThread;

    /**
     * Set by the constructor and cleared by shutdown. Each helper checks it before touching the
     * thread fields, which are null until the first construction.
     */
    private static boolean initialized = false;

    public static final String logTag = "bf";

    private SdkThreads() {
        networkThread = new LooperThread("MISDKNetworkThread");
        mainThread = new LooperThread("MISDKMainThread");
        locationThread = new LooperThread("MISDKLocationServiceThread");
        uiThread = new LooperThread(Looper.getMainLooper());
        initialized = true;
    }

    public static SdkThreads getInstance() {

        // Construction happens under the class lock, so concurrent first calls create one set of
        // threads.
        synchronized ( SdkThreads.class ) {
            if ( instance == null ) {
                instance = new SdkThreads();
            }
            return instance;
        }
    }

    public static void postToLocation(Runnable msg) {
        if ( !initialized ) getInstance();
        locationThread.runOrPost(msg);
    }

    public static void postToMain(Runnable msg) {
        if ( !initialized ) getInstance();
        mainThread.runOrPost(msg);
    }

    public static void postToUi(Runnable msg){

        // When customThread is set, UI work goes there without initializing the other threads.
        if (customThread != null){
            customThread.runOrPost(msg);
            return;
        }

        if ( !initialized ) getInstance();
        uiThread.runOrPost(msg);
    }

    public static void postToNetwork(Runnable runnable)
    {
        if ( !initialized ) getInstance();
        networkThread.runOrPost(runnable);
    }

    /**
     * BE SURE TO ALWAYS CALL .start() on the Thread
     *****/
    public static Thread newThread(Runnable runnable)
    {
        return new Thread(runnable);
    }

    public static boolean isLocationThread() {
        if ( !initialized ) getInstance();
        // Matches by thread id. This works because the location LooperThread was built with a name
        // and so recorded its HandlerThread id.
        return Thread.currentThread().getId() == locationThread.threadId;
    }

    public static boolean isMainThread() {
        if ( !initialized ) getInstance();
        return uiThread.isCurrentLooper() || (customThread != null && customThread.isCurrentLooper());
    }

    public static void shutdown() {
        networkThread.release();
        locationThread.release();
        mainThread.release();
        // The UI wrapper owns no thread, so its release only clears references and does not quit
        // the Android main looper.
        uiThread.release();

        if (customThread != null){
            customThread.release();
        }

        instance = null;
        initialized = false;
    }
}
