/*
 * Shows message boxes and single-line input boxes for native code and reports the chosen button
 * back through two native callbacks. Button labels are collected beforehand with reset and addBtn.
 * showMsgBox and showMsgInputBox post a ShowMsgBox message to mHandler, whose showInternal builds
 * an AlertDialog with one to three of those labels. Each button press or cancel posts a
 * MsgBoxMessage back to the same handler, and msgBoxMessageInternal hands the result to the queue
 * from setQueueMessage, which calls the native method. mPrevData suppresses a repeat of the same
 * box until a result has been delivered.
 */
package kr.co.sysavan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import kr.co.sysavan.ssgamelib.CommonGLQueueMessage;
import kr.co.sysavan.ssgamelib.R;

public class SSGameMsgBox {
	public interface SSGameMsgBoxQueueMessage extends CommonGLQueueMessage{};

    enum Msg{ShowMsgBox,MsgBoxMessage}
    /**
     * Bound to the Looper of the thread that first loads this class, so dialogs and result
     * dispatch both run on that thread.
     */
    static Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            super.handleMessage(msg);
            
            // what carries a Msg ordinal; out-of-range values throw.
            Msg _msg = Msg.values()[msg.what];
            switch(_msg)
            {
            case ShowMsgBox:
                showInternal(msg.getData());
                break;
            case MsgBoxMessage:
            	msgBoxMessageInternal(msg.getData());
            	break;
            default:
                break;
            }
        };
    };
    /**
     * Implemented in native code; result is the button index 0 to 2, or 99 when the dialog is
     * cancelled.
     */
    static public native void onSSGameMsgBoxResult(int seqid,int result);
    /**
     * input is the field's text at the time of the press, or empty on cancel.
     */
    static public native void onSSGameMsgInputBoxResult(int seqid,int result,String input);
    
    
    private static Activity             mAct = null;
    private static CommonGLQueueMessage mQueueMessage = null;
    /**
     * Read when showInternal runs on the handler thread, not when a show method is called, so
     * labels must be in place before the posted message is handled.
     */
    private static ArrayList<String>    mArrBtns = new ArrayList<String>();
    
    
    /**
     * Key of the last requested box, cleared only after a result is delivered, so an identical box
     * cannot be queued twice while one is pending.
     */
    private static String mPrevData = "";
    
    public static void setActivity(Activity act)
    {
        mAct = act;
    }
    
    public static void setQueueMessage(CommonGLQueueMessage msg)
    {
        mQueueMessage = msg;
    }
    
    public static void reset()
    {
        // Replaces the list instead of clearing it.
        mArrBtns = new ArrayList<String>();
    }
    public static void addBtn(String str)
    {
        mArrBtns.add(str);
    }
    
    
    public static void msgBoxMessageInternal(final Bundle b)
    {
        // mQueueMessage must be set first; the native call runs wherever that queue runs the
        // Runnable, and mPrevData is cleared there too.
        mQueueMessage.run(new Runnable() {
            
            @Override
            public void run() {
            	
            	// The cancel handler and all three button listeners put type, so it is non-null
            	// for Bundles posted from showInternal.
            	if(b.getString("type").equals("inputbox"))
            	{
            		// For a cancelled input box, input is the empty string put by the cancel
            		// listener.
            		onSSGameMsgInputBoxResult(b.getInt("seqid"),b.getInt("idx"),b.getString("input"));
            	}
            	else
            	{
            		onSSGameMsgBoxResult(b.getInt("seqid"),b.getInt("idx"));
            	}
                mPrevData = "";
            }
        });

    }
    
    public static void showInternal(Bundle b)
	{
    	final String title = b.getString("title");
    	final String msg = b.getString("msg");
    	final String type = b.getString("type");
    	final int seqid = b.getInt("seqid");
    	
        // Uses mAct unchecked, so setActivity must run before the first box is shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(mAct).setTitle(title).setMessage(msg);
        
        final EditText edInputBox;
        
        // Set an EditText view to get user input 
        if(type.equals("inputbox"))
        {
        	LayoutInflater inflater = (LayoutInflater) mAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
        	// The msginputbox layout must contain editTextDialogUserInput, whose text is read
        	// again when a button is pressed.
        	View v = inflater.inflate(R.layout.msginputbox, null);
        	builder.setView(v);
        	edInputBox = (EditText)v.findViewById(R.id.editTextDialogUserInput);
        }
        else
        {
        	edInputBox = null;
        }
		// Cancelling, for example with the back key, reports idx 99 instead of a button index.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {				
			@Override
			public void onCancel(DialogInterface arg0) {
                
                android.os.Message msgMsg = new android.os.Message();
                msgMsg.what = Msg.MsgBoxMessage.ordinal();
                
                Bundle bb = new Bundle();
                
                bb.putInt("idx", 99);
                bb.putString("type", type);
                bb.putInt("seqid",seqid);
                if(null != edInputBox)
                {
                	bb.putString("input", "");
                }
                msgMsg.setData(bb);

                mHandler.sendMessage(msgMsg);
			}
		});
        
        
        // Zero or more than three labels add no buttons, leaving cancel as the only way to report
        // a result.
        if(mArrBtns.size() == 1)
        {
        	DialogInterface.OnClickListener l = new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
                    android.os.Message msg = new android.os.Message();
                    msg.what = Msg.MsgBoxMessage.ordinal();
                    
                    Bundle b = new Bundle();
                    b.putString("type", type);
                    b.putInt("idx", 0);
                    b.putInt("seqid",seqid);
                    if(null != edInputBox)
                    {
                    	b.putString("input", edInputBox.getText().toString());
                    }
                    msg.setData(b);

                    mHandler.sendMessage(msg);
				}
			};
            builder.setPositiveButton(mArrBtns.get(0), l);
        }
        else if(mArrBtns.size() == 2)
        {
        	DialogInterface.OnClickListener l = new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
                    android.os.Message msg = new android.os.Message();
                    msg.what = Msg.MsgBoxMessage.ordinal();
                    
                    Bundle b = new Bundle();
                    b.putString("type", type);
                    // which holds DialogInterface constants: BUTTON_POSITIVE is -1 and
                    // BUTTON_NEGATIVE is -2, mapped to the order the labels were added.
                    if(which == -1)
                    	b.putInt("idx", 0);
                    else if(which == -2)
                    	b.putInt("idx", 1);
                    if(null != edInputBox)
                    {
                    	b.putString("input", edInputBox.getText().toString());
                    }
                    b.putInt("seqid",seqid);
                    msg.setData(b);

                    mHandler.sendMessage(msg);
				}
			};
            builder.setPositiveButton(mArrBtns.get(0), l);
            builder.setNegativeButton(mArrBtns.get(1), l);
        }
        else if(mArrBtns.size() == 3)
        {
        	DialogInterface.OnClickListener l = new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
                    android.os.Message msg = new android.os.Message();
                    msg.what = Msg.MsgBoxMessage.ordinal();
                    
                    Bundle b = new Bundle();
                    b.putString("type", type);
                    // BUTTON_NEUTRAL is -3, so labels 0, 1 and 2 go to positive, neutral and
                    // negative in that order; pressing the middle label reports idx 1.
                    if(which == -1)
                    	b.putInt("idx", 0);
                    else if(which == -3)
                    	b.putInt("idx", 1);
                    else if(which == -2)
                    	b.putInt("idx", 2);
                    b.putInt("seqid",seqid);
                    if(null != edInputBox)
                    {
                    	b.putString("input", edInputBox.getText().toString());
                    }
                    msg.setData(b);

                    mHandler.sendMessage(msg);

				}
			};
            builder.setPositiveButton(mArrBtns.get(0), l);
            builder.setNeutralButton(mArrBtns.get(1), l);
            builder.setNegativeButton(mArrBtns.get(2), l);
        }
        
        builder.show();
	}

	public static void showMsgBox(String title,String msg,int seqid,int id)
	{
	    String prev = mPrevData;
	    // Example: title Quit, msg Exit? and id 3 give Quit_Exit?_3; the same three values in any
	    // letter case are ignored until a result clears mPrevData, and seqid is not part of the
	    // key.
	    mPrevData = String.format("%s_%s_%d",title,msg,id);
	    
	    if(mPrevData.equalsIgnoreCase(prev))
	        return;
	    
		android.os.Message m = new android.os.Message();
	        m.what = Msg.ShowMsgBox.ordinal();
	        
	        Bundle b = new Bundle();
	        b.putString("title", title);
	        b.putString("msg",msg);
	        b.putString("type","msgbox");
	        b.putInt("seqid",seqid);
	        
	        m.setData(b);
	        mHandler.sendMessage(m);
	}
	
	
	public static void showMsgInputBox(String title,String msg,int seqid,int id)
	{
	    String prev = mPrevData;
	    // Shares mPrevData with showMsgBox, so a message box and an input box with the same title,
	    // msg and id also count as duplicates.
	    mPrevData = String.format("%s_%s_%d",title,msg,id);
	    if(mPrevData.equalsIgnoreCase(prev))
	        return;
		android.os.Message m = new android.os.Message();
	        m.what = Msg.ShowMsgBox.ordinal();
	        
	        Bundle b = new Bundle();
	        b.putString("title", title);
	        b.putString("msg",msg);
	        // Type inputbox makes showInternal add the edit field and report its text.
	        b.putString("type","inputbox");
	        b.putInt("seqid",seqid);
	        
	        m.setData(b);
	        mHandler.sendMessage(m);
	}
}
