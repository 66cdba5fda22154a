/*
 * Receives the UC game SDK's login result and shows a toast for the two known outcomes.
 */
package com.lorveza;

import android.widget.Toast;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;

final class LoginCallback implements UCCallbackListener {
    final KaKa game;

    LoginCallback(KaKa game) {
        this.game = game;
    }

    @Override
    public final void callback(int resultCode, Object data) {
        // Result 0 means success: the toast is shown and the session id from the SDK's default
        // instance is passed to loginWithSid.
        if (resultCode == 0) {
            Toast.makeText(KaKa.appContext, "登陆成功",
                    Toast.LENGTH_LONG).show();
            game.loginWithSid(UCGameSDK.defaultSDK().getSid());
        }
        // Any result other than 0 or -201 is ignored silently.
        if (resultCode == -201) {
            Toast.makeText(KaKa.appContext, "没有正确输入激活码导致登陆失败",
                    Toast.LENGTH_LONG).show();
        }
    }
}
