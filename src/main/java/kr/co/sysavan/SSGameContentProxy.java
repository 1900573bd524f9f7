/*
 * Downloads content files by URL into app storage and reports their state to native code through
 * the queue set by setQueueMessage. download either answers at once, when there is no network or
 * the file is already present, or starts an SSDownloadTask. The task's status callbacks are mapped
 * to DownloadState ordinals, filtered for stale progress and queued to
 * onSSGameContentProxyDownloadState. Started tasks are kept in mMapDownloadTasks by local-path key
 * for later cancellation, and the file helpers resolve the same path under makeRootPath.
 * setApplication and setQueueMessage must be called before downloading.
 */
package kr.co.sysavan;

import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;

import kr.co.sysavan.ssgamelib.CommonGLQueueMessage;
import kr.co.sysavan.ssgamelib.SSDownloadTask;
import kr.co.sysavan.ssgamelib.SSDownloadTask.DownloadStatus;
import kr.co.sysavan.sspatcher.SSFileHelper;
import kr.co.sysavan.sspatcher.SSNetworkThreadExecutor;
import kr.co.sysavan.sspatcher.SSPatcher;

public class SSGameContentProxy {

	/***********************************************************************************
	* Transmit the event from UI thread to glThread. 
	***********************************************************************************/
	static public interface SSGameContentProxyQueueMessage extends CommonGLQueueMessage {}
	static CommonGLQueueMessage mQueueMessage;
	static Application mApp;
	
	static public void setApplication(Application fApp) {
		mApp = fApp;
	}
	static public void setQueueMessage(CommonGLQueueMessage hdl) {
		mQueueMessage = hdl;
	}
 	
	/***********************************************************************************
	* Resource download API class. 
	***********************************************************************************/
	static Hashtable<String, SSDownloadTask> mMapDownloadTasks = new Hashtable<String, SSDownloadTask>();
	/**
	 * The key is the same local path the task writes to, so two URLs mapping to one path share one
	 * map slot and the later task replaces the earlier one.
	 */
	static String makeKeyFromUrl(String fUrl) {
		return SSGamePatcher.convertUrlToLocalPath(fUrl);
	}
	static String makeRootPath() {
		// Prefers the app's external Downloads directory and falls back to internal files storage
		// when getExternalFilesDir returns null, as it does when external storage is unavailable.
		File externalFilesDir = mApp.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (externalFilesDir == null) {
			externalFilesDir = mApp.getFilesDir();
		}
		return externalFilesDir.getAbsolutePath();
	}

	
	/***********************************************************************************
	* Download state, when Download-receive callback occurs. 
	***********************************************************************************/
	enum DownloadState {
		/**
		 * The native callback receives ordinal(), so the order of these constants is shared with
		 * native code; for example DownloadStateFinished is sent as 2.
		 */
		DownloadStateNone,
		DownloadStateDownloading,
		DownloadStateFinished,
		DownloadStateAlreadyFinished,
		DownloadStateCanceled,
		DownloadStateError,
		DownloadStateFinishedButInvalidChecksum
	};
	
	/**
	 * Statuses without an entry here fall back to DownloadStateNone in the receiver.
	 * DownloadStateAlreadyFinished and DownloadStateError are sent only by download itself.
	 */
	private static final Hashtable<DownloadStatus, DownloadState> sDownloadStatus2DownloadState = new Hashtable<DownloadStatus, DownloadState>();
	static {
		sDownloadStatus2DownloadState.put(DownloadStatus.None, DownloadState.DownloadStateNone);
		sDownloadStatus2DownloadState.put(DownloadStatus.Pending, DownloadState.DownloadStateDownloading);
		sDownloadStatus2DownloadState.put(DownloadStatus.Done_GetfileSize, DownloadState.DownloadStateDownloading);
		sDownloadStatus2DownloadState.put(DownloadStatus.DownloadingNow, DownloadState.DownloadStateDownloading);
		sDownloadStatus2DownloadState.put(DownloadStatus.Done, DownloadState.DownloadStateFinished);
		sDownloadStatus2DownloadState.put(DownloadStatus.Canceled, DownloadState.DownloadStateCanceled);
	}
	/**
	 * Holds the latest received size per URL while DownloadingNow events arrive, so queued
	 * progress calls can tell that a newer size was already recorded.
	 */
	private static final HashMap<String, Long> sUrl2LastReceivedSize = new HashMap<String, Long>();
	/**
	 * Passed to setProgressMax on each new task, so a change only affects downloads started
	 * afterwards.
	 */
	static int sHandlerCallbackFrequency = 1000;
	
