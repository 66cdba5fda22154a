/*
 * Update-check callback that closes the loading dialog, then acts on the result. A nonzero status
 * shows a network or server error toast; otherwise the Integer payload picks the outcome.
 */
package com.lorveza;

import android.widget.Toast;

import com.nd.commplatform.NdCallbackListener;

final class UpdateCallbackListener extends NdCallbackListener {
    final KaKa game;

    UpdateCallbackListener(KaKa config) {
        this.game = config;
    }

    public final void callback(int i, Object obj) {
        Integer num = (Integer) obj;
        KaKa.dismissLoadingDialog();
        if (i != 0) {
            Toast.makeText(KaKa.appContext, "网络异常或者服务端出错", 1).show();
            return;
        }
        // Results 0 and 3 both continue to loadStartup, and 2 opens the update dialog. Results 1,
        // 4, 5, 6 and any other value only show a long toast.
        switch (num.intValue()) {
            case 0:
                this.game.loadStartup();
                return;
            case 1:
                Toast.makeText(KaKa.appContext, "未安装SD卡", 1).show();
                return;
            case 2:
                this.game.showUpdateDialog(KaKa.appContext);
                return;
            case 3:
                this.game.loadStartup();
                return;
            case 4:
                Toast.makeText(KaKa.appContext, "新版本检测失败", 1).show();
                return;
            case 5:
                Toast.makeText(KaKa.appContext, "强制更新正在下载", 1).show();
                return;
            case 6:
                Toast.makeText(KaKa.appContext, "推荐更新正在下载", 1).show();
                return;
            default:
                Toast.makeText(KaKa.appContext, "检测更新失败", 1).show();
                return;
        }
    }
}
