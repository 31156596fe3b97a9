package com.obtatec.dataghost.data.privatedata.c;

import com.obtatec.dataghost.util.Logger;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Runs one encrypt or decrypt batch through CryptQueue and blocks until every source path reports
 * completion or an error. State is per instance and is cleared at the start of each batch.
 */
public class PrivateFileCopier{
    /**
     * Static, so directory checks are serialized across all instances.
     */
    private static Object dirLock = new Object();

    List<String> resultPaths = new ArrayList<String>();
    /**
     * Holds source paths not yet reported. CryptProgressListener removes them while holding this
     * set's monitor.
     */
    HashSet pendingPaths = new HashSet();

    /**
     * If destDir cannot be created, returns resultPaths without starting any work.
     */
    public List<String> decryptFiles(List<String> encryptedPathList, String destDir) {
        File dir = new File(destDir);
        synchronized (dirLock) {
            if (!dir.exists()) {
                boolean mkdirs = dir.mkdirs();
                Logger.info("dir "+ destDir+ " make success ? " + mkdirs);
                if (!mkdirs) {
                    return resultPaths;
                }
            }
        }

        return runBatch(encryptedPathList, destDir, false);
    }

    public List<String> encryptFiles(List<String> decryptedPathList, String destDir) {
        return runBatch(decryptedPathList, destDir, true);
    }

    /**
     * Returns null if processBatch throws. Otherwise returns the shared resultPaths list, which
     * the next batch on this instance clears.
     */
    private List<String> runBatch(List<String> srcPathList, final String destDir, boolean isEncrypt) {
        pendingPaths.clear();
        resultPaths.clear();

        List<String> result = null;
        try {
            result = processBatch(srcPathList, destDir, isEncrypt);
        } catch (Exception e) {
            Logger.e(e);
        }

        return result;
    }

    private List<String> processBatch(List<String> srcPathList, final String destDir,
            boolean isEncrypt) {
        ArrayList<Object> cryptWorks = new ArrayList<Object>();
        for (String srcPath : srcPathList) {
            // Duplicate source paths count once in the pending set.
            Object cryptWork = createCryptWork(srcPath, destDir, isEncrypt);
            if (cryptWork == null) {
                continue;
            }
            pendingPaths.add(srcPath);
            cryptWorks.add(cryptWork);
        }

        // Listeners are attached before CryptQueue.startWorks, so callbacks from the started works
        // reach this copier.
        for (Object cryptWork : cryptWorks) {
            startWork(cryptWork);
        }

        Logger.info("start crypt works, works size = " + cryptWorks.size());

        CryptQueue.startWorks(cryptWorks);

        // Wait until every work has reported completion or an error
        while (pendingPaths.size() > 0) {
            // Polls once per second. An interrupt is only printed, and waiting continues.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        Logger.info("all crypt works were done");

        return resultPaths;
    }

    /**
     * The destination is destDir plus the source file name, e.g. "/a/x.png" into "/d" gives
     * "/d/x.png". Returns null if reflection fails.
     */
    private Object createCryptWork(String srcPath, String destDir, boolean isEncrypt) {
        Object cryptWork = null;
        String name = srcPath.substring(srcPath.lastIndexOf("/") + 1);
        String destPath = destDir + File.separator + name;
        try {
            if (isEncrypt) {
                try {
                    cryptWork = CryptQueue.getCryptWorkClass().getConstructor(String.class, String.class,
                            boolean.class).newInstance(srcPath, destPath, true);
                } catch (NoSuchMethodException e) {
                    Logger.info(e.getMessage());
                }
            } else {
                try {
                    cryptWork = CryptQueue.getCryptWorkClass()
                            .getConstructor(String.class, String.class, boolean.class, boolean.class).newInstance(srcPath, destPath, false, false);
                } catch (NoSuchMethodException e) {
                    Logger.info(e.getMessage());
                } catch (Exception e) {
                    Logger.info(e.getMessage());
                }
            }
        } catch (InstantiationException e) {
            Logger.info(e.getMessage());
        } catch (IllegalAccessException e) {
            Logger.info(e.getMessage());
        } catch (IllegalArgumentException e) {
            Logger.info(e.getMessage());
        } catch (InvocationTargetException e) {
            Logger.info(e.getMessage());
        }
        return cryptWork;
    }

    private void startWork(Object cryptWork) {
        CryptQueue.setProgressListener(cryptWork, new CryptProgressListener(this));
    }
}
