package com.quadarix.mapssdk;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

/**
 * Forwards configuration changes to the QuadaRix singleton. Both memory callbacks do nothing.
 */
class ConfigurationCallbacks implements ComponentCallbacks2 {
    public static final String TAG = "bt";

    public ConfigurationCallbacks() {
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        QuadaRix.getInstance().onConfigurationChanged(config);
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
    }

}
