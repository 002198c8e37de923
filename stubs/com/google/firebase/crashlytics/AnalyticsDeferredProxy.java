/* Stand-in for a Firebase Crashlytics class (firebase-crashlytics is not served); the merged helper classes of the first commit reach it. Crash reporting does nothing observable here. */
package com.google.firebase.crashlytics;

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;

import java.util.ArrayList;
import java.util.List;

/** Holds breadcrumb handlers until analytics is available. */
public class AnalyticsDeferredProxy {
    public volatile BreadcrumbSource breadcrumbSource = new DisabledBreadcrumbSource();
    public volatile AnalyticsEventLogger analyticsEventLogger = (name, params) -> { };
    public final List<BreadcrumbHandler> breadcrumbHandlerList = new ArrayList<>();
}
