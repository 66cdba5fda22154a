package com.nd.commplatform.parcel;

import android.view.View;

class SubmitClickListener implements View.OnClickListener
{
    final BindAccountView bindView;

    SubmitClickListener(BindAccountView bindAccountView)
    {
        this.bindView = bindAccountView;
    }

    @Override
    public void onClick(View v)
    {
        // no binding for this platform yet: bind a new account, else validate the existing one
        if (bindView.findBindedAccount(bindView.selectedPlatform) == null)
        {
            // No entry for this platform yet. This path rejects empty input before sending.
            bindView.submitCredentials();
        }
        else
        {
            // An entry exists. This path sends the input without checking it.
            bindView.submitBinding();
        }
    }
}
