package com.obtatec.dataghost.data.privatedata.c;

import com.obtatec.dataghost.data.DataType;

import java.util.ArrayList;
import java.util.List;

/**
 * Decrypts two fixed files from the secret image directory into the private image temp directory.
 * The returned paths are discarded.
 */
final class SampleEncryptTask implements Runnable {
    @Override
    public void run() {
        List<String> paths = new ArrayList<String>();
        paths.add("/data/misc/gionee/secret/amihuanji/images/boat.png");
        paths.add("/data/misc/gionee/secret/amihuanji/images/square.png");
        PrivateFileCopier batch = new PrivateFileCopier();
        batch.decryptFiles(paths, PrivateDataPaths.getInstance().getTempDir(DataType.PRIVATE_IMAGE));
    }
}
