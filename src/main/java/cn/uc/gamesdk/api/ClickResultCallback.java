package cn.uc.gamesdk.api;

import android.view.View;

/**
 * 点击后发出请求并处理其结果的按钮回调
 *
 */
public interface ClickResultCallback extends ResultCallback, View.OnClickListener {
}
