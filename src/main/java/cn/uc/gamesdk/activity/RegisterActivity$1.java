package cn.uc.gamesdk.activity;

import android.content.Intent;
import android.view.View;

	/**
	 * "返回" button of the result dialog.
	 */
	class  RegisterActivity$1 implements View.OnClickListener{	
		final RegisterActivity activity;
		RegisterActivity$1(RegisterActivity act){
			activity = act;
		}
		@Override
		public void onClick(View v) {
			Intent registerActivityIntent = new Intent(activity,LoginActivity.class);
			activity.removeDialog(7);
			// No result is set, so the caller receives RESULT_CANCELED.
			activity.finish();
			
		}
	}
