package com.obtatec.dataghost.eraser.business.core.eraserModule.storage;

import com.obtatec.dataghost.eraser.business.baseSupport.MediaFileHelper;
import com.obtatec.dataghost.eraser.business.baseSupport.util.ErCommonUtil;
import com.obtatec.dataghost.eraser.business.core.Interface.ErIprocessLisenter;
import com.obtatec.dataghost.eraser.business.core.eraserModule.ErBaseModule;
import com.obtatec.dataghost.eraser.business.core.type.ErModuleTpye;
import com.obtatec.dataghost.eraser.business.core.vo.ErModulProcess;
import com.obtatec.dataghost.eraser.business.core.vo.ErQuerySdcardInfo;
import com.obtatec.dataghost.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ErStorage extends ErBaseModule{

	public static final String TMP_NAME = "AmiErTmp";
	private static final long LEAVE_MIN_SIZE = 0;
        private static ArrayList<String> paths = ErCommonUtil.getPaths(); 
	private ErQuerySdcardInfo sdcardInfo;
	private long deleteCount = 0;
	private long queryCount = 0;
	private ErIprocessLisenter mQueryProcessLisenter;
	private ErIprocessLisenter mDeleteProcessLisenter;
	private boolean mdeleteCancel = false;
	private boolean mEraserCancel = false;
	private ErModulProcess mModulProcess = new ErModulProcess();
	private ArrayList<String> mTempNames = null;
	
	private static final int ONCE_WRITE_SIZE = 1024*1024*2;
	
	private static final int WRITE_INTERVAL_TIME = 120;

	@Override
	public void query(ErIprocessLisenter processLisenter) {
        mQueryProcessLisenter = processLisenter;
        sdcardInfo = new ErQuerySdcardInfo();
        queryCount = 0;
        for (String root : paths) {
            File f = new File(root);
            getAllFiles(f);
        }
        buildQueryModle();
        mQueryProcessLisenter.onComplete(mModulProcess);
	}

	@Override
	public void delete(ErIprocessLisenter processLisenter) {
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
        mdeleteCancel = false;
	}
	
	@Override
	public void eraser(ErIprocessLisenter processLisenter){
	    eraser(paths, LEAVE_MIN_SIZE, processLisenter);
	}

	public void eraser(ArrayList<String> paths, long leaveMinSize, ErIprocessLisenter processLisenter) {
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
					long sdSize = ErCommonUtil.getSDAvailableSize(root);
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
						long sdAvailableSize = ErCommonUtil.getSDAvailableSize(root);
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
								mModulProcess.setEraserSize(eraserCount);
								processLisenter.onUpdate(mModulProcess);
							}
						} else {
							break;
						}
					}
				}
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

			// A cancelled erase never calls onComplete; the listener only gets the updates sent
			// before the cancel.
			if (!mEraserCancel) {
				mModulProcess.setEraserSize(eraserCount);
				processLisenter.onComplete(mModulProcess);
			}
		} catch (FileNotFoundException e) {
			LogUtil.e(e);
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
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
        mModulProcess.setDeleteCount(deleteCount);
    }
	
    /**
     * Read-only files are skipped and not counted, so their parent directories stay in place.
     */
    private void processDeletSingleFile(File file) {
        if (file.canWrite()) {
            deleteCount += 1;
            // Refreshes the delete count in the shared process object every 18 files.
            if (deleteCount % 18 == 0) {
                buildDeletModle();
                // This also clears a cancel request that arrived just before, so the walk can
                // continue.
                mdeleteCancel = false;
            }
            boolean isDeleted = file.delete();
    	    if(isDeleted){
    	    	LogUtil.e("delete");
    	    }
        }
    }
    
	@Override
	public void cancelDelete(ErIprocessLisenter processLisenter) {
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
                    mQueryProcessLisenter.onUpdate(mModulProcess);
                }
            }
        }
    }

    private void buildQueryModle() {
        mModulProcess.setType(ErModuleTpye.SD_CARD);
        mModulProcess.setInfo(sdcardInfo);
    }

    private void buildSdcardInfo(File f) {

        if (MediaFileHelper.isImageFileType(f.getPath())) {
            sdcardInfo.increasePhoto();
        } else if (MediaFileHelper.isVideoFileType(f.getPath())) {
            sdcardInfo.increaseVideo();
        } else if (MediaFileHelper.isAudioFileType(f.getPath())) {
            sdcardInfo.increaseAudio();
        } else {
            sdcardInfo.increaseSdOtherInfo();
        }
        sdcardInfo.increaseTotal();
    }

    @Override
    public void cancelEraser(ErIprocessLisenter processLisenter) {
        mEraserCancel = true;
    }

}
