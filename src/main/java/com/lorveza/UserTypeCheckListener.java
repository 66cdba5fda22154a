/*
 * Switches the login mode when the checkbox toggles. It toasts the chosen mode, sets KaKa.dcnUser,
 * and saves it as dcn_user in the player_info preferences so the choice is kept across restarts.
 */
package com.lorveza;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Toast;

final class UserTypeCheckListener implements OnCheckedChangeListener
{
	final KaKa kaKa;
	
	UserTypeCheckListener(KaKa kaka) {
		super();
		kaKa = kaka;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked)
	{
		if(isChecked) {
			Toast.makeText(kaKa.getApplicationContext(), 
					"当乐乐号登录", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(kaKa.getApplicationContext(),
					"卡卡西游用户登录", Toast.LENGTH_SHORT).show();
		}
		// dcnUser changes how RegisterClickListener validates the account and encodes the
		// password.
		KaKa.dcnUser = isChecked;
		// 保存数据
		SharedPreferences sharedPre = kaKa.getSharedPreferences(
				"player_info", MODE_PRIVATE);
		Editor editor = sharedPre.edit();
		editor.putBoolean("dcn_user", KaKa.dcnUser);
		editor.commit();
	}
}
