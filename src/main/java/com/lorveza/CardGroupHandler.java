/*
 * Dispatches message codes 1 to 7 to CardGroupSecondary's popup and view-refresh methods, on the
 * thread whose Looper was current when it was built, since the no-argument Handler constructor
 * binds to it. Codes 1 and 2 both show the camp toggle popup, code 1 first showing control buttons
 * with mode 2; any other code is ignored.
 */
package com.lorveza;

import android.os.Handler;
import android.os.Message;

final class CardGroupHandler extends Handler {
	final CardGroupSecondary owner;

	CardGroupHandler(CardGroupSecondary cardGroup)
	{
		super();
		owner = cardGroup;
	}

	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		//切换阵营
		case 1:
			  KaKa.showControlButtons(KaKa.appContext, KaKa.rootView, 2);//显示按钮
			  owner.showCampTogglePopup(KaKa.appContext, KaKa.rootView);
			  break;
		case 2:
			  owner.showCampTogglePopup(KaKa.appContext, KaKa.rootView);
			  break;
		case 3:
			  owner.showCampListPopup(KaKa.appContext, KaKa.rootView);
			  break;
		//下一卡牌
		case 4:
			  CardGroupSecondary.refreshGroupView(owner);
			  break;
		//上卡牌
		case 5:
			  CardGroupSecondary.onCardRemoved(owner);
			  break;
		case 6:
			  CardGroupSecondary.showLastGroup(owner);
			  break;
		case 7:
			  CardGroupSecondary.showFirstGroup(owner);
			  break;
		}
	}
}
