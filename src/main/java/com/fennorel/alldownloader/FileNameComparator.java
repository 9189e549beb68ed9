/*
 * Orders files by their bare name using case-sensitive String comparison, ignoring parent
 * directories; FileUtils.sortByName relies on it.
 */
package com.fennorel.alldownloader;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator<File> {
    public int compareByName(File a, File b) {
        return a.getName().compareTo(b.getName());
    }

    @Override
    public int compare(File a, File b) {
        return compareByName(a, b);
    }
}
