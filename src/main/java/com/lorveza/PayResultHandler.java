/*
 * Handles payment result messages. For what == 1 it hides the shop's progress display, cuts the
 * result status and product subject out of the returned string, verifies the signature, and shows
 * an alert chosen by the status. If parsing or checking throws, it falls back to showing the memo
 * text. Every message then goes to the base Handler, and an outer catch prints any failure instead
 * of letting it escape handleMessage.
 */
package com.lorveza;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.pay.DialogUtil;
import app.pay.PayResultChecker;

// 支付消息句柄
final class PayResultHandler extends Handler {

    final CardShop shop;

    PayResultHandler(CardShop shop) {
        this.shop = shop;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        try {
            // The cast expects msg.obj to hold the result string; any other object throws
            // ClassCastException, which only the outer catch handles.
            String result = (String) msg.obj;
            Log.e(CardShop.logTag, result);
            switch (msg.what) {
                case 1: { // 获取充值请求之后的处理
                    shop.dismissProgress();
                    // tradeStatus starts as the log tag and is replaced by the substring below. If
                    // parsing throws, the inner catch runs instead, so this first value never
                    // reaches an alert.
                    String tradeStatus = CardShop.logTag;
                    try {
                        // 从返回的支付宝字符串中，解析出支付结果tradeStatus和productName
                        int tstart = result.indexOf("resultStatus=") + "resultStatus=".length();
                        // For a string of the form resultStatus=X;memo=..., tradeStatus becomes X.
                        // If ;memo= is missing, tend is -1 and substring throws, which sends
                        // control to the inner catch.
                        int tend = result.indexOf(";memo=");
                        tradeStatus = result.substring(tstart, tend);
                        // The start skips subject= and the opening quote after it, and the name
                        // ends before the account marker; if that marker is missing, substring
                        // throws into the catch as well.
                        int pstart = result.indexOf("subject=") + "subject=\"".length();
                        int pend = result.indexOf("(数字账号");
                        final String productName = result.substring(pstart, pend);
                        // 校验签名
                        PayResultChecker resultChecker = new PayResultChecker(result);
                        // A checkResult value of 1 is treated as a signature failure and is tested
                        // before any status, so even a 9000 status shows the sign-failure alert.
                        int retVal = resultChecker.checkResult();
                        if (retVal == 1) {
                            // 签名验证失败
                            DialogUtil.showAlert(shop, "提示", shop.getResources().getString(R.string.check_sign_failed), android.R.drawable.ic_dialog_alert);
                        } else if (tradeStatus.equals("9000")) {
                            // 支付成功
                            String addStatus = "充值成功，" + productName + "已经充进你的账号！";
                            // The product name is embedded in the success text; a subject of Gold
                            // gives 充值成功，Gold已经充进你的账号！.
                            final String aStatus = addStatus;
                            DialogUtil.showAlert(shop, "提示", aStatus, R.drawable.infoicon);
                        } else if (tradeStatus.equals("4000")) {
                            // 系统异常
                            DialogUtil.showAlert(shop, "提示", "系统异常", R.drawable.infoicon);
                        } else if (tradeStatus.equals("4001")) {
                            // 数据格式不正确
                            DialogUtil.showAlert(shop, "提示", "数据格式不正确", R.drawable.infoicon);
                        } else if (tradeStatus.equals("4003")) {
                            // 该用户绑定的支付宝账号被冻结或不允许支付
                            DialogUtil.showAlert(shop, "提示", "该用户绑定的支付宝账号被冻结或不允许支付", R.drawable.infoicon);
                        } else if (tradeStatus.equals("4004")) {
                            // 该用户已解除绑定
                            DialogUtil.showAlert(shop, "提示", "该用户已解除绑定", R.drawable.infoicon);
                        } else if (tradeStatus.equals("4005")) {
                            // 绑定失败或没有绑定
                            DialogUtil.showAlert(shop, "提示", "绑定失败或没有绑定", R.drawable.infoicon);
                        } else if (tradeStatus.equals("4006")) {
                            // 订单支付失败
                            DialogUtil.showAlert(shop, "提示", "订单支付失败", R.drawable.infoicon);
                        } else if (tradeStatus.equals("4010")) {
                            // 重新绑定账户
                            DialogUtil.showAlert(shop, "提示", "重新绑定账户", R.drawable.infoicon);
                        } else if (tradeStatus.equals("6000")) {
                            // 支付服务正在进行升级操作
                            DialogUtil.showAlert(shop, "提示", "支付宝正在进行升级", R.drawable.infoicon);
                        } else if (tradeStatus.equals("6001")) {
                            // 用户中途取消支付操作
                            DialogUtil.showAlert(shop, "提示", "用户中途取消支付操作", R.drawable.infoicon);
                        } else if (tradeStatus.equals("6002")) {
                            // 网络连接异常
                            DialogUtil.showAlert(shop, "提示", "网络连接异常", R.drawable.infoicon);
                        } else {
                            // 其它错误
                            DialogUtil.showAlert(shop, "提示", result, R.drawable.infoicon);
                        }
                    } catch (Exception e) {
                        // 获取充值请求之后的处理发生错误
                        e.printStackTrace();
                        // 从返回的支付宝字符串中，解析出支付结果memo
                        int mstart = result.indexOf("memo={") +"memo={".length();
                        // This takes the text between memo={ and };result=. If those markers are
                        // missing, this substring throws too, and the outer catch only prints it,
                        // so no alert appears.
                        int mend = result.indexOf("};result=");
                        final String memo = result.substring(mstart, mend);
                        // 显示充值失败-其它错误原因的提示窗口
                        DialogUtil.showAlert(shop, "提示", memo, R.drawable.infoicon);
                    }
                }
                    break;
                // Other message types skip the alerts and only reach the base call below.
                default:
                    break;
            }
            super.handleMessage(msg);
        } catch (Exception e) {
            // 支付消息句柄运行错误
            e.printStackTrace();
        }
    }
}
