/*
 * Orders files by last-modified time, oldest first; equal times, and any exception while reading
 * them, compare as 0.
 */
package com.obtatec.dataghost.data.utils;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

public class LastModifiedComparator implements Comparator<File>, Serializable {
 
    private static final long serialVersionUID = 4225553635572640703L;

    @Override
    public int compare(File file1, File file2) {
        final long modified1;
        final long modified2;
        try {
            modified1 = file1.lastModified();
            modified2 = file2.lastModified();
        } catch (Exception e) {
            return 0;
        }
        if (modified1 == modified2) {
            return 0;
        }
        // Comparing the longs directly avoids the overflow that subtracting timestamps and casting
        // to int could cause.
        return modified1 > modified2 ? 1 : -1;
    }
}
