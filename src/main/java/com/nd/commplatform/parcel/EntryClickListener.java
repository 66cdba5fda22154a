/*
 * Routes clicks on the two entry buttons by identity: the first opens page 1112, the same id
 * RechargeRecordsView.openRecordsView opens, and the second opens page 1107; other views do
 * nothing.
 */
package com.nd.commplatform.parcel;

import android.view.View;

class EntryClickListener implements View.OnClickListener
{
    final EntryButtonsView entryView;

    EntryClickListener(EntryButtonsView paramEntryButtonsView)
    {
        entryView = paramEntryButtonsView;
    }

    @Override
    public void onClick(View v)
    {
        if (v == entryView.firstButton)
        {
            PageRouter.openPage(1112, null);
        }
        else if (v == entryView.secondButton)
        {
            PageRouter.openPage(1107, null);
        }
    }
}
