/*
 * Handler that reacts only to message code 0x67 by showing a read-failure dialog; other codes are
 * ignored.
 */
package com.lorveza;

import android.os.Handler;
import android.os.Message;

// 定义处理消息的句柄（Handler）
final class DataHandler extends Handler
{
	@Override
	public final void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		// 数据读取失败
		case 0x67:
			// 错误提示
			KaKa.showTitleDialog("读取数据失败!", KaKa.appContext);
			break;
		}
	}
}
