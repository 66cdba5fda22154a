/*
 * Builds and sends a 108-byte login packet from the account and password fields when the login
 * button is clicked. Input must first pass a length gate and kaKa.checkAccount before anything is
 * written or sent. On success the account and encoded password go into KaKa statics and the
 * player_info preferences. The packet is then handed to KaKa.sendBytes and a connecting dialog is
 * shown. The spinnerIndex byte in the packet is the value last set by SpinnerSelectionListener.
 */
package com.lorveza;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import app.catalog.PasswordEncoder;
import net.PacketHeader;

import java.io.UnsupportedEncodingException;

final class LoginClickListener implements OnClickListener
{
	final KaKa kaKa;
	private final EditText accountInput;
	private final EditText passwordInput;
	
	LoginClickListener(KaKa kaka, EditText edittext1, EditText edittext2) {
		super();
		kaKa = kaka;
		accountInput = edittext1;
		passwordInput = edittext2;
	}
	
	@Override
	public final void onClick(View view)
	{
		// Accounts under 2 characters or passwords under 6 end the click silently, with no packet
		// and no message.
		if(accountInput.getText().length() < 2 || 
				passwordInput.getText().length() < 6) {
			return;
		}
		// The header's first value, 108, equals the buffer length, and the header bytes fill the
		// start of buf.
		PacketHeader header = new PacketHeader((short)108, (byte)1, (byte)2, (short)100, (short)0);
		byte[] buf = new byte[108];
		System.arraycopy(header.toBytes(), 0, buf, 0, header.toBytes().length);
		System.arraycopy(PacketHeader.longToBytes(KaKa.accountId), 0,
				buf, 8, PacketHeader.longToBytes(KaKa.accountId).length);
        System.arraycopy(PacketHeader.longToBytes(kaKa.spinnerIndex), 0,
        		buf, 10, PacketHeader.longToBytes(kaKa.spinnerIndex).length);
        // Offsets in buf are: header at 0, accountId at 8, spinnerIndex at 10, GBK account at 12,
        // encoded password at 28, and accountName at 92 clipped to 16 bytes, so 92 + 16 ends
        // exactly at 108.
        byte[] accountBuf = null;
        try {
			accountBuf = accountInput.getText().toString().getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        // Mode 0 is passed to checkAccount; when it returns false nothing is stored, saved or
        // sent.
        if(kaKa.checkAccount(accountBuf, 0))
        {
        	KaKa.account = accountInput.getText().toString();
        	System.arraycopy(accountBuf, 0, buf, 12, accountBuf.length);
            KaKa.accountEmail = passwordInput.getText().toString();
            KaKa.password = KaKa.accountEmail;
    		KaKa.password = PasswordEncoder.encode(KaKa.password.getBytes());
    		// substring(10, 25) keeps 15 characters of the encoded password, so the encoder output
    		// must be at least 25 characters long; this shortened form is both sent and saved.
    		KaKa.password = 
    			KaKa.password.substring(10, 25);
    		byte[] passwordBuf = KaKa.password.getBytes();
    		System.arraycopy(passwordBuf, 0, buf, 28, passwordBuf.length);
    		// accountName is optional; when it is null, bytes 92 to 107 stay zero.
    		if(KaKa.accountName != null) {
    			byte[] accountNameBuf = KaKa.accountName.getBytes();
    			System.arraycopy(accountNameBuf, 0, buf, 92, 
    					accountNameBuf.length > 16 ? 16 : accountNameBuf.length);
    		}
    		KaKa.quickRegister = false;
    		// 保存数据
    		SharedPreferences sharedPre = kaKa.getSharedPreferences(
    				"player_info", MODE_PRIVATE);
    		// commit() writes synchronously, so the saved account and password are on disk before
    		// the packet is sent.
    		Editor editor = sharedPre.edit();
    		editor.putBoolean("quickregister", KaKa.quickRegister);
    		editor.putString("account", KaKa.account);
    		editor.putString("password", KaKa.password);
    		editor.commit();
			// The connecting dialog appears only after the bytes are handed to sendBytes.
			KaKa.sendBytes(buf);
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView,
	        		"连接登录服务器......");
        }
	}
}
