package cn.uc.gamesdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

	/**
	 * "进入游戏" button. It hands the new account back to the caller.
	 */
	class  RegisterActivity$2 implements View.OnClickListener{	
		final RegisterActivity activity;
		
		RegisterActivity$2(RegisterActivity act){
			activity = act;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// The numeric userId is sent as a String under the user-name key.
			intent.putExtra(RegisterActivity.EXTRA_KEY_REGISTER_UERNAME,
					String.valueOf(activity.userId));
			intent.putExtra(RegisterActivity.EXTRA_KEY_REGISTER_PWD,
					activity.password);
			intent.putExtra(
					RegisterActivity.EXTRA_KEY_REGISTER_ALPHACODE,
					activity.alphaCode);
			// Set the result before finish() so the caller receives it.
			activity.setResult(Activity.RESULT_OK, intent);			
			activity.removeDialog(7);
			activity.finish();
			
		}
	}
