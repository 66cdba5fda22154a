/*
 * A list click on a new position stores it as groupIndex, reads that entry's id into groupId and
 * requests either the group list or the group data.
 */
package com.lorveza;

import android.view.View;
import android.widget.AdapterView;

final class CardGroupItemClickListener implements AdapterView.OnItemClickListener {
	final CardGroupSecondary owner;

	CardGroupItemClickListener(CardGroupSecondary cardGroup)
	{
		super();
		owner = cardGroup;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l)
	{
		// Clicking the already selected position does nothing. Example: position 3 with id 0 calls
		// requestGroupList; any non-zero id calls requestGroupData.
		if (CardGroupSecondary.groupIndex != i)
		{
			CardGroupSecondary.groupIndex = i;
			CardGroupSecondary.groupId = KaKa.bagList[i].id;
			if (CardGroupSecondary.groupId == 0L)
			{
				  CardGroupSecondary.requestGroupList(owner);
			}
			else
			{
				  CardGroupSecondary.requestGroupData(owner);
			}
		}
	}
}
