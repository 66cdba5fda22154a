/*
 * On the dialog's positive button, asks the page that owns the click listener to unbind the
 * account, passing its account type as a decimal string and its account name, then dismisses the
 * dialog.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

final class UnbindConfirmListener implements android.content.DialogInterface.OnClickListener
{
    UnbindConfirmListener(PlatformClickListener clickListener, NdThirdAccountTypeInfo info)
    {
        super();
        this.clickListener = clickListener;
        this.info = info;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
    	clickListener.content.unbindPlatform((new StringBuilder()).append(info.getAccountType()).toString(), info.getAccountName());
        dialog.cancel();
    }

    final NdThirdAccountTypeInfo info;
    private final PlatformClickListener clickListener;
}
