package com.obtatec.dataghost.data.privatedata.c;

import com.obtatec.dataghost.util.Logger;

import java.io.File;
import java.io.FileFilter;

/**
 * Rejects hidden entries whose names start with ".". If an exception is thrown, the file stays
 * accepted.
 */
public class SecretFileFilter implements FileFilter {

    @Override
    public boolean accept(File pathname) {
        boolean result = true;
        try {
            String fileName = pathname.getName();
            result = !fileName.startsWith(".");
        } catch (Exception e) {
            Logger.e(e);
        }

        return result;
    }

}
