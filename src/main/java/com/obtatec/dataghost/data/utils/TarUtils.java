/*
 * Packs a file or directory tree into a tar archive and extracts tar archives into a directory,
 * using Apache Commons Compress. The String and File helpers all converge on writeTarArchive or
 * extractTarArchive. Writing recurses through addToTar, which dispatches to the directory or file
 * method and grows each entry name as prefix plus the file name. Extraction reads entries in
 * order, rejects any whose canonical path falls outside the target, creates missing parents, and
 * then writes each file's bytes.
 */
package com.obtatec.dataghost.data.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;

/**
 * 解压打包类
 */
public abstract class TarUtils {

    /**
     * Chunk size for copying bytes in both directions.
     */
    private static final int BUFFER_SIZE = 1024;
    private static final String EMPTY = "";
    private static final String SEPARATOR = "/";
    private static final String TAR_SUFFIX = ".tar";

    public static void tarFileBesideSelf(File self) throws Exception {
        String fileName = self.getName();
        // Example: "/a/b/data" is packed into "/a/b/data.tar".
        tarFileToPath(self, self.getParent() + SEPARATOR + fileName + TAR_SUFFIX);
    }

    public static void tarFileBesideSelf(String self) throws Exception {
        File FileInstance = new File(self);
        tarFileBesideSelf(FileInstance);
    }

    public static void tarFileToPath(File file, String fullPath) throws Exception {
        File target = new File(fullPath);
        writeTarArchive(file, target);
    }

    public static void tarFileToPath(String file, String fullPath) throws Exception {
        File FileInstance = new File(file);
        tarFileToPath(FileInstance, fullPath);
    }

    public static void untarBesideParent(File selfFile) throws Exception {
        // Entries land relative to the tar's own directory, so "/a/b/x.tar" holding "x/f" writes
        // "/a/b/x/f".
        extractTarToPath(selfFile, selfFile.getParent());
    }

    public static void untarBesideParent(String selfPath) throws Exception {
        File selfFile = new File(selfPath);
        untarBesideParent(selfFile);
    }

    public static void untarToPath(String tar, String targetPath) throws Exception {
        File tarFile = new File(tar);
        extractTarToPath(tarFile, targetPath);
    }

    public static void extractTarToPath(File selfFile, String targetPath) throws Exception {
        File targetPathFile = new File(targetPath);
        extractTarArchive(selfFile, targetPathFile);
    }

    public static void writeTarArchive(final File buildFile, final File tarFile) throws Exception {
        TarArchiveOutputStream os = new TarArchiveOutputStream(new FileOutputStream(tarFile));
        // GNU long-name mode lets entry names exceed the 100-character tar header field instead of
        // failing on deep paths.
        os.setLongFileMode(TarArchiveOutputStream.LONGFILE_GNU);
        // The empty prefix makes the top entry name start with buildFile's own name. A directory
        // "data" containing "f" yields the entry "data/f".
        addToTar(buildFile, os, EMPTY);
        os.flush();
        os.close();
    }

    public static void extractTarArchive(final File tarFile, final File targetPath)
            throws Exception {
        TarArchiveInputStream is = new TarArchiveInputStream(new FileInputStream(tarFile));
        extractEntries(targetPath, is);
        is.close();
    }

    /**
     * 将文件目录添加到tar归档中
     */
    private static void addToTar(final File buildFile, final TarArchiveOutputStream os,
            final String prefix) throws Exception {
        if (buildFile.isDirectory()) {
            addDirectoryToTar(buildFile, os, prefix);
        } else {
            addFileToTar(buildFile, os, prefix);
        }
    }

    /**
     * 将文件添加到tar归档中
     */
    private static void addFileToTar(final File file, final TarArchiveOutputStream os,
            final String prefix) throws Exception {
        TarArchiveEntry entry = new TarArchiveEntry(prefix + file.getName());
        // The size must be set before putArchiveEntry, because closeArchiveEntry fails if the
        // bytes written differ from the declared size. A file that changes length while it is
        // being read would trip this.
        entry.setSize(file.length());
        os.putArchiveEntry(entry);
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));

        int count;
        byte[] data = new byte[BUFFER_SIZE];
        while ((count = in.read(data, 0, BUFFER_SIZE)) != -1) {
            os.write(data, 0, count);
        }
        in.close();
        os.closeArchiveEntry();
    }

    /**
     * 将目录添加到tar归档中
     */
    private static void addDirectoryToTar(final File buildFile, final TarArchiveOutputStream os,
            final String prefix) throws Exception {
        File[] files = buildFile.listFiles();
        // Only a directory with no children gets its own "name/" entry, so empty directories
        // survive a round trip. Non-empty directories appear only through their children's paths.
        // For example, "d" holding an empty "e" and a file "f" gives the entries "d/e/" and "d/f".
        if (files.length < 1) {
            TarArchiveEntry entry = new TarArchiveEntry(prefix + buildFile.getName() + SEPARATOR);
            os.putArchiveEntry(entry);
            os.closeArchiveEntry();
        }
        for (File file : files) {
            addToTar(file, os, prefix + buildFile.getName() + SEPARATOR);
        }
    }

    /**
     * 将tar归档中文件提取到指定路径下
     */
    private static void extractEntries(final File targetPath, final TarArchiveInputStream is)
            throws Exception {
        TarArchiveEntry entry;
        File baseDir = new File(targetPath.getPath() + File.separator);
        while ((entry = is.getNextTarEntry()) != null) {
            // Entry names are joined onto the target path as-is, so "../x" would resolve above it.
            // The canonical check below then throws IOException, and entries already extracted
            // stay on disk.
            String path = targetPath.getPath() + File.separator + entry.getName();
            File file = new File(path);
            if (!isInsideDirectory(baseDir, file)) {
                throw new IOException("Tar entry is outside of the target directory: "
                        + entry.getName());
            }
            // Parents are created for directory entries too, before mkdirs, and for files before
            // the output stream opens.
            ensureDirectoryExists(file);
            if (entry.isDirectory()) {
                file.mkdirs();
            } else {
                writeEntryToFile(file, is);
            }
        }
    }

    /**
     * 判断文件是否位于指定目录之内
     */
    private static boolean isInsideDirectory(final File baseDir, final File file)
            throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Appending the separator stops a sibling such as "/t/data2" from matching the base
        // "/t/data". The second test accepts an entry that resolves to the base itself, such as
        // "./".
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return filePath.startsWith(basePath) || (filePath + File.separator).equals(basePath);
    }

    /**
     * 将tar归档中文件写到指定文件内
     */
    private static void writeEntryToFile(final File file, final TarArchiveInputStream is)
            throws Exception {
        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
        int count;
        byte[] data = new byte[BUFFER_SIZE];
        // At the end of the current entry read returns -1, so only this entry's bytes are copied
        // and the stream is left positioned for getNextTarEntry.
        while ((count = is.read(data, 0, BUFFER_SIZE)) != -1) {
            out.write(data, 0, count);
        }
        out.close();
    }

    /**
     * 检查并确保指定的文件所在路径存在，若不存在则创建它
     */
    private static void ensureDirectoryExists(final File path) {
        File parent = path.getParentFile();
        // Recurses up to the first existing ancestor, then calls mkdir on each level on the way
        // back down, creating the chain from the top.
        if (!parent.exists()) {
            ensureDirectoryExists(parent);
            parent.mkdir();
        }
    }

}
