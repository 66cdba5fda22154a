/*
 * Shows an alert dialog with a vertical layout: a blank spacer strip on top and an inflated
 * four-button menu below it. The constructor hooks every button to the dialog itself. onClick
 * forwards each tap to the listener given through setClickListener and then cancels the dialog, so
 * the listener has to be set before the user taps.
 */
package com.nd.commplatform.parcel;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

class ActionSheetDialog extends AlertDialog implements View.OnClickListener {
	private Context context;
	private LayoutInflater inflater;
	private LinearLayout rootLayout;
	
	/**
	 * Stays null until setClickListener is called; a tap then only closes the dialog.
	 */
	private View.OnClickListener clickListener;
 
	public ActionSheetDialog(Context context) {
		super(context);
		this.context = context;
		
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		
		// The spacer's height of 20 goes straight into LayoutParams, so it is 20 pixels rather
		// than density-scaled units.
		rootLayout.addView(new LinearLayout(this.context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20));
		LinearLayout menuLayout = (LinearLayout)inflater.inflate(LayoutIds.actionSheetMenu, null);
		
		View view;
		view = menuLayout.findViewById(IdRes.pickPhotoButton);
		view.setOnClickListener(this);
		view = menuLayout.findViewById(IdRes.takePhotoButton);
		view.setOnClickListener(this);
		view = menuLayout.findViewById(IdRes.thirdAction);
		view.setOnClickListener(this);

		// The extra action is made visible whatever visibility the layout gives it, so the menu
		// shows all four buttons.
		view = menuLayout.findViewById(IdRes.extraAction);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(this);

		LinearLayout.LayoutParams params = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		rootLayout.addView(menuLayout, params);
		setView(rootLayout);
	}
	
	public void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}
	
	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(v);
		}
		// Cancel runs after the listener returns, so the listener still sees the dialog as
		// showing.
		this.cancel();
	}
 
}
