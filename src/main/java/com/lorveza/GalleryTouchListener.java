/*
 * On any touch, marks the owning screen active. If the touched view is one of the page's eight
 * slots, the listener stores that view, its page and its slot index as the current selection and
 * sets isRefreshing.
 */
package com.lorveza;

import android.view.MotionEvent;
import android.view.View;

// 添加卡牌点击事件
final class GalleryTouchListener implements View.OnTouchListener {
  final CardGalleryAdapter owner;
  private final GalleryHolder holder;
  private final int index;

  GalleryTouchListener(CardGalleryAdapter adapter, GalleryHolder galleryHolder, int page) {
    super();
    owner = adapter;
    holder = galleryHolder;
    index = page;
  }

  @Override   // android.view.View$OnTouchListener
  public final boolean onTouch(View view, MotionEvent event) {
    owner.owner.isActive = true;

    int column = 0;
    while(column < 8) {
      if(holder.layouts[column] != view) {// holder.layouts[]与当前点击对象不一致
        // 继续判断
        ++column;
      }
      else {
        owner.owner.anchorView = view;// 当前卡牌视图
        owner.owner.isRefreshing = true;
        owner.owner.selectedRow = index;
        owner.owner.selectedColumn = column;
        break;
      }
    }

    // Returning false leaves the touch unconsumed. A view that is not in the holder only sets
    // isActive.
    return false;
  }
}
