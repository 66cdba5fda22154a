package cn.uc.gamesdk.activity;

import android.widget.TextView;

class LoginActivity$ItemViewCache
{
  public TextView mTextView;
}
