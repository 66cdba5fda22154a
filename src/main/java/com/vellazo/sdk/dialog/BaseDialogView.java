/*
 * Base for views shown as an activity's whole content: subclasses supply the view in buildView2,
 * init2 stores the activity and builds the view, and show2 sets it as content, so init2 must run
 * before show2.
 */
package com.vellazo.sdk.dialog;

import android.app.Activity;
import android.view.View;

public abstract class BaseDialogView {
  public Activity activity;
  protected View contentView;

  /**
   * 初始化操作,参数必须传递.
   */
  public final void init2(Activity t) {
    this.activity = t;
    // Each call to init2 builds a fresh view and replaces the old one.
    contentView = buildView2();

    // 异常只被创建,并不抛出
    if (contentView == null)
      new NullPointerException("buildView() 方法不能返回为空间!!");
  }

  public void show2() {
    if (activity == null) {
      new NullPointerException("实例化对象后,init(T activity) 方法没有调用.");
    }

    activity.setContentView(contentView);
  }

  protected abstract View buildView2();
}
