/*
 * Click listener with an empty onClick, giving a view a click handler that takes no action.
 */
package com.lorveza;

import android.view.View;

final class CardGroupNoopClickListener
	implements android.view.View.OnClickListener {
	final CardGroupSecondary owner;

	CardGroupNoopClickListener(CardGroupSecondary cardGroup)
	{
		super();
		owner = cardGroup;
	}

	public final void onClick(View view)
	{
	}

}
