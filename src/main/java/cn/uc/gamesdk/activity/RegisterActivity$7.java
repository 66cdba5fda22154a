package cn.uc.gamesdk.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.UCLayoutMode;

	/**
	 * Disagree button. It unticks the agreement box, so registering is refused until the user
	 * agrees.
	 */
	class  RegisterActivity$7 implements View.OnClickListener{	
		final RegisterActivity activity;
		final TextView titleView;
		final Button returnButton;
		
		RegisterActivity$7(RegisterActivity act,	TextView titleView,
		Button returnButton){
			activity = act;
			this.titleView = titleView;
			this.returnButton = returnButton;
		}
		
		@Override
		public void onClick(View v) {
			activity.agreementLayout.setVisibility(View.GONE);
			activity.registerLayout.setVisibility(View.VISIBLE);

			CheckBox agreementCheckBox = (CheckBox) activity.findViewById(R.id.agreementCheckBox);
			agreementCheckBox.setChecked(false);
			// Only FullSize restores the title and return button hidden by RegisterActivity$5.
			if(activity.layoutMode.equals(UCLayoutMode.FullSize)){
				titleView.setText("注册");
				returnButton.setVisibility(View.VISIBLE);
			}	
		
		}
	}