	static public native void onSSGameContentProxyDownloadState(String fUrl, long fReceivedSize, long fTotalSize, int fDownloadState);
	
	static boolean download(final String fUrl, final String fSubPath, final boolean fDeleteLocalFileIfInvalid) {
		final String pathLocal = SSGamePatcher.convertUrlToLocalPath(fUrl);
		final String keyUrl = makeKeyFromUrl(fUrl);
		final String pathRoot = makeRootPath();
		boolean rv = false;
		
		// With no network, the error is reported as a queued callback with sizes 1 of 1, and true
		// is still returned.
		if(!SSPatcher.inst().isNetworkAvailable()) {
			mQueueMessage.run(new Runnable() {
				public void run() {
					onSSGameContentProxyDownloadState(fUrl, 1, 1, DownloadState.DownloadStateError.ordinal());
				}
			});
			rv = true;
		} else {
		    SSDownloadTask dt = new SSDownloadTask(keyUrl, fUrl, pathLocal, fSubPath);
		    dt.setRootPath(pathRoot);
		    dt.setProgressMax(sHandlerCallbackFrequency);
		    // When fDeleteLocalFileIfInvalid is true, an existing file must pass checkValidFile.
		    // Otherwise its mere existence counts as already downloaded.
		    boolean fileValid = fDeleteLocalFileIfInvalid ? dt.checkValidFile() : dt.isFileExist(); 
		    if(fileValid) {
				mQueueMessage.run(new Runnable() {
					public void run() {
						onSSGameContentProxyDownloadState(fUrl, 1, 1, DownloadState.DownloadStateAlreadyFinished.ordinal());
					}
				});
				rv = true;
		    } else {
		    	dt.setDownloadTaskReceiver(new SSDownloadTask.IOnDownloadTaskReceiver() {
					@Override
					public void OnDownloadTaskStatus(SSDownloadTask fDownloadTask, String keyUrl, final DownloadStatus fStatus, final long fReceivedSize, final long fTotalSize) {
						DownloadState dstate = DownloadState.DownloadStateNone; 
						if(sDownloadStatus2DownloadState.containsKey(fStatus)) {
							dstate = sDownloadStatus2DownloadState.get(fStatus);
						}
						// A finished download is checksum-checked only when the caller asked for
						// validation. A failed check is reported as
						// DownloadStateFinishedButInvalidChecksum instead of finished.
						if(dstate == DownloadState.DownloadStateFinished && fDeleteLocalFileIfInvalid) {
							if(!fDownloadTask.validateCheckSum(fDeleteLocalFileIfInvalid)) {
								dstate = DownloadState.DownloadStateFinishedButInvalidChecksum;
							} 
						}
						final int fDownloadStatus = dstate.ordinal();
						// The map is shared with the queued runnables, so it is locked.
						// Done_GetfileSize starts a fresh record, and each DownloadingNow event
						// overwrites it.
						synchronized (sUrl2LastReceivedSize) {
							if(fStatus == DownloadStatus.Done_GetfileSize) {
								sUrl2LastReceivedSize.remove(fUrl);
							} else if(fStatus == DownloadStatus.DownloadingNow) {
								sUrl2LastReceivedSize.put(fUrl, fReceivedSize);
							}
						}
						mQueueMessage.run(new Runnable() {
							public void run() {
								// Example: if sizes 300 and then 500 are recorded before the
								// runnable for 300 runs, the map holds 500 and the 300 event is
								// dropped, so reported progress never moves backwards.
								if(fStatus == DownloadStatus.DownloadingNow) {
									synchronized (sUrl2LastReceivedSize) {
										Long lastReceivedSize = sUrl2LastReceivedSize.get(fUrl);
										if(lastReceivedSize != null) {
											if(fReceivedSize < lastReceivedSize) {
												return; // drop stale progress event
											}
										}
									}
								} else if(fStatus == DownloadStatus.Done || fStatus == DownloadStatus.Canceled) {
									synchronized (sUrl2LastReceivedSize) {
										sUrl2LastReceivedSize.remove(fUrl);
									}
								}
								onSSGameContentProxyDownloadState(fUrl, fReceivedSize, fTotalSize, fDownloadStatus);	
							}
						});
					}
		        });
				// The task runs on the shared network executor and is stored under keyUrl so
				// cancelDownload can find it.
				dt.execute(SSNetworkThreadExecutor.inst(), new Long[0]);
				mMapDownloadTasks.put(keyUrl, dt);
				rv = true;
		    }
		}
		return rv;
	}
	
