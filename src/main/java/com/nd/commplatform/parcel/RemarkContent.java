/*
 * Shows a single-line editor for the remark kept on a friend and saves it. openEditor puts the uin
 * in a message bundle under key 112 and opens page 204. When the page shows as the tail, readUin
 * takes the uin out of that bundle and removes the bundle. loadRemark then fills the box from the
 * stored friend info and opens the keyboard if the box is still empty. Submit sends the trimmed
 * text through AccountManager.setFriendRemark unless it equals the loaded remark, and on code 0 it
 * goes back.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class RemarkContent extends NdFrameInnerContent {

	public RemarkContent(Context context) {
		super(context);
	}	
	
	public static void openEditor(String uin){
		MessageBundle msg = new MessageBundle(112);
		msg.put("uin", uin);
		
		PageRouter.openPage(204, msg);
	}
	
	String uin;
	/**
	 * The last remark loaded or saved; submit compares the trimmed input against it, so an
	 * unchanged remark sends no request.
	 */
	String remark;
	EditText input;	
	
	
	
	private void loadRemark(){
		if(uin!=null){
			FriendInfo info = AccountManager.getInstance().getFriend(uin);
			if(info!=null){
				remark = info.getRemark();
				// A null remark becomes "", so an empty box equals it and submitting sends
				// nothing.
				remark = remark==null? "" : remark;
				input.setText(remark);
			}
			
			// The keyboard opens when the box is empty, including when no friend info exists for
			// the uin.
			if(input.getText().toString().equals("")){
				showKeyboard();
			}
		}
	}
	
	private void showKeyboard(){
		InputMethodManager imm = (InputMethodManager)super.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard between shown and hidden rather than forcing it
		// shown.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		input.requestFocus();
	}
	
	
	private void readUin(){
		MessageBundle msg = PageRouter.getMessage(112);
		uin = (String) msg.get("uin");
		// The bundle is removed after reading, so a later show without a new openEditor finds no
		// message.
		PageRouter.removeMessage(112);
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater) {		
		return inflater.inflate(LayoutIds.remark, null);
	}

	@Override
	protected void initTitleBar() {
		super.showTitleBar = true;
		super.showBackButton = true;
		super.title = getContext().getString(StringRes.remarkTitle);
		super.showActionButton = true;
		super.actionButtonText = getContext().getString(StringRes.submit);
		super.actionButtonListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				final String newRemark = input.getText().toString().trim();
				
				// If no friend info was loaded, remark is null and any text, even empty, is sent.
				if(newRemark.equals(remark)){
					return;
				}
				
				NdCallbackListener listener = new NdCallbackListener() {
					@Override
					public void callback(int code, Object obj) {
						showLoading(false);
						if(code == 0){
							// Updates remark before going back, so a repeated submit of the same
							// text is skipped.
							remark = newRemark;
							ToastUtil.show(getContext(), StringRes.remarkSaved);
							PageRouter.goBack(null);							
						}else{							
							ToastUtil.showError(this, getContext(), code);
						}
					}
				};							
				addCallback(listener);
				// The loading indicator is turned off in the callback, whatever the code.
				showLoading(true);
				AccountManager.getInstance().setFriendRemark(uin, newRemark, getContext(), listener);
			}
		};
		super.actionEnabled = true;
		super.showSoftInput = true;
	}
	
	@Override
	protected void initContentView(View view) {
		input = (EditText) findViewById(IdRes.inputText);		
		input.setHint(StringRes.remarkHint);
		// Turns typed or pasted line breaks into other characters so that the remark stays on one
		// line.
		InputFilter singleLineFilter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,Spanned dest, int dstart, int dend) {
				char[] replace = { '\n', '\r' };
				char[] replaceWith = { ' ', '\uFEFF' };
				
			      // Returns null, which keeps the input unchanged, when the source has no '\n' or
			      // '\r'. On the first break found it copies the whole range with '\n' made a
			      // space and '\r' made replaceWith[1], and it copies any spans of a Spanned
			      // source onto the result.
			      for (int i = start; i < end; i++)
				      if ((source.charAt(i) == replace[0])
				          || (source.charAt(i) == replace[1])) {
				    	
				    	/*拷贝替换字符串*/
				    	char[] v = new char[end - start];
				        TextUtils.getChars(source, start, end, v, 0);

				        for (int index = 0; index < v.length; index++)
				          if (v[index] == replace[0]) {
				        	  v[index] = replaceWith[0];
				          }
				          else if (v[index] == replace[1]) {
				        	  v[index] = replaceWith[1];
				          }

				        String res = new String(v);

				        if ((source instanceof Spanned)){
				        	SpannableString sp = new SpannableString(res);
				        	TextUtils.copySpansFrom((Spanned)source, start,
				              end, null, sp, 0);
				        	return sp;
				        }
			            else
			        	 return res;

				      }
				
			      return null;
			}
		};
		
		
		//限制最大输入长度
		InputFilter[] filter_v = new InputFilter[]{singleLineFilter, new InputFilter.LengthFilter(10)};
		// Filters run in array order, so line breaks are replaced before the 10-character limit
		// applies.
		input.setFilters(filter_v);
		input.setSingleLine();
	}

	@Override
	protected void onShow(boolean isTail,int index) {
		if(isTail){
			readUin();			
			loadRemark();
		}
	}

}
