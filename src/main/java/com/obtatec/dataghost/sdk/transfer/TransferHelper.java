/*
 * Moves data between two peers over byte streams and maps incoming files to local storage paths.
 * The framing helpers write and read Java objects, modified-UTF strings and length-prefixed UTF-8
 * strings; each write method has a read partner that must be called in the same order with the
 * same count. Sending streams a file's bytes, or zeros when the file is gone, in 1 MiB chunks, and
 * receiving writes exactly the announced length to disk. Both report progress about every 2 MiB
 * and abort once the shared SendController or ReceiveController singleton says the transfer has
 * stopped. The path helpers build destination folders from the DataType, the remote phone type and
 * a relative hierarchy, and filterExistingData applies the same rules to find items already on
 * this device.
 */
package com.obtatec.dataghost.sdk.transfer;

import android.os.Environment;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.utils.RootShell;
import com.obtatec.dataghost.sdk.ReceiveController;
import com.obtatec.dataghost.sdk.SendController;
import com.obtatec.dataghost.sdk.StoragePaths;
import com.obtatec.dataghost.sdk.listener.ReceiveProgressListener;
import com.obtatec.dataghost.sdk.listener.SendProgressListener;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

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
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferHelper {
	/**
	 * Not read anywhere in this class.
	 */
	public static final int VERSION = 1;
	/**
	 * Written by sendStopMarker as its marker; in UTF-8 this is the single byte for "a".
	 */
	public static final String HEADER = "a";
	
	/**
	 * 从输入流中读出Object
	 * @param inputStream
	 * @param count 需要读取object个数
	 * @return 读取的object集合
	 * @throws Exception 
	 */
	public static List<Object> readObjects(InputStream inputStream, int count) throws Exception{
		// Each call wraps the stream in a new PeerObjectInputStream. Its writer, writeObjects,
		// also builds a new ObjectOutputStream per call, so one read call should match one write
		// call with the same object count.
		ObjectInputStream ois;
		List<Object> objects = new ArrayList<Object>();
		if (count > 0) {
			ois = new PeerObjectInputStream(inputStream);
			for (int i = 0; i < count; i++) {
				objects.add(ois.readObject());
			}
			
			// The empty string and the four trace/beat strings are logged only at verbose level,
			// so frequent keep-alive traffic stays out of debug logs. The beat strings count only
			// when exactly one object was read.
			if (count == 1 && "".equals(objects.get(0)))
				Logger.verbose("从流中读出" + count + "个对象：", objects);
			else if (count == 1 && ("request-trace".equals(objects.get(0)) 
					|| "response-trace".equals(objects.get(0))
					|| "send-beat".equals(objects.get(0))
					|| "return-beat".equals(objects.get(0)))) {
				Logger.verbose("从流中读出" + count + "个对象：", objects);
			} else 
			Logger.debug("从流中读出" + count + "个对象：", objects);
		}
		// An empty list comes back without touching the stream when count is zero or negative.
		return objects;
	}
	
	/**
	 * 向流中写入Object
	 * @param outputStream
	 * @param objects 需要写入的object值
	 * @return 写入到流的object集合
	 * @throws Exception
	 */
	public static List<Object> writeObjects(OutputStream outputStream, Object... objects) throws Exception{
		ObjectOutputStream oos;
	   	List<Object> objectList = new ArrayList<Object>();
		if (objects != null && objects.length > 0) {
			// A new ObjectOutputStream writes its own stream header when it is created, so the
			// reader must open a fresh object stream for each call, as readObjects does.
			oos = new ObjectOutputStream(outputStream);
			for (Object object : objects) {
		    	oos.writeObject(object);
	    		objectList.add(object);
			}
			
			// Unlike the read side, the trace/beat test looks only at the first element, whatever
			// the number of objects written.
			if (objectList.size() == 1 && "".equals(objectList.get(0))) {
				Logger.verbose("向流中写入" + objects.length + "个对象：", objectList);
			}
			else if (!("request-trace".equals(objectList.get(0))
					|| "response-trace".equals(objectList.get(0))
					|| "send-beat".equals(objectList.get(0))
					|| "return-beat".equals(objectList.get(0)))) {
				Logger.debug("向流中写入" + objects.length + "个对象：", objectList);
			} else {
				Logger.verbose("向流中写入" + objects.length + "个对象：", objectList);
			}
	    }
	    // The list holds the arguments in order. A null or empty varargs array writes nothing and
	    // yields an empty list.
	    return objectList;
	}	
	
	/**
	 * 从输入流中读出UTF String
	 * @param inputStream
	 * @param count 读取的个数
	 * @return 读取的String集合
	 * @throws Exception
	 */
	public static List<String> readUTFStrings(InputStream inputStream, int count) throws Exception{
		DataInputStream dis;
		List<String> objects = new ArrayList<String>();
		if (count > 0) {
			// readUTF expects the two-byte length prefix written by DataOutputStream.writeUTF, so
			// this must be paired with writeUTFStrings and not with writeSizedStrings.
			dis = new DataInputStream(inputStream);
			for (int i = 0; i < count; i++) {
				objects.add(dis.readUTF());
			}
			
			if (count == 1 && "".equals(objects.get(0)))
				Logger.verbose("从流中读出" + count + "个对象：", objects);
			else if (count == 1 && ("request-trace".equals(objects.get(0)) 
					|| "response-trace".equals(objects.get(0))
					|| "send-beat".equals(objects.get(0))
					|| "return-beat".equals(objects.get(0)))) {
				Logger.verbose("从流中读出" + count + "个对象：", objects);
			} else 
			Logger.debug("从流中读出" + count + "个对象：", objects);
		}
		return objects;
	}

	/**
	 * 向输出流中写入UTF String
	 * @param outputStream
	 * @param strings 需要写入的String值
	 * @return strings 写入到输出流的String集合
	 * @throws Exception
	 */
	public static List<String> writeUTFStrings(
			OutputStream outputStream, String... strings) throws Exception{
		DataOutputStream dos;
   		List<String> stringList = new ArrayList<String>();
		if (strings != null && strings.length > 0) {
			dos = new DataOutputStream(outputStream);
			for (String string : strings) {
		    	// writeUTF throws UTFDataFormatException if a string encodes to more than 65535
		    	// bytes; use writeSizedStrings for longer text.
		    	dos.writeUTF(string);
		    	stringList.add(string);
			}

			if (stringList.size() == 1 && "".equals(stringList.get(0))) {
				Logger.verbose("向流中写入" + strings.length + "个对象：", stringList);
			}
			else if (!("request-trace".equals(stringList.get(0))
						|| "response-trace".equals(stringList.get(0))
						|| "send-beat".equals(stringList.get(0))
						|| "return-beat".equals(stringList.get(0)))) {
			   	Logger.debug("向流中写入" + strings.length + "个对象：", stringList);
			} else {
				Logger.verbose("向流中写入" + strings.length + "个对象：", stringList);
			}

		}
	    return stringList;
	}
	
	/**
	 * 从输入流中读出指定大小的String
	 * @param inputStream
	 * @param count 需要读取的个数
	 * @return 字符串集合
	 * @throws Exception
	 */
	public static List<String> readSizedStrings(InputStream inputStream, int count) throws Exception {
		DataInputStream dis;
		List<String> objects = new ArrayList<String>();
		if (count > 0) {
			dis = new DataInputStream(inputStream);
			for (int i = 0; i < count; i++) {
                // Each string is framed as a 4-byte big-endian length followed by that many UTF-8
                // bytes, the format written by writeSizedStrings.
                int dataSize = dis.readInt();
                Logger.debug("需要接收的数据大小=" + dataSize);
                byte[] buff = new byte[dataSize];
                // readFully blocks until the whole string has arrived and throws EOFException if
                // the stream ends first, so a partial string is never returned.
                dis.readFully(buff);
                objects.add(new String(buff, "UTF-8"));
			}
			
			if (count == 1 && "".equals(objects.get(0)))
				Logger.verbose("从流中读出" + count + "个对象：", objects);
			else if (count == 1 && ("request-trace".equals(objects.get(0)) 
					|| "response-trace".equals(objects.get(0))
					|| "send-beat".equals(objects.get(0))
					|| "return-beat".equals(objects.get(0)))) {
				Logger.verbose("从流中读出" + count + "个对象：", objects);
			} else 
				Logger.debug("从流中读出" + count + "个对象：", objects);
		}
		return objects;
	}
	
	/**
	 * Writes each string as an int byte count followed by its UTF-8 bytes. Unlike writeUTF this
	 * has no 64 KB limit; for example "héllo" is sent as length 6 and then 6 bytes.
	 */
	public static List<String> writeSizedStrings(
			OutputStream outputStream, String... strings) throws Exception{
		DataOutputStream dos;
   		List<String> stringList = new ArrayList<String>();
		if (strings != null && strings.length > 0) {
			dos = new DataOutputStream(outputStream);
			for (String string : strings) {
				byte[] buff = string.getBytes(Charset.forName("UTF-8"));
		    	Logger.debug("向流中写入数据的大小=" + buff.length);
				dos.writeInt(buff.length);
				dos.write(buff);
		    	stringList.add(string);
			}

			if (stringList.size() == 1 && "".equals(stringList.get(0))) {
				Logger.verbose("向流中写入" + strings.length + "个对象：", stringList);
			}
			else if (!("request-trace".equals(stringList.get(0))
						|| "response-trace".equals(stringList.get(0))
						|| "send-beat".equals(stringList.get(0))
						|| "return-beat".equals(stringList.get(0)))) {
			   	Logger.debug("向流中写入" + strings.length + "个对象：", stringList);
			} else {
				Logger.verbose("向流中写入" + strings.length + "个对象：", stringList);
			}

		}
	    return stringList;
	}

	/**
	 * 发送停止标志
	 * @param stopIndex 当前发送的文件大小
	 * @param os 输出流
	 * @param progressListener 发送进度监听
	 * @param item 传输项
	 * @return 发送的文件大小
	 * @throws Exception
	 */
	public static long sendStopMarker(long stopIndex, OutputStream os, SendProgressListener progressListener, TransportItem item) throws Exception {
		// The marker is written before the stop check, so it reaches the stream even when this
		// call then throws.
		os.write(HEADER.getBytes("utf-8"));
		// Reports stopIndex unchanged as progress and returns it, so the caller's sent-byte count
		// stays the same.
		progressListener.onSendItemProgress(item, stopIndex);
		if (!SendController.getInstance().isSending()) {
			throw new Exception("发送停止");
		}
		return stopIndex;
	}
	
	/**
	 * 发送文件
	 * @param filePath 文件路径
	 * @param os 输出流
	 * @param progressListener 发送进度监听
	 * @param item 传输项
	 * @return 发送文件大小
	 * @throws Exception
	 */
	public static long sendFile(String filePath, OutputStream os, SendProgressListener progressListener, TransportItem item) throws Exception {
		// The result is the byte count actually sent; -1 remains only if neither branch assigns
		// it.
		long fileLength = -1;
    	File file = new File(filePath);
    	if (file.exists()) {
   			Logger.debug("开始发送文件" + filePath);
   			fileLength = file.length();
			fileLength = sendFileContent(file, os, fileLength, progressListener, item);
    	} else {
			Logger.error("文件不存在，send null datas to avoid exception");
			// With no file on disk, the item's announced size is sent as zero bytes instead, so
			// the bytes written still match the length the receiver expects. The item must be a
			// FileTransportItem or the cast throws.
			fileLength = ((FileTransportItem)item).getSize();
			fileLength = sendEmptyData(os, fileLength, progressListener, item);
		}
		return fileLength;
	}

	/**
	 * 发送实际文件内容
	 * @param file 发送文件
	 * @param os 输出流
	 * @param fileLength 需要发送文件的大小
	 * @param progressListener 发送进度监听器
	 * @param item 传输项
	 * @return 发送文件的大小
	 * @throws Exception
	 */
	public static long sendFileContent(File file, OutputStream os, long fileLength, SendProgressListener progressListener, TransportItem item) throws Exception {
		FileInputStream fis = null;
		int readCount;
		/*
		 * 用于控制进度的间隔
		 */
		long step = 2097152L;
		long temp = fileLength - step;
		long len = fileLength;
		try {
			fis =  new FileInputStream(file);
			// The 1 MiB buffer is refilled each pass, and only readCount bytes are forwarded.
			byte[]fileBuff= new byte[1048576];
			// The loop counts down from the fileLength passed in, not from the file's current
			// size, so it stops after that many bytes even if the file has grown.
			while (len > 0) {
				try {
					readCount = fis.read(fileBuff); 
					if (readCount == -1) {
						continue;
					}
					os.write(fileBuff, 0, readCount);
					len -= readCount;
					/*
					 * 改善显示进度体验
					 */
					if (temp > len) {
						temp -= step;
						progressListener.onSendItemProgress(item, fileLength - len);
						if (!SendController.getInstance().isSending()) {
							// Throwing ends the send; the finally block still closes the file.
							throw new Exception("发送停止");
						}
					}
				} catch (Exception e) {
					throw e;
				}
			}
			
			if (null != os) {
				try {
					os.flush();
				} catch (Exception e) {
					throw e;
				}
			}
		} finally {
			if (fis != null) {
				fis.close();
			}
		}
		// Equal to fileLength when the loop finishes; the value is reported as bytes sent.
		return fileLength - len;
	}

	/**
	 * Writes length zero bytes (a new Java byte array is zero-filled) in chunks of at most 1 MiB,
	 * with the same 2 MiB progress and stop-check rule as sendFileContent, and returns the count
	 * written.
	 */
	public static long sendEmptyData(OutputStream outputStream, long length, SendProgressListener progressListener, TransportItem item) throws Exception {
		long sendDataLen = 0;
		long totalLen = length;
		byte[] buff = new byte[1048576];
		/*
		 * 用于控制进度的间隔
		 */
		long step = 2097152L;
		long temp = totalLen - step;
		while (totalLen > 0) {
			// The last chunk is cut to the remaining count, so exactly length bytes go out; for
			// example 2.5 MiB is sent as 1 MiB, 1 MiB and 0.5 MiB.
			if(totalLen > 1048576){
				sendDataLen = buff.length;
			}else{
				//为了不多发送数据
				sendDataLen = (int) totalLen;
			}
			try {
				outputStream.write(buff, 0, (int) sendDataLen);
				totalLen -= sendDataLen;
				if (temp > totalLen) {
					temp -= step;
					progressListener.onSendItemProgress(item, length - totalLen);
					if (!SendController.getInstance().isSending()) {
						throw new Exception("发送停止");
					}
				}
			} catch (IOException e) {
				throw e;
			}
		}

		if (null != outputStream) {
			try {
				outputStream.flush();
			} catch (IOException e) {
				throw e;
			}
		}
		return length - totalLen;
	}

	/**
	 * 接收文件
	 * @param inputStream 输入流
	 * @param fileName 接收文件路径
	 * @param fileLength 接收文件大小
	 * @param progressListener 接收进度监听器
	 * @param item 传输项
	 * @return 接收的文件大小
	 * @throws Exception
	 */
	public static long receiveFile(InputStream inputStream, String fileName, long fileLength,
			ReceiveProgressListener progressListener, FileTransportItem item) throws Exception {
		FileOutputStream fileWriter = null;
		long len = fileLength;
		// Reads are capped at the remaining length, so bytes that belong to the next message on
		// the shared stream are never consumed.
		byte[] dataBuff = new byte[1048576];
		int dataLength = -1;
		/*
		 * 用于控制进度的间隔
		 */
		long step = 2097152L;
		long temp = fileLength - step;
		File file = new File(fileName);
		// Missing parent folders are created first; the FileOutputStream below would fail without
		// them. The file is opened before the try block, so a failed open leaves nothing to close.
		if (!file.getParentFile().exists() && file.getParentFile().mkdirs()) {
			Logger.debug("mkdirs");
		}
		fileWriter = new FileOutputStream(file);
		try {
			while (len > 0) {		                          	
				try {
					int sizeToRead = dataBuff.length;
					if (len < 1048576) {
						sizeToRead = (int) len;
					}
					dataLength = inputStream.read(dataBuff, 0, sizeToRead);
					if (dataLength == -1) {
						Logger.warn("读取到流的末尾");
						// An early end of stream leaves len above zero, so the finally block
						// deletes the partial file and a short count is returned.
						break;
					}
					fileWriter.write(dataBuff, 0, dataLength);
					len -= dataLength;
					/*
					 * 改善显示进度体验
					 */
					if (temp > len) {
						temp -= step;
						progressListener.onDataItemReceived(item, fileLength - len);
						if (!ReceiveController.getInstance().isReceiving()) {
							throw new Exception("接收停止");
						}
					}
				} catch (IOException e) {
					throw e;
				}
			}
			// Checked again after the loop, because files of 2 MiB or less never reach the stop
			// check inside it; the file is complete here and is not deleted.
			if (!ReceiveController.getInstance().isReceiving()) {
				throw new Exception("接收停止");
			}
		} finally {
			// Any exit with bytes still missing, whether a stop, an I/O error or end of stream,
			// removes the partial file, so no truncated file is left behind.
			if (len > 0) {
				deleteIncompleteFile(fileLength, len, file);
			}
			fileWriter.close();
		}
		return fileLength - len;
	}

	/**
	 * Reads exactly realFileLength bytes into a buffer of that size and drops them. It then
	 * reports index, not the byte count, as progress and returns it. If the stream ends first it
	 * returns 0.
	 */
	public static long receiveAndDiscard(InputStream inputStream,
			long index, long realFileLength,
			ReceiveProgressListener progressListener, FileTransportItem item) throws Exception {
		long readDataLen = 0;
		int dataLength = -1;
		// The whole payload is held in memory at once, so realFileLength must fit in an int.
		byte[] dataBuff = new byte[(int)realFileLength];
		try {
				int totalRead = 0;
				while (totalRead < dataBuff.length) {
					dataLength = inputStream.read(dataBuff, totalRead, dataBuff.length - totalRead);
					if (dataLength == -1) {
						Logger.warn("读取到流的末尾");
						return readDataLen;
					}
					totalRead += dataLength;
				}
				readDataLen = index;
				progressListener.onDataItemReceived(item, index);
				if (!ReceiveController.getInstance().isReceiving()) {
					throw new Exception("接收停止");
				}
			if (!ReceiveController.getInstance().isReceiving()) {
				throw new Exception("接收停止");
			}
			
		} catch(Exception e){
			throw e;
		}
		return readDataLen;
	}

	/**
	 * Reads nothing from the stream and only reports fileLength as received, so it fits only when
	 * the sender wrote no content bytes for this item.
	 */
	public static long receiveEmptyFile(InputStream inputStream,
			String fileName, long fileLength,
			ReceiveProgressListener progressListener, FileTransportItem item) throws Exception {
		progressListener.onDataItemReceived(item, fileLength);
		if(!ReceiveController.getInstance().isReceiving()){
            throw new Exception("接收停止");
        }
		return fileLength;
	}

	private static void deleteIncompleteFile(long fileLength, long len, File file) {
		// The message shows how many bytes arrived, for example 3145728/5242880, before the
		// partial file was removed.
		if(file.delete()){
			Logger.warn("文件(" + (fileLength - len) + "/" + fileLength + ") " + file + "为不完整文件，被自动删除成功");
		}else{
			Logger.error("文件(" + (fileLength - len) + "/" + fileLength + ") " + file + "为不完整文件，被自动删除失败");
		}
	}
	
	/**
	 * 删除文件
	 * 
	 * @param filePath
	 */
	public static void deleteFile(String filePath){
		// A missing path is not an error; only a failed delete of an existing file is logged.
		File file = new File(filePath);
		if (file.exists()) {
			if (!file.delete()) {
				Logger.error("删除失败");
			}
		}
	}
	
	/**
	 * Returns, per DataType, only the entries whose file already sits in the matching local folder
	 * with the same size and the same name, ignoring any "(n)" suffix. Entries with size 0 or an
	 * empty path are skipped, and types left with no entries are left out of the result.
	 */
	public static Map<DataType, List<SendDataInfo>> filterExistingData(
			Map<DataType, List<SendDataInfo>> datas) {
		Map<DataType, List<SendDataInfo>> newDatas = new HashMap<DataType, List<SendDataInfo>>();
		if(datas != null && !datas.isEmpty()){
			for (DataType dataType : datas.keySet()) {
				List<SendDataInfo> sendDataInfos = datas.get(dataType);
				List<SendDataInfo> newSendDataInfos = new ArrayList<SendDataInfo>();
				newSendDataInfos.clear();
				for (SendDataInfo sendDataInfo : sendDataInfos) {
					String oldTotalPath = sendDataInfo.getPath();
					long size = sendDataInfo.getSize();
					Logger.debug("oldTotalPath=" + oldTotalPath + ",size=" + size);
					if (size == 0 || oldTotalPath == null || "".equals(oldTotalPath)) {
						Logger.debug("old file is illigal !!!continue----");
						continue;
					} else {
						String newFileParent = null;
						// Types that need filtering mirror the sender's folder tree under the
						// local root, using getParentPath. Other types use the category folder
						// plus the sender's immediate parent folder name, the same layout that
						// buildNewParentPath produces when no remote phone type is inserted.
						if (DataType.isNeedFilterData(dataType)) {
							newFileParent = StoragePaths.getRootStoragePath()
									+ TransferHelper.getParentPath(oldTotalPath);
						} else {
							newFileParent = StoragePaths.getCategoryPath(dataType)
									+ "/" + new File(oldTotalPath).getParentFile().getName();
						}

						Logger.debug("newFileParent=" + newFileParent);
						File newFileParentFile = new File(newFileParent);
						if (!newFileParentFile.exists()) {
							Logger.debug("newFileParent don't exists !!!continue----");
							continue;
						}

						// 遍历newFileParentFile 是否包含大小相同且文件名相同的文件
						boolean fileIsExisted = hasMatchingFile(oldTotalPath,
								newFileParentFile, size);
						
						if(fileIsExisted){
							newSendDataInfos.add(sendDataInfo);
						}
					}
				}
				//过滤后已存在的数据非空
				if(newSendDataInfos.size()!=0){
					newDatas.put(dataType, newSendDataInfos);
				}
			}
		}
		return newDatas;
	}
	
	/**
	 * 遍历newFileParentFile 是否包含大小相同且文件名相同的文件
	 * @param filePath 原文件路径
	 * @param newFileParentFile 新目标路径
	 * @param srcSize 原文件大小
	 * @return true存在相同文件
	 */
	public static boolean hasMatchingFile(String filePath, File newFileParentFile,
			long srcSize) {
		// Any other name in the folder with the same byte length counts as a match if
		// isSameFileName accepts it. A missing or empty folder yields false.
		boolean isExisted = false;
		String orgFileName = new File(filePath).getName();
		
		if (newFileParentFile.isDirectory()) {
			File[] files = newFileParentFile.listFiles();
			if (files != null && files.length != 0) {
				for (File newFileInSameParent : files) {
					// The length is compared first because it is cheap; only same-size files go on
					// to the name check.
					if (newFileInSameParent.length() != srcSize) {
						continue;
					}

					isExisted = isSameFileName(orgFileName,
							newFileInSameParent.getName());
					if (isExisted) {
						break;
					}
				}
			}
		}
		return isExisted;
	}
	
	/**
	 * 判断两个文件名是否相同
	 * @param original
	 * @param destFileName
	 * @return
	 */
	private static boolean isSameFileName(String original, String destFileName){
		if (original.equals(destFileName)) {
			return true;
		} else {
			String dest = destFileName;
			// Both names lose a trailing "(n)" copy suffix before comparison, so "photo(1).jpg"
			// and "photo.jpg" both become "photo.jpg" and match.
			return stripCopySuffix(original).equals(stripCopySuffix(dest));
		}
	}
	
	private static String stripCopySuffix(String oldName) {
    	String tName = oldName;
		int leftBracket = tName.lastIndexOf("(");
		// Requires leftBracket above 0, so a name that starts with "(" is left alone. lastIndexOf
		// picks the last bracket pair: "a(1)(2).jpg" becomes "a(1).jpg".
		if (leftBracket > 0) {
			int rightBracket = tName.lastIndexOf(")");
			if (rightBracket > leftBracket) {
				String str = tName.substring(leftBracket + 1, rightBracket);
				// Only digits between the brackets are stripped; "a(b).jpg" is returned unchanged.
				if (!"".equals(str) && str.matches("^[0-9]*$")) {
					tName = tName.substring(0, leftBracket)
							+ tName.substring(rightBracket + 1,
									tName.length());
				}
			}
		}
        return tName; 
	}
	
	
	/**
	 * With no hierachyPath this falls back to getNewFilePath. Otherwise the relative path must
	 * contain "/", or substring(0, -1) throws StringIndexOutOfBoundsException.
	 */
	public static String getNewFilePathWithRelative(String oldFileName,
			String hierachyPath, DataType dataType, String remotePhoneType) throws Exception {
		Logger.debug("getNewFilePathV3, oldPath = " + oldFileName
				+ ", dataType = " + dataType.toString());
		if (hierachyPath == null) {
			return getNewFilePath(oldFileName, dataType, remotePhoneType);
		} else {
			// Cuts off the file name, so "/DCIM/Trip/a.jpg" becomes "/DCIM/Trip". Any ".." segment
			// is then refused so the target cannot climb above the storage root.
			hierachyPath = hierachyPath.substring(0, hierachyPath.lastIndexOf("/"));
			for (String segment : hierachyPath.split("/")) {
				if ("..".equals(segment)) {
					throw new Exception("路径不合法：" + hierachyPath);
				}
			}
			String newFileParent = buildRecoverParentPath(oldFileName,
					hierachyPath, dataType, remotePhoneType);
			String newFileName = new File(oldFileName).getName();
			
			return resolveTargetPath(newFileParent, newFileName, dataType);
		}
	}
	
	public static String getNewFilePath(String oldFileName, DataType dataType, String remotePhoneType) throws Exception {
		Logger.debug("getNewFilePath,oldPath=" + oldFileName + ",dataType="
				+ dataType.toString());
		String newFileParent = buildNewParentPath(oldFileName, dataType,
				remotePhoneType);

		String newFileName = new File(oldFileName).getName();
		
		return resolveTargetPath(newFileParent, newFileName, dataType);
	}
		
	private static String buildNewParentPath(String oldFileName,
			DataType dataType, String remotePhoneType) {
		// Camera images go back to the device's own DCIM/Camera folder. Everything else goes under
		// the category path plus the sender's parent folder name.
		String newFileParent = StoragePaths.getCategoryPath(dataType);
		if (dataType == DataType.IMAGE
				&& oldFileName.contains("/DCIM/Camera/")) {
			newFileParent = Environment.getExternalStorageDirectory()
					+ "/DCIM/Camera";
		} else {
			String parentName = new File(oldFileName).getParentFile().getName();
			// The remote phone type becomes an extra folder level unless it is empty or already
			// equals the parent name. For example, type "X" and "/sdcard/Music/a.mp3" give
			// category + "/X/Music".
			if (!CommonUtil.isEmpty(remotePhoneType)
					&& !remotePhoneType.equals(parentName)) {
				newFileParent += "/" + remotePhoneType + "/" + parentName;
			} else {
				newFileParent += "/" + parentName;
			}
		}

		Logger.debug("newParentPath=" + newFileParent + ",oldPath=" + oldFileName);
		return newFileParent;
	}
	
	private static String buildRecoverParentPath(String oldFileName,
			String hierachyPath, DataType dataType, String remotePhoneType) {
		String newFileParent = StoragePaths.getCategoryPath(dataType);
		
		// Types that keep their original location are rebuilt under the local root from
		// hierachyPath; all others use the same category and phone-type layout as
		// buildNewParentPath.
		if (DataType.isNeedRecoverOriginalPath(dataType) && hierachyPath != null) {
			newFileParent = StoragePaths.getRootStoragePath() + hierachyPath;
		} else {
			String parentName = new File(oldFileName).getParentFile().getName();
			if (!CommonUtil.isEmpty(remotePhoneType)
					&& !remotePhoneType.equals(parentName)) {
				newFileParent += "/" + remotePhoneType + "/" + parentName;
			} else {
				newFileParent += "/" + parentName;
			}
		}

		Logger.debug("newParentPath=" + newFileParent + ",oldPath=" + oldFileName);
		return newFileParent;
	}
	
	public static String resolveTargetPath(String targetParent, String targetName, DataType dataType) throws IOException {
		File file = new File(targetParent);
		// The result of mkdirs is only logged; a failure shows up later when the file is opened.
		if(!file.exists()) {
			Logger.debug("文件创建是否成功：" + new File(targetParent).mkdirs());
		}
		String newFilePath = targetParent + "/" + targetName;
		File newFile = new File(newFilePath);
		if (newFile.exists()) {
			// An existing APP or OWNAPP file is deleted before its path is returned. For other
			// types an existing file is kept, and its path is returned just the same.
			if (dataType == DataType.APP || dataType == DataType.OWNAPP) {
				boolean isSuccess = newFile.delete();
				Logger.debug("APP数据已存在，进行删除操作，路径为" + newFilePath + ",删除结果为" + isSuccess);
				return newFile.getCanonicalPath();
			}
			return newFile.getCanonicalPath();
		} else {
			return newFile.getCanonicalPath();
		}
	}
	
	public static String getExistedFilePath(String oldFileName, DataType dataType) throws Exception{
		Logger.debug("getExistedFilePath,oldPath=" + oldFileName + ",dataType="
				+ dataType.toString());
		// Unlike buildNewParentPath, this adds neither the phone-type nor the parent folder level;
		// only camera images are moved to the external DCIM/Camera folder.
		String newFileParent = StoragePaths.getCategoryPath(dataType);
		if (dataType == DataType.IMAGE
				&& oldFileName.contains("/DCIM/Camera/")) {
			newFileParent = Environment.getExternalStorageDirectory()
					+ "/DCIM/Camera";
		}

		String newFileName = new File(oldFileName).getName();

		Logger.debug("newParentPath=" + newFileParent + ",oldPath=" + oldFileName);
		return newFileParent + "/" + newFileName;
	}
	
	public static String getExistedFilePathWithParent(String oldFileName, String hierachyPath, DataType dataType) throws Exception{
		Logger.debug("getExistedFilePath,oldPath=" + oldFileName + ",dataType="
				+ dataType.toString());
		String newFileParent = StoragePaths.getCategoryPath(dataType);
		// Uses isNeedFilterData, the same test as filterExistingData, and drops the file name from
		// hierachyPath, which must therefore contain "/".
		if (DataType.isNeedFilterData(dataType) && hierachyPath != null) {
			newFileParent = StoragePaths.getRootStoragePath() + hierachyPath.substring(0, hierachyPath.lastIndexOf("/"));
		} 

		String newFileName = new File(oldFileName).getName();

		Logger.debug("newParentPath=" + newFileParent + ",oldPath=" + oldFileName);
		return newFileParent + "/" + newFileName;
	}
	
	/**
	 * A missing path, a directory and an empty file all return 0, so callers cannot tell these
	 * cases apart by the value.
	 */
	public static long getFileSize(String filePath){
		File file = new File(filePath);
		if (!file.exists()) {
			Logger.warn("路径不存在：" + filePath);
			return 0;
		}
		if (!file.isFile()) {
			Logger.warn("路径非文件：" + filePath);
			return 0;
		}
		if (file.length() == 0) {
			Logger.warn("空文件：" + filePath);
			return 0;
		}
		return file.length();
	}
	
	public static void clearTempDir() {
		String mainPath = StoragePaths.getRootStoragePath();
		String tempPath = new StringBuffer().append(mainPath)
				.append("/amihuanji").append("/temp")
				.toString();
		File file = new File(tempPath);
		if (file.exists()) {
			// The folder is removed through a shell command run by RootShell rather than through
			// File.delete, which removes only empty directories.
			TransferHelper.deleteDirectoryByShell(tempPath);
		}
	}

	public static void deleteDirectoryByShell(String dirPath) {
		// The path is put into the command line as it is, with no quoting.
		String command = "rm -rf " + dirPath;
		String[] commands = { command };
		RootShell.runCommandArrayWithOptions(
				commands, false, false);
	}
	
	public static String getParentPath(String startPath) {
		StringBuffer parentPath = new StringBuffer();
		// Drops the first segments of an absolute path and the file name.
		// "/storage/emulated/0/DCIM/a.jpg" splits into "", "storage", "emulated", "0", "DCIM" and
		// "a.jpg"; buff[3] is "0", so the result is "/DCIM". A path with fewer than four segments
		// throws ArrayIndexOutOfBoundsException.
		String[] buff = startPath.split("/");
		if (buff[3].equals("0")) {
			for (int i = 4; i < buff.length - 1; i++) {
				parentPath.append("/" + buff[i]);
			}
		} else {
			for (int i = 3; i < buff.length - 1; i++) {
				parentPath.append("/" + buff[i]);
			}
		}
		Logger.debug("Media----parentPath: " + parentPath);
		return parentPath.toString();
	}
}
