/* Stand-in for the JustIN Mobile SDK's TaskParameter (not served): an argument of a BackgroundTask. */
package com.oblevex.justinmobile.obscured;

public class TaskParameter {
}
