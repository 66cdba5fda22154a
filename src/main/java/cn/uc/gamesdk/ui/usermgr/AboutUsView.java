/*
 * A static view that inflates the about-us layout and attaches it to itself; no listeners or data
 * are bound.
 */
package cn.uc.gamesdk.ui.usermgr;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.uc.gamesdk.R;

public class AboutUsView extends RelativeLayout {

    public AboutUsView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.uc_usermgr_aboutus, this, true);
    }

}
