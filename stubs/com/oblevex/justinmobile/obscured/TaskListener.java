/* Stand-in for the JustIN Mobile SDK's TaskListener (not served): the type of a background task reporting a T. */
package com.oblevex.justinmobile.obscured;

public interface TaskListener<T> {
}
