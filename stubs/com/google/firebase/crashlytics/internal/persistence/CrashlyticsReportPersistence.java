/* Stand-in for a Firebase Crashlytics class (firebase-crashlytics is not served); the merged helper classes of the first commit reach it. Crash reporting does nothing observable here. */
package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Where reports would be kept. */
public class CrashlyticsReportPersistence {
    public final File reportsDirectory;
    public final File priorityReportsDirectory;
    public final File nativeReportsDirectory;

    public CrashlyticsReportPersistence(File root) {
        reportsDirectory = new File(root, "reports");
        priorityReportsDirectory = new File(root, "priority-reports");
        nativeReportsDirectory = new File(root, "native-reports");
    }

    public static List<File> getFilesInDirectory(File directory, FilenameFilter filter) {
        File[] files = directory.listFiles(filter);
        return files == null ? Collections.emptyList() : Arrays.asList(files);
    }

    @SafeVarargs
    public static List<File> combineReportFiles(List<File>... lists) {
        List<File> all = new ArrayList<>();
        for (List<File> list : lists) all.addAll(list);
        return all;
    }
}
