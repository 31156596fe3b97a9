/*
 * Wraps zip4j to extract archives and to build deflate-compressed archives, optionally protected
 * with standard zip encryption when a password is given. The extract entry points all end in
 * unzipFile, which extracts everything and returns File objects built from the archive's
 * non-directory entry names. The zip overloads fill in defaults step by step: first no target
 * path, then includeFolder set to true. They end in the four-argument zip, which calls
 * resolveZipPath to pick or complete the archive path and create its parent directory.
 */
package com.obtatec.dataghost.data.utils;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

public class ZipUtils {

    /**
     * @param zipFile  压缩文件路径
     * @param dest     解压缩后的文件存放目录
     * @param passwd    如果需要密码解压
     * @return 解压出的文件
     * @throws ZipException
     */
    public static File[] unzipFiles(String zipFile, String dest, String passwd)
            throws ZipException {
        File targetFile = new File(zipFile);
        return unzipFile(targetFile, dest, passwd);
    }

    /**
     *   将压缩文档内容解压到压缩文档所在目录
     *   @param zipFile
     *   @param password
     *   @return
     *   @throws ZipException
     */
    public static File[] unzipToParent(String zipFile, String password)
            throws ZipException {
        File zFile = new File(zipFile);
        // zipFile must have a parent directory in its path; a bare name gives a null parent and a
        // NullPointerException.
        return unzipFile(zFile, zFile.getParentFile().getAbsolutePath(), password);
    }

    /**
     *   解压到指定目录
     *   @param zipFile
     *   @param descDir
     *   @param password
     *   @return
     *   @throws ZipException
     */
    public static File[] unzipFile(File zipFile, String descDir,
            String password) throws ZipException {
        ZipFile zFile = new ZipFile(zipFile);
        // Entry names are decoded as GBK, so archives written with that charset keep their
        // non-ASCII file names on extraction.
        zFile.setFileNameCharset("GBK");
        if (!zFile.isValidZipFile()) {
            throw new ZipException("压缩文件不合法,可能被损坏.");
        }
        File destDir = new File(descDir);
        if (destDir.isDirectory() && !destDir.exists()) {
            destDir.mkdir();
        }
        if (zFile.isEncrypted()) {
            // password must be non-null for encrypted archives; it is not read for unencrypted
            // ones.
            zFile.setPassword(password.toCharArray());
        }
        zFile.extractAll(descDir);

        List<FileHeader> headerList = zFile.getFileHeaders();
        List<File> extractedFileList = new ArrayList<File>();
        for (FileHeader fileHeader : headerList) {
            if (!fileHeader.isDirectory()) {
                // The returned paths come from the entry names under descDir, not from a listing
                // of what was written; an archive holding only folders returns an empty array.
                extractedFileList.add(new File(destDir, fileHeader.getFileName()));
            }
        }
        File[] extractedFiles = new File[extractedFileList.size()];
        extractedFileList.toArray(extractedFiles);
        return extractedFiles;
    }

    /**
     * 压缩文件或文件夹,不加密,压缩包放在源文件所在目录
     *   @param sourcePath
     *   @return 压缩包路径
     *   @throws ZipException
     */
    public static String zip(String sourcePath) throws ZipException {
        return zip(sourcePath, null);
    }

    /**
     * @param sourcePath
     * @param passwd        为空时不加密
     * @return 压缩包路径
     */
    public static String zip(String sourcePath, String passwd) throws ZipException {
        return zip(sourcePath, null, passwd);
    }

    /**
     * @param sourcePath
     * @param targetZipFile
     * @param passwd        如果需要密码加密并需要密码解压,加上此参数,请务必记住密码
     * @return 压缩包路径
     */
    public static String zip(String sourcePath, String targetZipFile,
            String passwd) throws ZipException {
        return zip(sourcePath, targetZipFile, true, passwd);
    }

