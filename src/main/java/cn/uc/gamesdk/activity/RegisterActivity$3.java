package cn.uc.gamesdk.activity;

import android.view.View;

	/**
	 * Return button on the form. It leaves without setting a result.
	 */
	class  RegisterActivity$3 implements View.OnClickListener{	
		final RegisterActivity activity;
		RegisterActivity$3(RegisterActivity act){
			activity = act;
		}
		@Override
		public void onClick(View v) {

			activity.finish();
			
		}
	}
