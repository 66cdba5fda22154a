/*
 * A simple page with two entry buttons that share one EntryClickListener, which compares the
 * clicked view against firstButton and secondButton to choose the page to open; the title bar has
 * a back button and no right button.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class EntryButtonsView extends NdFrameInnerContent
{
    /**
     * Read by EntryClickListener to tell which button was clicked, so both must be set in
     * initContentView before any click.
     */
    protected View firstButton;
    protected View secondButton;

    public EntryButtonsView(Context context)
    {
        super(context);
    }

    public static void openEntry(Context context)
    {
        // Opens page id 1113 through PageRouter, passing 4 and no message.
        PageRouter.openPage(context, 4, 1113, null);
    }

    @Override
    protected View createContentView(LayoutInflater inflater)
    {
        return inflater.inflate(LayoutIds.entryButtons, null);
    }

    @Override
    protected void initTitleBar()
    {
        showTitleBar = true;
        showBackButton = true;
        title = getContext().getString(StringRes.entryTitle);
        showRightButton = false;
        rightButtonText = null;
        rightButtonListener = null;
        showBottomBar = false;
        scrollable = true;
    }

    @Override
    protected void initContentView(View entryView)
    {
        View.OnClickListener listener = new EntryClickListener(this);
        firstButton = entryView.findViewById(IdRes.firstEntry);
        firstButton.setOnClickListener(listener);
        secondButton = entryView.findViewById(IdRes.secondEntry);
        secondButton.setOnClickListener(listener);
    }

    @Override
    protected void onShow(boolean initialize, int issuer)
    {
    }
}
