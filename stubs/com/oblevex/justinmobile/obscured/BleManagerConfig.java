/* Stand-in for the JustIN Mobile SDK's BleManagerConfig (not served): the facade creates one before connecting; it carries no settings. */
package com.oblevex.justinmobile.obscured;

public class BleManagerConfig {
}