	static boolean deleteFile(String fUrl) {
		String path = makeRootPath() + "/" + SSGamePatcher.convertUrlToLocalPath(fUrl);
		// Collapses double slashes, such as the one produced when the local path already begins
		// with a slash.
		String patha = path.replace("//", "/");
		File fi = new File(patha);
		boolean rv = false;
		if(fi.exists()) {
			rv = fi.delete();
		}
		return rv;
	}
	
	/**
	 * Requests cancellation with cancel(false) and returns false whether or not a task was found.
	 */
	static boolean cancelDownload(String fUrl) {
		String keyUrl = makeKeyFromUrl(fUrl);
		if(mMapDownloadTasks.containsKey(keyUrl)) {
			SSDownloadTask dk = mMapDownloadTasks.get(keyUrl);
			if(dk != null) {
				if(!dk.isCancelled()) {
					dk.cancel(false);
				}
			}
		}
		return false;
	}
	
	/**
	 * Cancels every stored task. Entries stay in the map afterwards.
	 */
	static boolean cancelAllDownloads() {
		Collection<SSDownloadTask> dc = mMapDownloadTasks.values();
		for(SSDownloadTask dk : dc) {
			if(dk != null) {
				if(!dk.isCancelled()) {
					dk.cancel(false);
				}
			}
		}
		return false;
	}
	
	static int getContentSize(String fUrl) {
		int rv = 0;
		String path = getFilePathFromUrl(fUrl);
		File fi = new File(path);
		if(fi.isFile() && fi.exists()) {
			// Returns 0 when the path is not a regular file. Otherwise the long length is narrowed
			// to int.
			rv = (int)fi.length();
		}
		return rv;
	}
	
	static String getFilePathFromUrl(String fUrl) {
		String path = makeRootPath() + "/" + SSGamePatcher.convertUrlToLocalPath(fUrl);
		String patha = path.replace("//", "/");
		return patha;
	}

	static int getDonwloadedSize(String fUrl) {
		int rv = 0;
		String path = getFilePathFromUrl(fUrl);
		File fi = new File(path);
		if(fi.isFile() && fi.exists()) {
			rv = (int)fi.length();
		}
		return rv;
	}
	
	static void setHandlerCallbackFrequency(int fNewFrequency) {
		sHandlerCallbackFrequency = fNewFrequency;
	}
	
	/************************************************************************************
	 * Get free space at current download path.
	 *  
	 * @return free space in bytes
	 ************************************************************************************/
	public static long getFreeSpace() {
		String pathRoot = makeRootPath();
	    return SSFileHelper.getFreeUsableSpaceSize(new File(pathRoot));
	}
	
	public static long getFreeSpace(String path) {
	    return SSFileHelper.getFreeUsableSpaceSize(new File(path));
	}
	
	/**
	 * Example: 500 bytes free with limitBytes 500 leaves 0, which returns false, so free space
	 * must strictly exceed limitBytes.
	 */
	public static boolean checkFreeSpace(String path, long limitBytes) {
		long freeSpace = getFreeSpace(path);
		long spaceLeftAfterAdding = freeSpace - limitBytes;
		return spaceLeftAfterAdding > 0;
	}
}
