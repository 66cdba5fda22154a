/*
 * A button that acts like a spinner: a click opens a single-choice dialog listing the adapter's
 * items. Choosing an item records its index, copies its text onto the button and forwards the
 * choice to the optional listener. setAdapter must be called before the first click.
 */
package com.vellazo.sdk.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.SpinnerAdapter;

public final class SpinnerButton extends Button implements DialogInterface.OnClickListener {

	private CharSequence title;
	private SpinnerAdapter adapter;
	/**
	 * -1 means nothing has been chosen yet, so the dialog opens with no item checked.
	 */
	private int selectedIndex = -1;
	private DialogInterface.OnClickListener listener;

	public SpinnerButton(Context context) {
		super(context);
		setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		setBackgroundResource(android.R.drawable.btn_dropdown);
	}

	public final void setSelectListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}

	public final void setAdapter(SpinnerAdapter adapter) {
		this.adapter = adapter;
	}

	public final void setDialogTitle(CharSequence title) {
		this.title = title;
	}

	public final void onClick(DialogInterface dialog, int which) {
		selectedIndex = which;
		setText(adapter.getItem(which).toString());
		dialog.dismiss();
		if (null != listener) {
			listener.onClick(dialog, which);
		}
	}

	@Override
	public final boolean performClick() {
		// When a regular click listener handled the click, super returns true and no dialog opens.
		boolean performed = super.performClick();
		if (!performed) {
			performed = true;
			AlertDialog.Builder b = new AlertDialog.Builder(getContext());
			if (null != title) {
				b.setTitle(title);
			}
			b.setSingleChoiceItems(new SpinnerListAdapter(adapter), selectedIndex, this).show();
		}
		return performed;
	}

}