    /**
     * @描述：压缩
     * @param sourcePath 文件或文件夹路径
     * @param targetZipFile  压缩包路径
     *     为空时压缩包放在源文件所在目录,如果是单个文件,压缩包名字同源文件名
     * @param includeFolder  源为文件夹时,是否连同文件夹本身一起压缩,否则只压缩其下的文件
     * @param passwd     压缩使用的密码
     *  @return 压缩文件
     *  @throws ZipException
     */
    public static String zip(String sourcePath, String targetZipFile,
            boolean includeFolder, String passwd) throws ZipException {
        File sourceFileOrDir = new File(sourcePath);
        targetZipFile = resolveZipPath(sourceFileOrDir, targetZipFile);

        ZipParameters parameters = new ZipParameters();
        parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);

        // A null or empty password leaves the archive unencrypted.
        if (!TextUtils.isEmpty(passwd)) {
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
            parameters.setPassword(passwd.toCharArray());
        }
        ZipFile zipFile = new ZipFile(targetZipFile);
        if (sourceFileOrDir.isDirectory()) {
            if (!includeFolder) {
                // 文件夹下所有文件生成压缩文件
                File[] subFiles = sourceFileOrDir.listFiles();
                ArrayList<File> temp = new ArrayList<File>();
                Collections.addAll(temp, subFiles);
                zipFile.addFiles(temp, parameters);

            } else {
                // addFolder keeps the folder's own name as the top entry, e.g. pics/a.jpg instead
                // of a.jpg.
                zipFile.addFolder(sourceFileOrDir, parameters);
            }
        } else {
            zipFile.addFile(sourceFileOrDir, parameters);
        }

        return targetZipFile;
    }

    /**
     * @描述：处理压缩文件路径
     * @param sourceFileOrDir
     * @param targetZipFile
     * @return
     */
    private static String resolveZipPath(File sourceFileOrDir,
            String targetZipFile) {
        // Examples: folder /sdcard/a/pics gives /sdcard/a/pics.zip, and file /sdcard/a/photo.jpg
        // gives /sdcard/a/photo.zip. Only a caller-given path gets its parent folder created.
        if (TextUtils.isEmpty(targetZipFile)) {
            // 压缩包放在源文件所在目录
            if (sourceFileOrDir.isDirectory()) {
                // 文件夹
                targetZipFile = sourceFileOrDir.getParent()
                        + File.separator
                        + sourceFileOrDir.getName()
                        + ".zip";
            } else {
                // 单个文件
                String rawFileName = stripExtension(sourceFileOrDir.getName());
                targetZipFile = sourceFileOrDir.getParent() + File.separator
                        + rawFileName
                        + ".zip";
            }
        } else {
            ensureParentDir(targetZipFile);
            // A target ending in the separator is treated as a folder, so /sdcard/out/ with
            // photo.jpg becomes /sdcard/out/photo.zip.
            if (targetZipFile.endsWith(File.separator)) {
                String tempName = sourceFileOrDir.isDirectory() ? sourceFileOrDir.getName()
                        : stripExtension(sourceFileOrDir.getName());
                targetZipFile += tempName + ".zip";
            }
        }
        return targetZipFile;
    }

    private static String stripExtension(String name) {
        // Only the last dot counts: "a.tar.gz" gives "a.tar", and ".nomedia" gives an empty name,
        // so its archive is named ".zip".
        int dot = name.lastIndexOf(".");
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * @描述：如果压缩文件的父目录不存在就创建
     *  @param zipFile
     */
    private static void ensureParentDir(String zipFile) {
        File parentFile = null;

        // With a trailing separator the path itself is the folder to create; otherwise its
        // absolute parent is used, so a relative name like "out.zip" resolves against the working
        // directory.
        if (zipFile.endsWith(File.separator)) {
            parentFile = new File(zipFile);
        } else {
            parentFile = new File(zipFile).getAbsoluteFile().getParentFile();
        }
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
    }
}
