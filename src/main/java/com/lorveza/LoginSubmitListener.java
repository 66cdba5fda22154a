/*
 * Builds and sends the 92-byte account login packet when the login button is clicked. After the
 * header, fields go to fixed offsets: client version at 8, account id at 12, the GBK account name
 * at 16, a 15-character slice of the encoded password at 40, and the device model and release at
 * 56. Once checkAccount accepts the name, the account and password slice are saved to the
 * "player_info" preferences before the packet goes out and a connect dialog is shown.
 */
package com.lorveza;

import android.os.Build;
import android.view.View;
import android.widget.EditText;

import net.PacketHeader;
import app.catalog.PasswordEncoder;

import java.io.UnsupportedEncodingException;

final class LoginSubmitListener implements View.OnClickListener {
    final KaKa game;
    private final EditText usernameInput;
    private final EditText passwordInput;

    LoginSubmitListener(KaKa game, EditText usernameInput, EditText passwordInput) {
        this.game = game;
        this.usernameInput = usernameInput;
        this.passwordInput = passwordInput;
    }

    @Override
    public final void onClick(View view) {
        // loginClickLocked drops repeat clicks while set. ClearLoginLockTask is scheduled 5000 ms
        // after the lock is taken.
        if (KaKa.loginClickLocked) return;

        KaKa.loginClickLocked = true;
        KaKa.loginTimer.schedule(new ClearLoginLockTask(), 5000);

        // uint16: packet length (92)
        PacketHeader packetHeader = new PacketHeader((short) 92, (byte) 1, (byte) 2, (short) 101, (short) 1);
        int packetSize = 92;
        byte[] packetBuf = new byte[packetSize];

        // copy header
        System.arraycopy(packetHeader.toBytes(), 0, packetBuf, 0, packetHeader.toBytes().length);

        byte[] hbytes = PacketHeader.longToBytes(KaKa.clientVersion);
        int srcLen = hbytes.length;
        int srcPos = 0;
        int dstPos = 8;
        System.arraycopy(hbytes, srcPos, packetBuf, dstPos, srcLen);

        // copy accountId
        long accountId = KaKa.accountId;
        dstPos = 12;
        hbytes = PacketHeader.longToBytes(accountId);
        srcLen = hbytes.length;
        System.arraycopy(hbytes, 0, packetBuf, dstPos, srcLen);

        // account name as GBK bytes
        byte[] bvbytes = null;
        try {
            bvbytes = usernameInput.getText().toString().getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        KaKa.account = usernameInput.getText().toString();
        // When checkAccount rejects the name, nothing is sent, but KaKa.account already holds the
        // new input.
        if (game.checkAccount(bvbytes, 1)) {
            // The name is copied at full length, so it must be at most 24 bytes to end before the
            // password field at offset 40.
            System.arraycopy(bvbytes, 0, packetBuf, 16, bvbytes.length);

            // the stored and sent password is a slice of the encoded input
            KaKa.password = passwordInput.getText().toString();
            KaKa.password = PasswordEncoder.encode(KaKa.password.getBytes());
            // substring(10, 25) keeps characters 10 through 24, so 15 characters land at offsets
            // 40 to 54, before the device string at 56. The encoded text must be at least 25
            // characters long.
            KaKa.password = KaKa.password.substring(10, 25);
            byte[] bp = KaKa.password.getBytes();
            System.arraycopy(bp, 0, packetBuf, 40, bp.length);

            byte[] mdata = new StringBuilder(String.valueOf(Build.MODEL)).append("|").append(Build.VERSION.RELEASE).toString().getBytes();
            // The copy is capped at 36 bytes because 56 + 36 = 92, the buffer's end. For example,
            // a 40-byte model string loses its last 4 bytes.
            System.arraycopy(mdata, 0, packetBuf, 56, mdata.length > 36 ? 36 : mdata.length);

            KaKa.quickRegister = false;

            // commit writes synchronously, so the account and password slice are stored before the
            // packet is sent. The saved password is the slice, not the typed text.
            game.getSharedPreferences("player_info", 0).edit()
                 .putBoolean("quickregister", KaKa.quickRegister)
                 .putString("account", KaKa.account)
                 .putString("password", KaKa.password)
                 .commit();

            KaKa.sendBytes(packetBuf);
            KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "连接登录服务器......");
        }
    }
}
