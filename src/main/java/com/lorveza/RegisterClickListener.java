/*
 * Builds and sends a 92-byte register packet when its button is clicked. A transitionLocked flag
 * stops repeat clicks, and a ResetTask is scheduled after 5000 ms. KaKa.dcnUser, set by
 * UserTypeCheckListener, decides three things: whether the account is checked, whether accountId
 * is included, and whether the password is sent raw or encoded. On acceptance the account and
 * password go into KaKa statics and the player_info preferences, then the packet is sent and a
 * connecting dialog is shown.
 */
package com.lorveza;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import net.PacketHeader;

import app.catalog.PasswordEncoder;

import java.io.UnsupportedEncodingException;

final class RegisterClickListener implements OnClickListener
{
	final KaKa kaKa;
	private final EditText accountInput;
	private final EditText passwordInput;
	
	RegisterClickListener(KaKa kaka, EditText edittext1, EditText edittext2) {
		super();
		this.kaKa = kaka;
		this.accountInput = edittext1;
		this.passwordInput = edittext2;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view)
	{
		// The lock is taken before validation, so a click that fails checkAccount still leaves it
		// set.
		if(KaKa.transitionLocked)
			return;
		KaKa.transitionLocked = true;
		KaKa.startupTimer.schedule(new ResetTask(), 5000);
		byte[] buf;
		// 处理打包数据
		PacketHeader header = new PacketHeader((short)92, (byte)1, (byte)2, 
				(short)0x65, (short)1);
		// 账号数据
		buf = new byte[92];
		// Layout: header at 0, playerSn at 8, accountId at 12, account at 16 to 39 (max 24 bytes),
		// password at 40 to 55 (max 16), and device text at 56 to 91 (max 36), so 56 + 36 = 92
		// fills the buffer.
		System.arraycopy(header.toBytes(), 0, buf, 0, header.toBytes().length);
		System.arraycopy(PacketHeader.longToBytes(KaKa.playerSn), 0, buf, 8,
				PacketHeader.longToBytes(KaKa.playerSn).length);
		// 长号
		long accountId = KaKa.dcnUser ? 
				KaKa.accountId : 0;
		// Registrations with dcnUser false send 0 in the accountId slot.
		System.arraycopy(PacketHeader.longToBytes(accountId), 0, buf, 12,
				PacketHeader.longToBytes(accountId).length);
		KaKa.account = this.accountInput.getText().toString();
		byte[] accountBuf = null;
		try {
			accountBuf = KaKa.account.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// When dcnUser is true, checkAccount is skipped entirely; otherwise mode 1 is used, and a
		// false result sends nothing.
		if(KaKa.dcnUser || kaKa.checkAccount(accountBuf, 1))
		{
			System.arraycopy(accountBuf, 0, buf, 16,
					accountBuf.length > 24 ? 24 : accountBuf.length);
			// 认证密码
			byte[] passwordBuf;
			// With dcnUser set, the typed password goes out as-is, clipped to 16 bytes. Otherwise
			// the 15-character slice 10 to 25 of the encoded password is sent, so the encoder
			// output needs at least 25 characters.
			if(KaKa.dcnUser) {
				passwordBuf = (KaKa.password = 
					this.passwordInput.getText().toString()).getBytes();
				System.arraycopy(passwordBuf, 0, buf, 40,
						passwordBuf.length > 16 ? 16 : passwordBuf.length);
			} else {
				KaKa.password = this.passwordInput.getText().toString();
				KaKa.password = 
					PasswordEncoder.encode(KaKa.password.getBytes());
				KaKa.password = 
					KaKa.password.substring(10, 25);
				passwordBuf = KaKa.password.getBytes();
				System.arraycopy(passwordBuf, 0, buf, 40, passwordBuf.length);
			}
			// 设备信息
			String deviceMsg = Build.MODEL + "|" + Build.VERSION.RELEASE;
			// Model and release are joined by a bar and clipped to the 36 bytes left in the
			// buffer; longer text is cut off mid-string.
			byte[] deviceMsgBuf = deviceMsg.getBytes();
			System.arraycopy(deviceMsgBuf, 0, buf, 56,
					deviceMsgBuf.length > 36 ? 36 : deviceMsgBuf.length);
			KaKa.quickRegister = false;
			// 保存数据
			SharedPreferences sharedPre = kaKa.getSharedPreferences(
					"player_info", MODE_PRIVATE);
			Editor editor = sharedPre.edit();
			editor.putBoolean("quickregister", KaKa.quickRegister);
			editor.putString("account", KaKa.account);
			editor.putString("password", KaKa.password);
			// commit() writes synchronously, so the preferences are saved before the packet is
			// sent.
			editor.commit();
			// 发送数据包
			KaKa.sendBytes(buf);
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView,
	        		"连接登录服务器......");
		}
	}
}
