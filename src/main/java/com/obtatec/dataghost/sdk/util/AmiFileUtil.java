/*
 * Moves data between socket streams and local storage, and decides where received files go. Three
 * pairs of string or object framings are offered: Java serialization, writeUTF strings, and
 * four-byte length-prefixed byte blocks. Each reader must pair with the writer of the same style.
 * File content is streamed in 1 MB chunks by copyInputStreamToOutputStream on the sending side and
 * writeInputStreamToFile on the receiving side. Both report progress about every 2 MB and check
 * the stop flags held by the AmiSender and AmiReceiver singletons. The path helpers build
 * destination paths, pick non-clashing names, and find files that already exist at the destination
 * by size and by a name compared without any numeric "(n)" suffix.
 */
package com.obtatec.dataghost.sdk.util;

import android.os.Environment;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.plugin.utils.CommandOperations;
import com.obtatec.dataghost.sdk.AmiDataStorage;
import com.obtatec.dataghost.sdk.AmiReceiver;
import com.obtatec.dataghost.sdk.AmiSender;
import com.obtatec.dataghost.sdk.callback.IAmiReceiveListener;
import com.obtatec.dataghost.sdk.callback.IAmiSendListener;
import com.obtatec.dataghost.sdk.transfer.PeerObjectInputStream;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AmiFileUtil
{
    /**
     * Placeholder payload written by the totalSize overload of writeFileToOutputStream in place of
     * file content. It encodes to one UTF-8 byte, which matches DEFUALT_TRANSPORT_DATA_SIZE.
     */
    public static final String DEFUALT_TRANSPORT_DATA = "a";

    /**
     * Byte count of DEFUALT_TRANSPORT_DATA once encoded. A reader expecting the placeholder has to
     * consume exactly this many bytes.
     */
    public static final int DEFUALT_TRANSPORT_DATA_SIZE = 1;

    /**
     * Reads exactly objectsCount serialized objects, in order, through one PeerObjectInputStream
     * built for this call, and returns them. A count of zero or less returns an empty list without
     * wrapping the stream. This pairs with writeObjects, which also builds a fresh
     * ObjectOutputStream, and so a fresh stream header, on every call.
     */
    public static List<Object> readObjects(InputStream socketInputStream, int objectsCount) throws Exception
    {
        List<Object> objects = new ArrayList<Object>();

        if (objectsCount > 0)
        {
            ObjectInputStream inputStream = new PeerObjectInputStream(socketInputStream);
            for (int i = 0; i < objectsCount; i++)
            {
                Object object = inputStream.readObject();
                objects.add(object);
            }

            // Only a single object equal to the empty string or to one of the four trace/beat
            // markers goes to LogUtil.v. A batch of several objects always goes to LogUtil.i. For
            // example, ["send-beat"] is logged with v, while ["send-beat", x] is logged with i.
            if (objectsCount == 1 && "".equals(objects.get(0)))
            {
                LogUtil.v("从流中读出" + objectsCount + "个对象：", objects);
            }
            else if (objectsCount == 1 && ("request-trace".equals(objects.get(0))
                    || "response-trace".equals(objects.get(0))
                    || "send-beat".equals(objects.get(0))
                    || "return-beat".equals(objects.get(0))))
            {
                LogUtil.v("从流中读出" + objectsCount + "个对象：", objects);
            }
            else
            {
                LogUtil.i("从流中读出" + objectsCount + "个对象：", objects);
            }
        }

        return objects;
    }

    /**
     * Serializes each argument in order through one new ObjectOutputStream over the socket stream
     * and returns them as a list. Null or empty varargs write nothing and return an empty list.
     */
    public static List<Object> writeObjects(OutputStream socketOutputStream, Object... objects) throws Exception
    {
        List<Object> objs = new ArrayList<Object>();

        if (null != objects && objects.length > 0)
        {
            ObjectOutputStream outputStream = new ObjectOutputStream(socketOutputStream);
            for (Object object : objects)
            {
                outputStream.writeObject(object);
                objs.add(object);
            }

            if (objs.size() == 1 && "".equals(objs.get(0)))
            {
                LogUtil.v("向流中写入" + objects.length + "个对象：", objs);
            }
            else if ("request-trace".equals(objs.get(0))
                    || "response-trace".equals(objs.get(0))
                    || "send-beat".equals(objs.get(0))
                    || "return-beat".equals(objs.get(0)))
            {
                LogUtil.v("向流中写入" + objects.length + "个对象：", objs);
            }
            else
            {
                LogUtil.i("向流中写入" + objects.length + "个对象：", objs);
            }
        }

        return objs;
    }

    /**
     * Reads objectsCount strings, each in DataInput's modified UTF-8 form with a two-byte length
     * prefix, so it pairs only with writeJson. A count of zero or less returns an empty list.
     */
    public static List<String> readJson(InputStream socketInputStream, int objectsCount) throws Exception
    {
        List<String> objects = new ArrayList<String>();
        if (objectsCount > 0)
        {
            DataInputStream inputStream = new DataInputStream(socketInputStream);
            for (int i = 0; i < objectsCount; i++)
            {
                String object = inputStream.readUTF();
                objects.add(object);
            }
            if (objectsCount == 1 && "".equals(objects.get(0)))
            {
                LogUtil.v("从流中读出" + objectsCount + "个对象：", objects);
            }
            else if (objectsCount == 1 && ("request-trace".equals(objects.get(0))
                    || "response-trace".equals(objects.get(0))
                    || "send-beat".equals(objects.get(0))
                    || "return-beat".equals(objects.get(0))))
            {
                LogUtil.v("从流中读出" + objectsCount + "个对象：", objects);
            }
            else
            {
                LogUtil.i("从流中读出" + objectsCount + "个对象：", objects);
            }
        }

        return objects;
    }

    /**
     * Writes each string with writeUTF, whose two-byte length prefix limits each encoded string to
     * 65535 bytes; writeUTF throws UTFDataFormatException above that. Null or empty varargs write
     * nothing.
     */
    public static List<String> writeJson(OutputStream socketOutputStream, String... objects) throws Exception
    {
        List<String> objs = new ArrayList<String>();
        if (null != objects && objects.length > 0)
        {
            DataOutputStream outputStream = new DataOutputStream(socketOutputStream);
            for (String object : objects)
            {
                outputStream.writeUTF(object);
                objs.add(object);
            }
            if (objs.size() == 1 && "".equals(objs.get(0)))
            {
                LogUtil.v("向流中写入" + objects.length + "个对象：", objs);
            }
            else if ("request-trace".equals(objs.get(0))
                    || "response-trace".equals(objs.get(0))
                    || "send-beat".equals(objs.get(0))
                    || "return-beat".equals(objs.get(0)))
            {
                LogUtil.v("向流中写入" + objects.length + "个对象：", objs);
            }
            else
            {
                LogUtil.i("向流中写入" + objects.length + "个对象：", objs);
            }
        }

        return objs;
    }

    //大数据接收时用
    public static List<String> readBigJson(InputStream socketInputStream, int objectsCount) throws Exception
    {
        List<String> objects = new ArrayList<String>();
        if (objectsCount > 0)
        {
            DataInputStream inputStream = new DataInputStream(socketInputStream);
            for (int i = 0; i < objectsCount; i++)
            {
                int freesize = inputStream.readInt();
                LogUtil.i("需要接收的数据大小=" + freesize);
                byte[] message = new byte[freesize];
                inputStream.readFully(message);
                objects.add(new String(message, "UTF-8"));
            }
            if (objectsCount == 1 && "".equals(objects.get(0)))
            {
                LogUtil.v("从流中读出" + objectsCount + "个对象：", objects);
            }
            else if (objectsCount == 1 && ("request-trace".equals(objects.get(0))
                    || "response-trace".equals(objects.get(0))
                    || "send-beat".equals(objects.get(0))
                    || "return-beat".equals(objects.get(0))))
            {
                LogUtil.v("从流中读出" + objectsCount + "个对象：", objects);
            }
            else
            {
                LogUtil.i("从流中读出" + objectsCount + "个对象：", objects);
            }
        }

        return objects;
    }

    //大数据发送时用
    public static List<String> writeBigJson(OutputStream socketOutputStream, String... objects) throws Exception
    {
        List<String> objs = new ArrayList<String>();
        if (null != objects && objects.length > 0)
        {
            DataOutputStream outputStream = new DataOutputStream(socketOutputStream);
            for (String object : objects)
            {
                byte[] temp_pic_bytes = object.getBytes();
                LogUtil.i("向流中写入数据的大小=" + temp_pic_bytes.length);
                outputStream.writeInt(temp_pic_bytes.length);
                outputStream.write(temp_pic_bytes);
                objs.add(object);
            }
            if (objs.size() == 1 && "".equals(objs.get(0)))
            {
                LogUtil.v("向流中写入" + objects.length + "个对象：", objs);
            }
            else if ("request-trace".equals(objs.get(0))
                    || "response-trace".equals(objs.get(0))
                    || "send-beat".equals(objs.get(0))
                    || "return-beat".equals(objs.get(0)))
            {
                LogUtil.v("向流中写入" + objects.length + "个对象：", objs);
            }
            else
            {
                LogUtil.i("向流中写入" + objects.length + "个对象：", objs);
            }
        }
        return objs;
    }

    /**
     * Sends no file content, only the one-byte placeholder. It then reports totalSize as progress
     * at once, so the item looks fully sent. If the sender has been stopped, the exception is
     * thrown after the byte has already been written.
     */
    public static long writeFileToOutputStream(long totalSize, OutputStream outputStream, IAmiSendListener listener
            , TransportItem item) throws Exception
    {
        byte[] message = DEFUALT_TRANSPORT_DATA.getBytes("utf-8");
        outputStream.write(message);
        listener.onSendStreamUpdate(item, totalSize);
        if (AmiSender.getInstance().isSendStoped())
        {
            throw new Exception("发送停止");
        }
        return totalSize;
    }

    /**
     * Streams the whole file, using its current length as the byte count, and returns the bytes
     * sent. A missing file only logs an error, writes nothing and returns 0.
     */
    public static long writeFileToOutputStream(String filePath, OutputStream outputStream, IAmiSendListener listener
            , TransportItem item) throws Exception
    {
        File file = new File(filePath);
        long availableSize = 0;
        if (file.exists())
        {
            LogUtil.i("开始发送文件" + filePath);
            availableSize = copyInputStreamToOutputStream(file, outputStream, file.length(), listener, item);
        }
        else
        {
            LogUtil.e("文件不存在，无法拷贝");
        }

        return availableSize;
    }

    /**
     * Copies the file to the stream in 1 MB chunks, calling onSendStreamUpdate with the cumulative
     * bytes sent about every 2 MB. Returns dataSize minus the bytes still unsent.
     */
    public static long copyInputStreamToOutputStream(File file, OutputStream outputStream, long dataSize
            , IAmiSendListener listener, TransportItem item) throws Exception
    {
        FileInputStream inputStream = null;
        long availableSize = dataSize;
        try
        {
            // 缓冲区设为 1M
            byte[] buffer = new byte[1024 * 1024];
            long updateSize = 2 * 1024 * 1024;
            // target steps down by 2 MB each time availableSize drops below it. With dataSize 5 MB
            // and full 1 MB reads, target starts at 3 MB. Progress is reported when 2 MB remain (3
            // MB sent, target then 1 MB) and when 0 remain (5 MB sent). With dataSize of 2 MB or
            // less, target starts at 0 or below, so no progress callback fires.
            long target = availableSize - updateSize;
            inputStream = new FileInputStream(file);
            while (availableSize > 0)
            {
                int length = -1;
                // The inner loop reads until the end of the file, so the file's actual length
                // governs how many bytes are written in this pass.
                while ((length = inputStream.read(buffer)) != -1)
                {
                    outputStream.write(buffer, 0, length);
                    availableSize -= length;
                    if (target > availableSize)
                    {
                        target -= updateSize;
                        listener.onSendStreamUpdate(item, (dataSize - availableSize));
                        // The stop flag is checked only at progress points, so a stop takes effect
                        // after up to about 2 MB more has been sent. The throw skips the flush,
                        // but finally still closes the file.
                        if (AmiSender.getInstance().isSendStoped())
                        {
                            throw new Exception("发送停止");
                        }
                    }
                }
            }

            // Flushes once after the last chunk so that any buffering wrapper pushes the tail
            // bytes out.
            if (null != outputStream)
            {
                outputStream.flush();
            }
        }
        finally
        {
            if (null != inputStream)
            {
                inputStream.close();
            }
        }

        long receiveSize = dataSize - availableSize;
        return receiveSize;
    }

    /**
     * Receives exactly totalSize bytes into filePath, creating missing parent directories and
     * overwriting any existing file. No read asks for more than the remaining count, so data that
     * follows on the same socket stays unread. Returns the bytes written. A stream that ends early
     * returns fewer bytes and deletes the partial file.
     */
    public static long writeInputStreamToFile(InputStream inputStream, String filePath, long totalSize
            , IAmiReceiveListener listener, FileTransportItem item) throws Exception
    {
        long availableSize = totalSize;
        // 缓冲区设为 1M
        int amireceivefilebuffersize = 1024 * 1024;
        byte[] buffer = new byte[amireceivefilebuffersize];
        long updateSize = 2 * 1024 * 1024;
        // Uses the same 2 MB progress stepping as copyInputStreamToOutputStream, so files of 2 MB
        // or less get no callback inside the loop.
        long target = availableSize - updateSize;

        File file = new File(filePath);
        // filePath must include a directory part, because getParentFile() returns null without
        // one.
        if (!file.getParentFile().exists())
        {
            boolean result = file.getParentFile().mkdirs();
            if (result)
            {
                LogUtil.i("mkdirs");
            }
        }
        FileOutputStream fileOutputStream = new FileOutputStream(file);

        try
        {
            while (availableSize > 0)
            {
                long remainSize = availableSize;
                int length = 0;
                // Caps each read at the bytes still expected. For totalSize 2.5 MB with full
                // reads, the requests are 1 MB, 1 MB, and then 0.5 MB, so the stream is left
                // exactly at the end of this file.
                if (remainSize < amireceivefilebuffersize)
                {
                    length = inputStream.read(buffer, 0, (int) remainSize);
                }
                else
                {
                    length = inputStream.read(buffer, 0, amireceivefilebuffersize);
                }

                // A read may return fewer bytes than requested, and the loop simply continues.
                // Only -1, meaning the peer's stream ended, stops it early.
                if (length != -1)
                {
                    fileOutputStream.write(buffer, 0, length);
                    availableSize -= length;
                    if (target > availableSize)
                    {
                        target -= updateSize;
                        listener.onReceiveStreamUpdate(item, (totalSize - availableSize));
                        if (AmiReceiver.getInstance().isReceiveStoped())
                        {
                            throw new Exception("接收停止");
                        }
                    }
                }
                else
                {
                    LogUtil.w("读取到流的末尾");
                    break;
                }
            }

            // Checked again after the loop because small files never reach the check inside the
            // loop.
            if (AmiReceiver.getInstance().isReceiveStoped())
            {
                throw new Exception("接收停止");
            }
        }
        finally
        {
            // 未接收完整的文件删除
            if (availableSize > 0)
            {
                deleteFile(totalSize, availableSize, file);
            }
            fileOutputStream.close();
        }

        // Equals totalSize on success. After an early end of stream it is the partial count, even
        // though that file has already been deleted.
        long receiveSize = totalSize - availableSize;
        return receiveSize;

    }

    /**
     * Reads exactly availableSize bytes into a local buffer that is neither stored nor returned,
     * which only drains them from the stream. availableSize must fit in an int. Returns dataSize
     * after reporting it as progress, or 0 if the stream ended first.
     */
    public static long writeInputStreamToLog(InputStream inputStream, long dataSize, long availableSize
            , IAmiReceiveListener listener, FileTransportItem item) throws Exception
    {
        byte[] buffer = new byte[(int) availableSize];

        int offset = 0;
        int read = 0;
        // Loops until availableSize bytes are collected. For availableSize 10, reads of 6 and then
        // 4 end with offset 10 and read 4, which takes the success path. If -1 arrives after 6
        // bytes, the result is 0. With availableSize 0 the loop never runs, read stays 0, and
        // dataSize is reported.
        while (offset < (int) availableSize
                && (read = inputStream.read(buffer, offset, (int) availableSize - offset)) != -1)
        {
            offset += read;
        }
        if (read != -1)
        {
            listener.onReceiveStreamUpdate(item, dataSize);

            if (AmiReceiver.getInstance().isReceiveStoped())
            {
                throw new Exception("接收停止");
            }
            if (AmiReceiver.getInstance().isReceiveStoped())
            {
                throw new Exception("接收停止");
            }
        }
        else
        {
            LogUtil.w("读取到流的末尾");
            dataSize = 0;
        }

        return dataSize;
    }

    /**
     * Reads nothing from the stream. It reports totalSize as progress and returns it, so the item
     * counts as fully received, and throws only if reception has been stopped.
     */
    public static long handleExistedFile(InputStream inputStream, String filePath, long totalSize
            , IAmiReceiveListener listener, FileTransportItem item) throws Exception
    {
        listener.onReceiveStreamUpdate(item, totalSize);
        if (AmiReceiver.getInstance().isReceiveStoped())
        {
            throw new Exception("接收停止");
        }

        return totalSize;
    }



    /**
     * Logs the received and total counts on success or failure, for example "(3/5)" after 3 of 5
     * bytes.
     */
    private static void deleteFile(long totalSize, long availableSize, File file)
    {
        boolean result = file.delete();
        if (result)
        {
            LogUtil.w("文件(" + (totalSize - availableSize) + "/" + totalSize + ") " + file + "为不完整文件，被自动删除成功");
        }
        else
        {
            LogUtil.e("文件(" + (totalSize - availableSize) + "/" + totalSize + ") " + file + "为不完整文件，被自动删除失败");
        }
    }

    /**
     * A missing path is a no-op. A failed delete is only logged, never thrown.
     */
    public static void deleteFile(String path)
    {
        File file = new File(path);
        if (file.exists())
        {
            boolean result = file.delete();
            if (!result)
            {
                LogUtil.e("删除失败");
            }
        }
    }

    /**
     * Builds a new map that keeps, for each data type, only the entries whose file already appears
     * at the destination. Types left with no entries are omitted, and the input map is not
     * modified. Entries with size 0, a null or empty path, or a missing destination directory are
     * skipped. Unlike getNewParentPath, no package-name level is inserted into the destination
     * here.
     */
    public static Map<DataType, List<SendDataInfo>> filterExistedFile(Map<DataType, List<SendDataInfo>> sendMap)
    {
        Map<DataType, List<SendDataInfo>> filteredMap = new HashMap<DataType, List<SendDataInfo>>();
        if (sendMap != null && !sendMap.isEmpty())
        {
            Iterator<Map.Entry<DataType, List<SendDataInfo>>> iterator = sendMap.entrySet().iterator();
            while (iterator.hasNext())
            {
                Map.Entry<DataType, List<SendDataInfo>> entry = iterator.next();
                DataType type = entry.getKey();
                List<SendDataInfo> sendDataInfos = entry.getValue();
                List<SendDataInfo> existedInfos = new ArrayList<SendDataInfo>();
                existedInfos.clear();
                for (SendDataInfo sendDataInfo : sendDataInfos)
                {
                    String oldTotalPath = sendDataInfo.getPath();
                    long size = sendDataInfo.getSize();
                    LogUtil.i("oldTotalPath=" + oldTotalPath + ",size=" + size);
                    if (size == 0 || oldTotalPath == null || oldTotalPath.equals(""))
                    {
                        LogUtil.i("old file is illigal !!!continue----");
                        continue;
                    }
                    String newFileParent = null;
                    // Camera images and videos map back to DCIM/Camera on external storage. Every
                    // other entry maps to the type's storage path plus the name of the old file's
                    // immediate parent directory.
                    if ((type == DataType.IMAGE || type == DataType.VIDEO) && oldTotalPath.contains("/DCIM/Camera/"))
                    {
                        newFileParent = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
                    }
                    else
                    {
                        // The old path must have a directory part, because getParentFile() returns
                        // null without one.
                        String parentPath = new File(oldTotalPath).getParentFile().getName();
                        newFileParent = AmiDataStorage.getDataTypeStoragePath(type) + "/" + parentPath;
                    }
                    LogUtil.i("newFileParent=" + newFileParent);
                    File newFileDeir = new File(newFileParent);
                    if (!newFileDeir.exists())
                    {
                        LogUtil.i("newFileParent don't exists !!!continue----");
                        continue;
                    }
                    boolean flag = startFilter(oldTotalPath, newFileDeir, size);
                    if (flag)
                    {
                        existedInfos.add(sendDataInfo);
                    }
                }

                if (existedInfos.size() != 0)
                {
                    filteredMap.put(type, existedInfos);
                }
            }
        }

        return filteredMap;
    }

    /**
     * Scans only the direct children of newFileDeir and returns true at the first child with the
     * same length and a matching name. For example, old "a.jpg" of 100 bytes matches a child
     * "a(2).jpg" of 100 bytes. A path that is not a directory, or an empty directory, gives false.
     */
    public static boolean startFilter(String oldFlag, File newFileDeir, long size)
    {
        String oldFileName = new File(oldFlag).getName();
        boolean isExisted = false;
        if (newFileDeir.isDirectory())
        {
            File[] newFiles = newFileDeir.listFiles();
            if (newFiles != null && newFiles.length != 0)
            {
                for (File newFile : newFiles)
                {
                    long newFileSize = newFile.length();
                    if (newFileSize == size)
                    {
                        String fileName = newFile.getName();
                        boolean startFilter = compareName(oldFileName, fileName);
                        if (startFilter)
                        {
                            isExisted = true;
                            return isExisted;
                        }
                    }
                }
            }
        }

        return isExisted;
    }

    /**
     * Names match when they are equal, or when they are equal after each drops its last numeric
     * bracket group through getNoBracketsName.
     */
    private static boolean compareName(String oldFileName, String newFileName)
    {
        boolean equals = false;
        if (oldFileName.equals(newFileName))
        {
            equals = true;
        }
        else
        {
            String oldNoBracketsName = getNoBracketsName(oldFileName);
            String newNoBracketsName = getNoBracketsName(newFileName);
            if (oldNoBracketsName.equals(newNoBracketsName))
            {
                equals = true;
            }
        }

        return equals;
    }

    /**
     * Removes the last "(digits)" group and keeps everything before and after it. For example,
     * "IMG(3).jpg" becomes "IMG.jpg". The name is returned unchanged when the last "(" is at index
     * 0, as in "(1).jpg", or when the bracket text is empty or not all digits, as in "bbb(ccc)" or
     * "a().jpg".
     */
    private static String getNoBracketsName(String newFileName)
    {
        String newFileNoBrackets = newFileName;
        int startPos = newFileName.lastIndexOf("(");
        if (startPos > 0)
        {
            int endPos = newFileName.lastIndexOf(")");
            if (endPos > startPos)
            {
                String subStr = newFileName.substring((startPos + 1), endPos);
                if (!"".equals(subStr) && subStr.matches("^[0-9]*$"))
                {
                    String preStr = newFileName.substring(0, startPos);
                    String suffixStr = newFileName.substring((endPos + 1), newFileName.length());
                    newFileNoBrackets = preStr + suffixStr;
                }
            }
        }

        return newFileNoBrackets;
    }

    /**
     * Joins the destination directory from getNewParentPath with a free name from getNewPath. As a
     * side effect, the directory is created if it is missing.
     */
    public static String getNewFilePath(String oldPath, DataType dataType, String packageName) throws Exception
    {
        LogUtil.i("getNewFilePath,oldPath=" + oldPath + ",dataType=" + dataType.toString());
        String newParentPath = getNewParentPath(oldPath, dataType, packageName);
        String oldFileName = new File(oldPath).getName();
        return getNewPath(newParentPath, oldFileName, dataType);
    }

    /**
     * Camera images and videos go back to external DCIM/Camera. Any other file goes under the
     * type's storage path, then packageName (when it is given and differs from the old parent
     * name), then the old parent name. For example, with storage path S, old path "/x/com.a/f.apk"
     * and packageName "com.b", the result is "S/com.b/com.a".
     */
    private static String getNewParentPath(String oldPath, DataType dataType, String packageName)
    {
        String newParentPath = AmiDataStorage.getDataTypeStoragePath(dataType);
        if ((dataType == DataType.IMAGE || dataType == DataType.VIDEO) && oldPath.contains("/DCIM/Camera/"))
        {
            newParentPath = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
        }
        else
        {
            String oldParentPath = new File(oldPath).getParentFile().getName();
            if (CommonUtil.isEmpty(packageName) || packageName.equals(oldParentPath))
            {
                newParentPath = newParentPath + "/" + oldParentPath;
            }
            else
            {
                newParentPath = newParentPath + "/" + packageName + "/" + oldParentPath;
            }
        }
        LogUtil.i("newParentPath=" + newParentPath + ",oldPath=" + oldPath);

        return newParentPath;
    }

    /**
     * Ensures the directory exists, then keeps trying numbered variants of oldName until one is
     * free, and returns its canonical path. For APP data, an existing file is deleted instead and
     * its name reused. The loop ends after that delete whether or not it succeeds.
     */
    public static String getNewPath(String newParentPath, String oldName, DataType dataType) throws IOException
    {
        File parentDir = new File(newParentPath);
        if (!parentDir.exists())
        {
            boolean result = new File(newParentPath).mkdirs();
            LogUtil.i("文件创建是否成功：" + result);
        }

        String newFileName = oldName;
        String filePath = newParentPath + "/" + newFileName;
        File filePathDir = new File(filePath);
        int count = 1;
        int mid = 0;
        String fileNamePart = oldName;
        while (filePathDir.exists())
        {
            if (dataType == DataType.APP)
            {
                boolean flag = filePathDir.delete();
                LogUtil.i("APP数据已存在，进行删除操作，路径为" + filePath + ",删除结果为" + flag);
                break;
            }
            // 遍历到最后的结果：
            // 情况一：无重命名跟后缀名：
            // "xxx(1)"
            // "xxx(2)"
            // "xxx(3)"
            // 情况二：无重命名：
            // "xxx(1).yyy"
            // "xxx(2).yyy"
            // "xxx(3).yyy"
            // 情况三：无后缀名：
            // "bbb(ccc)(1)"
            // "bbb(ccc)(2)"
            // "bbb(ccc)(3)"
            // 情况四：都有：
            // "bbb(ccc)(1).yyy"
            // "bbb(ccc)(2).yyy"
            // "bbb(ccc)(3).yyy"
            int pos = oldName.indexOf(".");
            // The counter goes before the first dot, not the last. "photo.jpg" tries
            // "photo(1).jpg", then "photo(2).jpg", and "a.tar.gz" becomes "a(1).tar.gz".
            // "bbb(ccc).jpg" takes this path too and becomes "bbb(ccc)(1).jpg", because its
            // bracket text is not numeric.
            if (pos < 0)
            {
                fileNamePart = oldName + "(" + count + ")";
            }
            else
            {
                String beforeStr = oldName.substring(0, pos);
                String afterStr = oldName.substring(pos + 1);
                fileNamePart = beforeStr + "(" + count + ")" + "." + afterStr;
            }

            count++;
            // 分以下几种情况

            // 情况一：无重命名跟后缀名：
            // "xxx(1)"
            // "xxx(2)"
            // "xxx(3)"

            // 情况二：无重命名：
            // "xxx(1).yyy"
            // "xxx(2).yyy"
            // "xxx(3).yyy"

            // 情况三：无后缀名：
            // "bbb(ccc)(1)"
            // "bbb(ccc)(2)"
            // "bbb(ccc)(3)"

            // 情况四：都有
            // "bbb(ccc)(1).yyy"
            // "bbb(ccc)(2).yyy"
            // "bbb(ccc)(3).yyy"

            int startPos = oldName.lastIndexOf("(");
            // When oldName already holds a numeric group, the count-based candidate above is
            // replaced by one built from that number. "x(3).jpg" tries "x(4).jpg", then
            // "x(5).jpg". A digit group beyond int range makes parseInt throw
            // NumberFormatException.
            if (startPos > 0)
            {
                int endPos = oldName.lastIndexOf(")");
                if (endPos > startPos)
                {
                    String subStr = oldName.substring((startPos + 1), endPos);
                    // 情况一、三：(1)(2)(3)等，或者情况二、四：(1).yyy等
                    if (!"".equals(subStr) && subStr.matches("^[0-9]*$"))
                    {
                        String preStr = oldName.substring(0, startPos);
                        String suffixStr = oldName.substring((endPos + 1), oldName.length());
                        // 原文件名已带序号时，从该序号开始递增
                        if (mid == 0)
                        {
                            mid = Integer.parseInt(subStr);
                        }
                        mid++;
                        fileNamePart = preStr + "(" + mid + ")" + suffixStr;
                    }
                }
            }

            filePath = newParentPath + "/" + fileNamePart;
            filePathDir = new File(filePath);

            // 情况一：
            // "xxx(1)"
            // "xxx(2)"
            // "xxx(3)"
            // 第1次循环的时候，应该是。
            // filename(1)
            // 第2次循环的时候，应该是。
            // filename(2)
            // 第3次循环的时候，应该是。
            // filename(3)

            // 情况二
            // "xxx(1).yyy"
            // "xxx(2).yyy"
            // "xxx(3).yyy"
            // 第1次循环的时候，应该是。
            // filename(1).yyy
            // 第2次循环的时候，应该是。
            // filename(2).yyy
            // 第3次循环的时候，应该是。
            // filename(3).yyy

            // 情况三
            // "bbb(ccc)(1)"
            // "bbb(ccc)(2)"
            // "bbb(ccc)(3)"
            // 第1次循环的时候，应该是。
            // bbb(ccc)(1)
            // 第2次循环的时候，应该是。
            // bbb(ccc)(2)
            // 第3次循环的时候，应该是。
            // bbb(ccc)(3)

            // 情况四
            // "bbb(ccc)(1).yyy"
            // "bbb(ccc)(2).yyy"
            // "bbb(ccc)(3).yyy"
            // 第1次循环的时候，应该是。
            // bbb(ccc)(1).yyy
            // 第2次循环的时候，应该是。
            // bbb(ccc)(2).yyy
            // 第3次循环的时候，应该是。
            // bbb(ccc)(3).yyy
        }

        // getCanonicalPath resolves "." and ".." segments and can throw IOException.
        return filePathDir.getCanonicalPath();
    }

    /**
     * Builds the path without touching the disk: the type's storage path plus the old file name,
     * with no parent-directory level. Only IMAGE, not VIDEO, is redirected to DCIM/Camera. For
     * example, ".../DCIM/Camera/a.mp4" as VIDEO maps to the storage path plus "/a.mp4".
     */
    public static String getExistedFilePath(String oldPath, DataType dataType) throws Exception
    {
        LogUtil.i("getExistedFilePath,oldPath=" + oldPath + ",dataType=" + dataType.toString());
        String newParentPath = AmiDataStorage.getDataTypeStoragePath(dataType);
        if (dataType == DataType.IMAGE && oldPath.contains("/DCIM/Camera/"))
        {
            newParentPath = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
        }
        String oldFileName = new File(oldPath).getName();
        LogUtil.i("newParentPath=" + newParentPath + ",oldPath=" + oldPath);
        String newFileName = oldFileName;

        return newParentPath + "/" + newFileName;
    }

    /**
     * Returns 0 for a missing path, a non-file, or an empty file alike. The log message is the
     * only way to tell these cases apart.
     */
    public static long getFileSize(String filePath)
    {
        long size = 0;
        File file = new File(filePath);
        if (!file.exists())
        {
            LogUtil.w("路径不存在：" + filePath);
        }
        else if (!file.isFile())
        {
            LogUtil.w("路径非文件：" + filePath);
        }
        else if (file.length() == 0)
        {
            LogUtil.w("空文件：" + filePath);
        }
        else
        {
            size = file.length();
        }

        return size;
    }

    /**
     * 删除temp目录中的文件
     */
    public static void clearTempDir() {
        String storageDir = AmiDataStorage.getRootStorage();

        StringBuffer sb = new StringBuffer();
        // The rm -rf in clearDir removes the temp directory itself as well as its contents.
        String tempDirPath = sb.append(storageDir).append("/amihuanji").append("/temp").toString();
        File tempDir = new File(tempDirPath);
        if (tempDir.exists()) {
            clearDir(tempDirPath);
        }
    }

    public static void clearDir(String dirPath) {
        // Deletion runs as an external rm -rf command through CommandOperations. Its outcome is
        // neither checked nor returned here.
        String[] command = {"rm -rf " + dirPath};
        CommandOperations.execCommand(command, false, false);
    }
}
