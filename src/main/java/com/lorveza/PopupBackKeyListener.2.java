package com.lorveza;

import android.view.KeyEvent;
import android.view.View;

final class PopupBackKeyListener implements View.OnKeyListener {
    final KaKa game;

    PopupBackKeyListener(KaKa game) {
        this.game = game;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && KaKa.buyPopup != null && KaKa.buyPopup.isShowing()) {
            if (KaKa.dialogSavePressedImage) {
                KaKa.dialogSavePressedImage = false;
                KaKa.showExitConfirm(KaKa.appContext);
            }
            return true;
        }
        return false;
    }
}
