/*
 * Thin HttpURLConnection helpers. post sends headers and an optional body and returns the status
 * with the UTF-8 reply text. downloadFile streams a URL into a file that must stay inside a given
 * directory, and returns its path or null.
 */
package com.obtatec.dataghost.network;

import com.obtatec.dataghost.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class HttpHelper {

    /**
     * Connect and read timeouts are both 2.5 seconds. Connection and I/O errors are thrown to the
     * caller rather than turned into a ResponseVo.
     */
    public static ResponseVo post(String url, Map<String, String> headers, byte[] requestBody) throws Exception {
        HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
        connection.setConnectTimeout(2500);
        connection.setReadTimeout(2500);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setRequestMethod("POST");
        if(headers != null) {
            Iterator<Entry<String, String>> headerEntries =
                    headers.entrySet().iterator();
            while(headerEntries.hasNext()) {
                Entry<String, String> header = headerEntries.next();
                // Headers must be added before writeBody opens the output stream, because request
                // properties can no longer be set once the request has started.
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
        }
        writeBody(connection, requestBody);

        // getResponseCode sends the request if it has not gone yet; HttpURLConnection gives -1
        // when the reply is not valid HTTP.
        int retCode = connection.getResponseCode();
        if(retCode == -1) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        } else if (retCode == 200){
            // Only a 200 reply has its body read; any other status returns a ResponseVo with null
            // data.
            byte[] responseBody = readAll(connection.getInputStream());
            if(responseBody != null){
                Logger.debug("responseBody=" + new String(responseBody, "UTF-8"));
                return new ResponseVo(retCode, new String(responseBody, "UTF-8"));
            }else {
                return new ResponseVo(retCode);
            }
        }else {
            return new ResponseVo(retCode);
        }
    }

    /**
     * Saves the URL's content as dir plus fileName, so dir must end with a separator. Every
     * failure, whether network, path check or I/O, is logged and returns null, and both streams
     * are closed in finally.
     */
    public static String downloadFile(String downloadURL, String fileName, String dir) {
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            Logger.debug("开始下载文件，url=" + downloadURL);
            URL url = new URL(downloadURL);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setConnectTimeout(2500);
            conn.setDoInput(true);
            // The connection is opened before any directory or file is touched, so an unreachable
            // URL fails without changing the disk.
            inputStream = conn.getInputStream();

            File downloadDir = new File(dir);
            if(!downloadDir.exists()) {
                boolean createSuccess = downloadDir.mkdirs();
                Logger.debug("创建文件是否成功：" + createSuccess);
            }

            String filepath = dir + fileName;
            File file = new File(filepath);
            // Rejects names that resolve outside dir. Example: dir /data/configs/ with fileName
            // ../a.txt gives the canonical path /data/a.txt, which does not start with the base,
            // so the method returns null.
            if(!isInsideDir(downloadDir, file)) {
                Logger.debug("文件路径不在下载目录内：" + fileName);
                return null;
            }
            if(file.exists()) {
                // An old file of the same name is removed first, so the new content replaces it
                // rather than mixing with it.
                boolean deleteSuccess = file.delete();
                Logger.debug("创建文件是否删除成功：" + deleteSuccess);
            }

            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int length = 0;
            while((length = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0 , length);
            }
            Logger.debug("文件下载完成");
            file = new File(filepath);
            if(!file.exists()) {
                filepath = null;
                return filepath;
            } else {
                return filepath;
            }
        } catch(Exception e) {
            Logger.e(e);
            return null;
        } finally {
            if(fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }

        }
    }

    /**
     * A separator is appended to the base so that a sibling such as /data/configs2/x does not pass
     * as inside /data/configs. Canonical paths resolve .. segments and symbolic links.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if(!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * With a null body, doOutput stays off and nothing is written.
     */
    private static void writeBody(HttpURLConnection connection, byte[] requestBody) throws IOException {
        if(requestBody != null) {
            connection.setDoOutput(true);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            out.write(requestBody);
            out.close();
        }
    }

    /**
     * Buffers the whole stream in memory in 1 KB reads and closes the input stream; the returned
     * array is empty, not null, for an empty body.
     */
    private static byte[] readAll(InputStream inputStream) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length = 0;
        while((length = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, length);
        }
        bos.close();
        inputStream.close();
        return bos.toByteArray();
    }

}
