/*
 * Shows a download's progress in an AlertDialog built from an inflated layout, and supplies the
 * Downloader.DownloadCallback that drives it. The constructor inflates the layout, sets
 * placeholder progress text, creates the callback, wires up the cancel button and sets the title
 * from the file name. The caller then takes the callback with getCallback and hands it to the
 * downloader. The callback methods update the bar and text, treat an unexpected HTTP status as a
 * failure by clicking cancel, and pass finished results to AccountManager. Cancelling through the
 * button or the back key notifies the optional OnCancelListener and then cancels the dialog.
 */
package com.nd.commplatform.parcel;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;

import java.text.DecimalFormat;

public class DownloadProgressDialog extends AlertDialog {

    /**
     * Optional listener, notified whenever the dialog is cancelled by the cancel button, the back
     * key or a failed response code.
     */
    OnCancelListener cancelListener;
    Context context;
    Button cancelButton;
    private LayoutInflater inflater;
    private String fileName;
    private LinearLayout layout;
    ProgressBar progressBar;
    private TextView titleText;
    TextView progressText;
    /**
     * Created once in the constructor; getCallback returns this same instance every time.
     */
    private Downloader.DownloadCallback callback;
    private Button closeButton;

    public DownloadProgressDialog(String fileName, Context context) {
        super(context);
        
        this.context = context;
        this.fileName = fileName;
        
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = (LinearLayout) inflater.inflate(
                LayoutIds.downloadProgressDialog, null);
        
        progressBar = (ProgressBar) layout
                .findViewById(IdRes.downloadProgressBar);
        // Progress is set as a whole percentage, so the maximum is fixed at 100.
        progressBar.setMax(100);
        
        titleText = (TextView) layout.findViewById(IdRes.downloadTitle);
        progressText = (TextView) layout.findViewById(IdRes.downloadProgressText);
        // Shows placeholder "--" values until the first onProgress call that has a nonzero size.
        resetProgressText();
        
        // The callback reads cancelButton only when it is invoked and checks it for null first, so
        // creating the callback before the button is looked up works.
        createCallback();
        
        cancelButton = (Button)layout.findViewById(IdRes.downloadCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The listener is optional; cancel() runs whether or not one is set.
                if(cancelListener != null){
                    cancelListener.onCancel();
                }
                cancel();
            }
        });
        
        updateTitle();
        // The inflated layout becomes the dialog's content and must be set before the dialog is
        // shown.
        setView(layout);
    }
    
    public Downloader.DownloadCallback getCallback(){
        return callback;
    }
    
    //更新下载量文字显示
    private void resetProgressText(){
        String proText = String.format(context.getResources().getString(StringRes.progressKbKb), "--","--");
        progressText.setText(proText);
    }
    
    private void updateTitle(){
        // findViewById returns null when the layout lacks the view, in which case no title is set.
        if(titleText == null)
            return;
        String fmtTxt = context.getResources().getString(StringRes.downloadTitleFormat);
        titleText.setText(String.format(fmtTxt, fileName));
    }
    
    private void createCallback(){
        callback = new Downloader.DownloadCallback() {
            @Override
            public void onResponseCode(int taskId, int result) {
                boolean isAbnormality = false;
                // Status codes outside 200–299 count as failures, except the 301 and 302
                // redirects. For example, 404 shows the failure toast and cancels, while 200 and
                // 302 do nothing.
                if ((result < 200) || (result > 299)) {
                    isAbnormality = true;
                    if (result == 301 || result == 302) {
                        isAbnormality = false;
                    }
                }

                if (isAbnormality) {
                    ToastUtil.show(context, StringRes.downloadFailed);
                    // performClick runs the same handler as a user tap, so the listener is
                    // notified and the dialog cancelled.
                    if(null != cancelButton)
                        cancelButton.performClick();
                }
                
            }
            
            @Override
            public void onProgress(int taskId, long offset, long fileSize) {
                // With a zero size, nothing is updated; this also keeps the percentage below from
                // dividing by zero.
                if (0 != fileSize) {
                    String tip = null;
                    DecimalFormat df = new DecimalFormat("##.##");
                    long KB = 1024;
                    long MB = 1024 * 1024;
                    // Units follow the sizes, with 1 MB being 1048576 bytes. For example, an
                    // offset of 512000 and a size of 819200 are both under 1 MB and show as 500
                    // and 800 KB, while a size of 2097152 shows as 2 MB.
                    if (offset < MB && fileSize < MB) {
                        tip = String.format(context.getResources().getString(StringRes.progressKbKb), df.format((double)offset / KB),df.format((double)fileSize / KB));
                    }
                    else if(offset < MB && fileSize >= MB){
                        tip = String.format(context.getResources().getString(StringRes.progressKbMb), df.format((double)offset / KB),df.format((double)fileSize / MB));
                    }else if(offset >= MB && fileSize >= MB){
                        tip = String.format(context.getResources().getString( StringRes.progressMbMb), df.format((double)offset / MB),df.format((double)fileSize / MB));
                    }
                    // When the offset is at least 1 MB but the size is below it, no format applies
                    // and the text keeps its previous value.
                    if (tip != null) {
                        progressText.setText(tip);
                    }
                    // Multiplying before dividing keeps the percentage exact in long arithmetic:
                    // 512000 * 100 / 819200 gives 62.
                    progressBar.setProgress((int)(offset * 100/fileSize)); 
                }
            }
            
            @Override
            public void onFinished(int taskId, int resultId) {
                // Only a result id other than -1 is passed to AccountManager, together with the
                // dialog's context.
                if (-1 == resultId) {
                    
                }else{
                    AccountManager.getInstance().onDownloadFinished(resultId, context, new NdCallbackListener() {
                        
                        @Override
                        public void callback(int code, Object result) {
                        }
                    });
                }
                
            }
        };
    }
    
    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key notifies the listener and cancels the dialog just as the cancel button
        // does, returning without the superclass handling. Other keys go to the superclass.
        switch (keyCode)
        {
        case KeyEvent.KEYCODE_BACK:
            if (cancelListener != null)
            {
                cancelListener.onCancel();
            }
            cancel();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Implemented by callers that must know when the dialog is cancelled by the button, the back
     * key or a failed response code.
     */
    public interface OnCancelListener {
        
        public void onCancel();

    }
}
