package com.obtatec.dataghost.eraser.business.core.cleaner.sdcard;

import com.obtatec.dataghost.eraser.business.core.callback.TaskCallback;
import com.obtatec.dataghost.eraser.business.core.cleaner.CleanTask;
import com.obtatec.dataghost.eraser.business.core.stats.ModuleInfo;
import com.obtatec.dataghost.eraser.business.core.stats.SdcardInfo;
import com.obtatec.dataghost.eraser.business.core.type.ErModuleTpye;
import com.obtatec.dataghost.eraser.business.media.MediaFileType;
import com.obtatec.dataghost.eraser.business.media.root.AppPreferences;
import com.obtatec.dataghost.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SdCardTask extends CleanTask{

	public static final String TMP_NAME = "AmiErTmp";
	private static final long LEAVE_MIN_SIZE = 0;
        private ArrayList<String> paths = AppPreferences.getPaths(); 
	private SdcardInfo sdcardInfo;
	private long deleteCount = 0;
	private long queryCount = 0;
	private TaskCallback mQueryProcessLisenter;
	private TaskCallback mDeleteProcessLisenter;
	private boolean mdeleteCancel = false;
	private boolean mEraserCancel = false;
	private ModuleInfo mModulProcess = new ModuleInfo();
	private ArrayList<String> mTempNames = null;
	
	private static final int ONCE_WRITE_SIZE = 1024*1024*2;
	
	private static final int WRITE_INTERVAL_TIME = 120;

	@Override
	public void scan(TaskCallback processLisenter) {
        mQueryProcessLisenter = processLisenter;
        sdcardInfo = new SdcardInfo();
        queryCount = 0;
        for (String root : paths) {
            File f = new File(root);
            getAllFiles(f);
        }
        buildQueryModle();
        mQueryProcessLisenter.onResult(mModulProcess);
	}

	@Override
	public void delete(TaskCallback processLisenter) {
        mDeleteProcessLisenter = processLisenter;
        deleteCount = 0;
        for (String root : paths) {
            if (mdeleteCancel) {
                break;
            }
            File f = new File(root);
            processDeleteFile(f);
        }

        buildDeletModle();
        // A cancelled run sends no final count, like the provider tasks.
        if (!mdeleteCancel) {
            mDeleteProcessLisenter.onResult(mModulProcess);
        }
        mdeleteCancel = false;
	}
	
	@Override
	public void erase(TaskCallback processLisenter){
	    fillSpace(paths, LEAVE_MIN_SIZE, processLisenter);
	}

	public void fillSpace(ArrayList<String> paths, long leaveMinSize, TaskCallback processLisenter) {
		FileOutputStream fos = null;
		mTempNames = new ArrayList<String>();
		long eraserCount = 0;
		int i = 0;
		int fileNumb = 0;
		try {
			for (String root : paths) {
			    File file = new File(root);
			    File[] subFiles = file.listFiles();
			    // unreadable roots are skipped, but the temp file cleanup below still runs
			    if (subFiles != null) {
					// Each root gets its own temp file; its path is recorded so it is deleted even
					// when writing stops early or fails.
					fos = new FileOutputStream(root + "/" + TMP_NAME);
					mTempNames.add(root + "/" + TMP_NAME);
					long sdSize = AppPreferences.getAvailableSpaceBytes(root);
					long alreadyWriteSize = 0;
					int writeSize = 0;
					byte[] bytes = null;
					while (true) {
						// The pause between 2 MB chunks throttles the fill; cancellation is only
						// noticed here, so a cancel waits up to one interval plus one write.
						Thread.sleep(WRITE_INTERVAL_TIME);
						if(mEraserCancel){
							break;
						}
						i++;
						writeSize = ONCE_WRITE_SIZE;
						long sdAvailableSize = AppPreferences.getAvailableSpaceBytes(root);
						LogUtil.i("root=" + root + "的剩余空间=" + sdAvailableSize);
						sdAvailableSize -= leaveMinSize;
						// Stops once free space, less the reserve kept by leaveMinSize, drops to
						// 10 bytes or below.
						if (sdAvailableSize > 10) {
							// Also stops once the bytes written reach the free space measured at
							// the start, so the loop ends even if the reported free space never
							// shrinks.
							if ((10 + alreadyWriteSize) < sdSize) {
								// The last chunk is cut to exactly the remaining free space, e.g.
								// 700000 bytes left gives a 700000-byte write instead of 2097152.
								if (sdAvailableSize <= writeSize) {
									writeSize = (int) (sdAvailableSize);
									bytes = new byte[writeSize];
									try {
										fos.write(bytes);
										fos.flush();
									} catch (Exception e) {
										LogUtil.w("写入失败，重新新建文件写入，写入失败的原因是:" + e);
										fileNumb++;
										closeQuietly(fos);
										// After a failed write, filling continues in a new
										// numbered temp file such as AmiErTmp1; the failed chunk
										// is counted as 0 bytes.
										fos = new FileOutputStream(root + "/" + TMP_NAME + fileNumb);
										mTempNames.add(root + "/" + TMP_NAME + fileNumb);
										writeSize = 0;
									}
									eraserCount += writeSize;
									alreadyWriteSize += writeSize;
								} else {
									// The full-size zero buffer is allocated once and reused,
									// unless an earlier trimmed write replaced it with a smaller
									// one.
									if (bytes == null) {
										bytes = new byte[writeSize];
									}
									try {
										fos.write(bytes);
										fos.flush();
									} catch (Exception e) {
										LogUtil.w("写入失败，重新新建文件写入，写入失败的原因是:" + e);
										fileNumb++;
										closeQuietly(fos);
										fos = new FileOutputStream(root + "/" + TMP_NAME + fileNumb);
										mTempNames.add(root + "/" + TMP_NAME + fileNumb);
										writeSize = 0;
									}
									eraserCount += writeSize;
									alreadyWriteSize += writeSize;
								}
							} else {
								break;
							}
						} else {
							break;
						}
						if (!mEraserCancel) {
							// Progress is reported every 40 chunks, about 80 MB at full chunk
							// size.
							if (i % 40 == 0) {
								mModulProcess.setFileCount(eraserCount);
								processLisenter.onProgress(mModulProcess);
							}
						} else {
							break;
						}
					}
				}
				closeQuietly(fos);
				// Every temp file collected so far is deleted after each root, so files from
				// earlier roots are also deleted again.
				for(String s:mTempNames){
					File deleFile = new File(s);
					boolean isDeleted = deleFile.delete();
					if(isDeleted){
						LogUtil.e("delete");
					}
				}
			}

			// A cancelled erase never calls onResult; the listener only gets the updates sent
			// before the cancel.
			if (!mEraserCancel) {
				mModulProcess.setFileCount(eraserCount);
				processLisenter.onResult(mModulProcess);
			}
		} catch (FileNotFoundException e) {
			LogUtil.e(e);
			if (!mEraserCancel) {
				mModulProcess.setFileCount(eraserCount);
				processLisenter.onResult(mModulProcess);
			}
		} catch (Exception e) {
			LogUtil.e(e);
			if (!mEraserCancel) {
				mModulProcess.setFileCount(eraserCount);
				processLisenter.onResult(mModulProcess);
			}
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				LogUtil.e(e);
			}
			for (String s : mTempNames) {
				new File(s).delete();
			}
			mEraserCancel = false;
		}
	}

	private static void closeQuietly(FileOutputStream fos) {
		if (fos != null) {
			try {
				fos.close();
			} catch (IOException e) {
				LogUtil.e(e);
			}
		}
	}
	
    /**
     * Deletes depth-first so that directories are empty when file.delete() is called on them; a
     * cancel stops further descent, but already started levels still try to delete their
     * directory.
     */
    public void processDeleteFile(File file) {
        if(mdeleteCancel){
        	return;
        }
        if (file.exists()) {
			if (file.isFile()) { // 利用此方法判断如果是文件直接删除
				processDeletSingleFile(file);
			} else if (file.isDirectory()) { // 判断是文件下是否还有目录
				File[] childFile = file.listFiles();
				if (childFile == null || childFile.length == 0) {
				    boolean isDeleted = file.delete();
				    if(isDeleted){
				    	LogUtil.e("delete");
				    }
					return;
				}

				for (File f : childFile) {
					processDeleteFile(f); // 如果还有目录 循环调用(递归)
				}
				boolean delede = file.delete(); // 递归结束后删除文件
				if(delede){
					LogUtil.e("delete");
				}
			}
        }

    }

    private void buildDeletModle() {
        mModulProcess.setType(ErModuleTpye.SD_CARD);
        mModulProcess.setSizeBytes(deleteCount);
    }
	
    /**
     * Read-only files are skipped and not counted, so their parent directories stay in place.
     */
    private void processDeletSingleFile(File file) {
        if (file.canWrite()) {
            deleteCount += 1;
            // Reports the delete count every 18 files.
            if (deleteCount % 18 == 0) {
                buildDeletModle();
                mDeleteProcessLisenter.onProgress(mModulProcess);
            }
            boolean isDeleted = file.delete();
    	    if(isDeleted){
    	    	LogUtil.e("delete");
    	    }
        }
    }
    
	@Override
	public void cancelDelete(TaskCallback processLisenter) {
		mdeleteCancel = true;
	}

	/**
	 * Only writable files and directories are counted, matching what the delete pass can remove.
	 */
	private void getAllFiles(File root) {
		if(!root.exists() || !root.canWrite()){
			return;
		}
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // A directory that is not writable is not walked into; it is counted as a single file.
            if (f.isDirectory() && f.canWrite()) {
                getAllFiles(f);
            } else {
                if(!f.canWrite()){
                    continue;
                }
                buildSdcardInfo(f);
                queryCount += 1;
                if (queryCount % 18 == 0) {
                    buildQueryModle();
                    mQueryProcessLisenter.onProgress(mModulProcess);
                }
            }
        }
    }

    private void buildQueryModle() {
        mModulProcess.setType(ErModuleTpye.SD_CARD);
        mModulProcess.setInfo(sdcardInfo);
    }

    private void buildSdcardInfo(File f) {

        if (MediaFileType.isImageFile(f.getPath())) {
            sdcardInfo.incrementPhoto();
        } else if (MediaFileType.isVideoFile(f.getPath())) {
            sdcardInfo.incrementVideo();
        } else if (MediaFileType.isAudioFile(f.getPath())) {
            sdcardInfo.incrementRecord();
        } else {
            sdcardInfo.incrementSdOtherInfo();
        }
        sdcardInfo.incrementExtra();
    }

    @Override
    public void cancelErase(TaskCallback processLisenter) {
        mEraserCancel = true;
    }

}
