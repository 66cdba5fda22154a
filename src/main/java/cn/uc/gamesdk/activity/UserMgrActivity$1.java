package cn.uc.gamesdk.activity;

import android.view.View;

	/**
	 * Back button on a sub screen. It closes without notifying any callback.
	 */
	class  UserMgrActivity$1 implements View.OnClickListener{	
		final UserMgrActivity activity;
		UserMgrActivity$1(UserMgrActivity act){
			activity = act;
		}
		@Override
		public void onClick(View v) {
			activity.finish();			
		}
	}
