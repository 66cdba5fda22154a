/*
 * A click re-reads groupId from the bag entry at groupIndex and sends the owner's set-group
 * request for it; groupIndex must index bagList.
 */
package com.lorveza;

import android.view.View;

//排序监听类
final class CardGroupSortClickListener implements android.view.View.OnClickListener {
	final CardGroupSecondary owner;

	CardGroupSortClickListener(CardGroupSecondary cardGroup)
	{
		super();
		owner = cardGroup;
	}

	public final void onClick(View view)
	{
		CardGroupSecondary.groupId = KaKa.bagList[CardGroupSecondary.groupIndex].id;
		CardGroupSecondary.requestSetGroup(owner, CardGroupSecondary.groupId);
	}
}
