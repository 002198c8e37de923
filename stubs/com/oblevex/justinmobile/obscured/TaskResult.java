/* Stand-in for the JustIN Mobile SDK's TaskResult (not served): the result of a BackgroundTask. */
package com.oblevex.justinmobile.obscured;

public class TaskResult {
}
