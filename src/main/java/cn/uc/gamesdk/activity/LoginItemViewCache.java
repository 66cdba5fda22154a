/*
 * Holds the text view of one account row so that recycled rows skip findViewById.
 */
package cn.uc.gamesdk.activity;

import android.widget.TextView;

class LoginItemViewCache
{
  public TextView mTextView;
}
