/*
 * Checks the card number and password typed into a dialog. It then shows a waiting popup and posts
 * both, with the player's id, to the card activation endpoint.
 */
package com.lorveza;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

final class CardActivateListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	private final EditText cardNumberInput;
	private final EditText passwordInput;
	CardActivateListener(MainActivity activity, EditText EdText1, EditText EdText2)
	{
		this.activity = activity;
		cardNumberInput = EdText1;
		passwordInput = EdText2;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Empty input is checked by byte length, so only a zero-length string is rejected and a
		// field holding just spaces passes. The number is checked before the password, so at most
		// one toast shows per press.
		if (cardNumberInput.getText().toString().getBytes().length == 0)
		{
			Toast.makeText(KaKa.appContext, "卡号不能为空", Toast.LENGTH_SHORT).show();
		}
		else if (passwordInput.getText().toString().getBytes().length == 0)
		{
			Toast.makeText(KaKa.appContext, "密码不能为空", Toast.LENGTH_SHORT).show();
		}
		else
		{
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "开卡中，请稍候......");
			Map<String, String> map = new HashMap<String, String>();
			map.put("in_player_sn", new StringBuilder(String.valueOf(KaKa.playerData.playerId)).toString());
			map.put("in_card_sn", cardNumberInput.getText().toString());
			map.put("in_card_pw", passwordInput.getText().toString());
			MainActivity.postForm(KaKa.httpBase + "Api/ActivateCard.ashx", map);
		}
	}
}
