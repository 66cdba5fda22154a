package cn.uc.gamesdk.activity;

import android.view.View;

import cn.uc.gamesdk.model.CallbackRegistry;

	/**
	 * Exit button on the options screen. It closes and notifies the user-info callback.
	 */
	class  UserMgrActivity$2 implements View.OnClickListener{	
		final UserMgrActivity activity;
		UserMgrActivity$2(UserMgrActivity act){
			activity = act;
		}
		@Override
		public void onClick(View v) {
			activity.finish();
			// finish() does not end this method, so the callback still runs, with code 0.
			if (CallbackRegistry.getUserInfoCallback() != null)
				CallbackRegistry.getUserInfoCallback().callback(
						0,
						"成功退出个人管理界面");
		}
	}
