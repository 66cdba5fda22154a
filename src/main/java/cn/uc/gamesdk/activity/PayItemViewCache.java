package cn.uc.gamesdk.activity;

import android.widget.TextView;

/**
 * ViewCache的用来保存一个的channel选择列表项目的Vies
 */
class PayItemViewCache {
    public TextView mTextView;
}
