/*
 * Lets game code pick a square-cropped image from the device gallery and receive it as a file.
 * pickImageToFile(String, int) posts the request to mHandler, which launches a pick-and-crop
 * intent that writes into a temp file under mTempPath. The host activity must forward
 * onActivityResult to onSSGameImagePickerActivityResult, which copies the temp file to the
 * destination and reports the path, or "" on cancel, through mQueueMessage to the native callback.
 * setActivity, setTemporaryPath and setQueueMessage must be called before a pick.
 */
package kr.co.sysavan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import kr.co.sysavan.ssgamelib.CommonGLQueueMessage;
import kr.co.sysavan.sspatcher.SSFileHelper;

public class SSGameImagePicker {

	/**
	 * Request code checked in onSSGameImagePickerActivityResult to recognise this picker's result.
	 */
	public static int REQCODE_IMAGEPICKER = 1682023;
	
	/**
	 * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
	 * initialises this class; posting to it moves the intent launch onto that thread.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pickImageToFile(msg.getData());
		}

	};
	
	private static Activity mAct = null;
	private static CommonGLQueueMessage mQueueMessage = null;
	private static int mTag = -1;
	private static ArrayList<String> mArrBtns = new ArrayList<String>();
	private static String mPrevData = "";
	private static String mTempPath = "";
	/**
	 * These paths are shared between the launch and the result callback, so a second pick started
	 * before the first result arrives overwrites them.
	 */
	private static String mTempFilePath = "";
	private static String mDstFilePath = "";
	
	public static void setActivity(Activity act) {
		mAct = act;
	}
	
	public static void setTemporaryPath(String path) {
		mTempPath = path;
		SSFileHelper.getPrivateLocalFile(mTempPath).mkdirs();
	}
	
	public static void setQueueMessage(CommonGLQueueMessage queueMessage) {
		mQueueMessage = queueMessage;
	}
	
    public static interface SSGameImagePickerQueueMessage extends CommonGLQueueMessage {
    }

    enum Msg {
        ShowMsgBox,
        MsgBoxMessage
    }

    
    public static void pickImageToFile(Bundle data) {
    	// Fixed file name inside mTempPath; it is deleted and recreated before each pick so no
    	// earlier image is read back, and a failed createNewFile is ignored.
    	mTempFilePath = SSFileHelper.getPrivateLocalFile(SSFileHelper.safeMergePath(mTempPath, "__temp__image__.jpg")).getAbsolutePath();
    	int FINAL_IMAGE_SIZE = data.getInt("cropSize");
    	File dstFile = new File(mTempFilePath);
    	if (dstFile.exists()) dstFile.delete();
    	try {
			dstFile.createNewFile();
		} catch (IOException e) {
		}
        Intent intent = new Intent(); 
        intent.setAction(Intent.ACTION_PICK); 
        intent.setType("image/*"); 
        intent.putExtra("crop", "true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(dstFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Output is cropSize by cropSize at a 1:1 aspect; for example, cropSize 256 asks the
        // cropper for a 256x256 JPEG.
        intent.putExtra("outputX", FINAL_IMAGE_SIZE);
        intent.putExtra("outputY", FINAL_IMAGE_SIZE);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        mAct.startActivityForResult(intent, REQCODE_IMAGEPICKER); 
        
        mDstFilePath = data.getString("dstFilename");
    }
    
	public static void pickImageToFile(String dstFilename, int cropSize) {
        Message msg = new Message();
        msg.what = 0;
        
        Bundle bundle = new Bundle();
        // These bundle keys must match the ones read in pickImageToFile(Bundle).
        bundle.putString("dstFilename", dstFilename);
        bundle.putInt("cropSize", cropSize);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
	}
    
	private static void copy(File src, File dst) throws IOException {
	    InputStream in = new FileInputStream(src);
	    OutputStream out = new FileOutputStream(dst);

	    // Transfer bytes from in to out
	    byte[] buf = new byte[1024];
	    int len;
	    // Copies in 1024-byte chunks until read returns -1 at end of file.
	    while ((len = in.read(buf)) > 0) {
	        out.write(buf, 0, len);
	    }
	    in.close();
	    out.close();
	    
	}	

	public static boolean onSSGameImagePickerActivityResult(int requestCode, final int resCode, Intent data) {
        if (requestCode == REQCODE_IMAGEPICKER) {
        	try {
        		File srcFile = new File(mTempFilePath);
        		File dstFile = new File(mDstFilePath);
        		if (resCode == Activity.RESULT_OK) {
        			// On success the destination is replaced by the temp image; the temp file is
        			// deleted whatever the result code.
        			if (dstFile.exists()) dstFile.delete();
        			copy(srcFile, dstFile);
        		}
        		srcFile.delete();
        	} catch (IOException e) {
        	}
        	// Any IOException is swallowed, so the reported path depends only on resCode:
        	// RESULT_OK reports mDstFilePath, and anything else reports "".
        	mQueueMessage.run(new Runnable() {
				@Override
				public void run() {
					if (resCode == Activity.RESULT_OK) {
			        	onSSGameImagePickerResult(mDstFilePath);
					} else {
			        	onSSGameImagePickerResult("");
			        }
				}
			});
        	// true tells the caller this result was consumed; other request codes return false so
        	// the host can route them elsewhere.
        	return true;
        } else {
        	return false;
        }
	}
	
    public static native void onSSGameImagePickerResult(String filename);
}
