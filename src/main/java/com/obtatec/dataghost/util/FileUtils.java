/*
 * Offers file helpers for MIME lookup by extension, recursive deletion, UTF-8 text saving and
 * loading, stream copying, asset reading, and copying into and reading from the app's private
 * files directory. Most methods log or swallow IO failures and return null, an empty string or
 * false instead of throwing. saveFile and createNewFile propagate exceptions to the caller.
 */
package com.obtatec.dataghost.util;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.obtatec.dataghost.env.DataGhostApp;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public final class FileUtils {

	private static final String TAG = "FileUtils";

	public static String getMimeType(File f) {
		return getMimeType(f.getName());
	}

	public static String getMimeType(String name) {
		// Uses the text after the last dot, so "a.tar.gz" looks up "gz"; an extension MimeTypeMap
		// does not know gives null.
		String extension = getExtension(name);
		String mimetype = MimeTypeMap.getSingleton()
				.getMimeTypeFromExtension(extension);
		return mimetype;
	}
	
	public static List<String> getMimeType(List<String> nameList){
		List<String> mimeList =  new ArrayList<String>();
		for (String name: nameList) {
			mimeList.add(getMimeType(name));
		}
		return mimeList;
	}

	public static String getExtension(String uri) {
		if (uri == null) {
			return "";
		}
		String ret = "";
		// A dot in a directory name also counts, so "/a.b/file" yields "b/file", and a name
		// without a dot yields "".
		int dot = uri.lastIndexOf(".");
		if (dot == -1) {
			ret = "";
		} else {
			ret = uri.substring(dot + 1);
		}
		return ret;
	}

	public static final void removeFolderDescents(File dir) {
		if (dir != null && dir.exists()) {
			File[] files = dir.listFiles();
			// Walks depth-first and keeps dir itself; only its descendants are removed.
			for (File file : files) {
				if (file.isDirectory()) {
					removeFolderDescents(file);
				}
				// A subdirectory is deleted after its contents have been emptied. A failed delete
				// is only logged, and the walk continues.
				boolean isDeletedSuccess = file.delete();
				if (!isDeletedSuccess) {
				    LogUtil.e("删除失败");
				}
			}
		}
	}

	public static void saveFile(String fullPath, String fileContent) throws Exception {
		File file = new File(fullPath);
		// The file is recreated empty first, so any earlier content is replaced rather than
		// appended to.
		createNewFile(file);
		FileOutputStream fos = new FileOutputStream(file);
		BufferedOutputStream bos = new BufferedOutputStream(fos);
		byte[] content = fileContent.getBytes("UTF-8");
		bos.write(content);
		// The flush pushes the buffered bytes into fos before fos is closed; the later bos.close
		// then has nothing left to write.
		bos.flush();

		fos.close();
		bos.close();
	}

	public static void createNewFile(File file) throws Exception {
		File parentFile = file.getParentFile();
		if (!parentFile.exists()) {
			boolean isDirOk = parentFile.mkdirs();
			if (!isDirOk) {
			    LogUtil.e("创建失败");
			}
		}
		// Deletes an existing file and creates it again empty. Failures here are only logged, so
		// an error surfaces only when a later open throws.
		if (file.exists()) {
			boolean isDeletedSuccess = file.delete();
			if (!isDeletedSuccess) {
			    LogUtil.e("删除失败");
			}
		}
		boolean isFileCreateOk = file.createNewFile();
		if (!isFileCreateOk) {
		    LogUtil.e("创建失败");
		}
	}

	public static String getFileContent(String fullPath) {
		File file = new File(fullPath);
		return getFileContent(file);
	}

	public static String getFileContent(File file) {
		String fileContent = null;
		// Missing paths and directories give null, and so does any read error caught below.
		if (!file.exists() || file.isDirectory()) {
			return null;
		}
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			Long fileLengthLong = file.length();
			// The buffer is sized to the file length reported by the file system, and the bytes
			// are decoded as UTF-8.
			byte[] fileContentBytes = new byte[fileLengthLong.intValue()];

			fis.read(fileContentBytes);
			fis.close();
			fileContent = new String(fileContentBytes, "UTF-8");
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					LogUtil.e(e);
				}
			}
		}
		return fileContent;
	}

	public static boolean copyFile(File srcFile, File destFile) {
		boolean result = false;
		try {
			InputStream in = new FileInputStream(srcFile);
			try {
				// Delegates the write to copyToFile. The source stream is closed here even if
				// copying fails, and an open failure returns false.
				result = copyToFile(in, destFile);
			} finally {
				in.close();
			}
		} catch (IOException e) {

			result = false;
		}
		return result;
	}

	public static boolean copyToFile(InputStream inputStream, File destFile) {
		try {
			// The destination is deleted first and then rewritten in 4096-byte chunks until read
			// returns -1. inputStream is left open for its caller to close.
			if (destFile.exists()) {
				boolean isDeletedSuccess = destFile.delete();
				if (!isDeletedSuccess) {
					LogUtil.e("删除失败");
				}
			}
			OutputStream out = new FileOutputStream(destFile);
			try {
				byte[] buffer = new byte[4096];
				int bytesRead;
				while ((bytesRead = inputStream.read(buffer)) >= 0) {
					out.write(buffer, 0, bytesRead);
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	public static String getFromAssets(String fileName) {
		String result = "";
		try {
			InputStream in = DataGhostApp.getConext().getResources().getAssets().open(fileName);
			try {
			// The buffer is sized by available() and filled by one read, then decoded as UTF-8;
			// any failure leaves the result as "".
			int lenght = in.available();
			byte[] buffer = new byte[lenght];
			in.read(buffer);

			result = EncodingUtils.getString(buffer, "UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static boolean writeToSystemFile(String filename, String fromFilePath) {
		FileOutputStream outputStream = null;
		FileInputStream inputStream = null;
		boolean writeResult = false;
		try {
			File fromFile = new File(fromFilePath);
			// A missing source returns false before any private file is opened.
			if (!fromFile.exists()) {
				return false;
			}

			inputStream = new FileInputStream(fromFile);
			// MODE_PRIVATE replaces any existing file of that name in the app's own files
			// directory.
			outputStream = DataGhostApp.getConext().openFileOutput(filename,
					Context.MODE_PRIVATE);
			byte[] buffer = new byte[4096];
			int bytesRead;
			while ((bytesRead = inputStream.read(buffer)) >= 0) {
				outputStream.write(buffer, 0, bytesRead);
			}
			writeResult = true;
		} catch (IOException e) {
			writeResult = false;
			LogUtil.e(e);
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}

			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		}
		return writeResult;
	}

	public static String readFromSystemFile(String filename) {
		FileInputStream in = null;
		BufferedReader reader = null;
		StringBuilder content = new StringBuilder();
		try {
			in = DataGhostApp.getConext().openFileInput(filename);
			reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line = "";
			// readLine drops line terminators, so lines are joined with nothing between them:
			// "a\nb" reads back as "ab". A missing file gives "".
			while ((line = reader.readLine()) != null) {
				content.append(line);
			}
		} catch (IOException e) {
			LogUtil.e(e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					LogUtil.e(e);
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		}
		return content.toString();
	}
	
}
