/*
 * Click handler that ignores both its view and its owner and calls the static
 * CardGroupSecondary.requestCardData.
 */
package com.lorveza;

import android.view.View;

final class CardGroupCloseClickListener implements
		android.view.View.OnClickListener {
	final CardGroupSecondary owner;

	CardGroupCloseClickListener(CardGroupSecondary cardGroup)
	{
		super();
		owner = cardGroup;
	}

	public final void onClick(View view)
	{
		CardGroupSecondary.requestCardData();//请求数据
	}
	
}
