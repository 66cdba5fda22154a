package com.nd.commplatform.parcel;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Account name fields: while attached, spaces typed into them are taken out. Text set by the page
 * itself goes in between detachInput and attachInput.
 */
public final class EditTextHelper {
	private EditTextHelper() {
	}

	public static void attachInput(EditText input) {
		detachInput(input);
		TextWatcher watcher = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				for (int i = s.length() - 1; i >= 0; i--) {
					if (i < s.length() && s.charAt(i) == ' ') {
						s.delete(i, i + 1);
					}
				}
			}
		};
		input.setTag(watcher);
		input.addTextChangedListener(watcher);
	}

	public static void detachInput(EditText input) {
		if (input.getTag() instanceof TextWatcher) {
			input.removeTextChangedListener((TextWatcher) input.getTag());
			input.setTag(null);
		}
	}

	public static void hideSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
