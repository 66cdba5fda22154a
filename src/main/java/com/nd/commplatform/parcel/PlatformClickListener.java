/*
 * Handles taps on platform rows built by ThirdAccountBindContent, whose tag holds the row's
 * NdThirdPartyPlatform. A platform with no binding, or an unvalidated one, opens a bind page with
 * the platform and the current bound list passed in a MessageBundle. A validated binding that is
 * not the main account shows a confirmation dialog, and UnbindConfirmListener then starts the
 * unbind.
 */
package com.nd.commplatform.parcel;

import android.app.AlertDialog;
import android.view.View;

import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdThirdPartyPlatform;

class PlatformClickListener implements android.view.View.OnClickListener
{
    PlatformClickListener(ThirdAccountBindContent content)
    {
        super();
        this.content = content;
    }

    public void onClick(View v)
    {
    	final NdThirdPartyPlatform platform = (NdThirdPartyPlatform) v.getTag();
        NdThirdAccountTypeInfo accountInfo = content.findBindedInfo(platform);
        if(null == accountInfo || !accountInfo.isValidated())
        {
            MessageBundle message = new MessageBundle(4004);
            message.put("platform", v.getTag());
            message.put("binded", content.bindedList);
            // Login type 1 opens page 1116 and every other login type opens 1118.
            if(1 == platform.getLoginType())
            {
            	PageRouter.openPage(1116, message);
            } else
            {
            	PageRouter.openPage(1118, message);
            }
            
            return;
        }
        
        NdThirdAccountTypeInfo mainBindingInfo = BalanceHolder.getInstance().getBindingInfo();
        // The main account's own binding cannot be removed here, so tapping it does nothing. The
        // account type is compared as its decimal string, case-sensitively, unlike the page's
        // case-insensitive lookups.
        if(mainBindingInfo != null && String.valueOf(mainBindingInfo.getAccountType()).equals(platform.getType()))
        {
            return;
        } else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(content.getContext());
            // The second format argument is always an empty string.
            String msg = content.getResources().getString(StringRes.unbindConfirmMessage, new Object[] {
                platform.getName(), ""
            });
            builder.setMessage(msg);
            builder.setPositiveButton(StringRes.confirm, new UnbindConfirmListener(this, accountInfo));
            builder.setNegativeButton(StringRes.cancel, null);
            builder.show();
            return;
        }
    }

    final ThirdAccountBindContent content;
}
