/*
 * Runs the SDK payment screen. onCreate checks the order, stores it in paymentInfo and hands
 * control to one of three singleton page controllers bound to this activity with init2 and show2.
 * The controllers and this class call showDialog with numeric ids. onCreateDialog builds each
 * dialog, and the DialogCallback methods onPositive and onNegative send button presses back to a
 * controller or finish with a result code. The public fields balance, username, payState and
 * orderNumber hold state that the result intent, the dialogs and the back key read.
 */
package com.vellazo.sdk.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Window;

import com.vellazo.sdk.dialog.DialogCallback;
import com.vellazo.sdk.dialog.DialogFactory;
import com.vellazo.sdk.dialog.SdkHelper;
import com.vellazo.sdk.dialog.SdkUtils;
import com.vellazo.sdk.http.net.ClearCachedPayData;
import com.vellazo.sdk.http.net.ClearLocalState;
import com.vellazo.sdk.http.net.ClearPaymentRecords;
import com.vellazo.sdk.http.net.ClearPendingOrders;
import com.vellazo.sdk.http.net.LoginTask;
import com.vellazo.sdk.icon.ChannelFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PaymentsActivity extends Activity implements DialogCallback {

    /**
     * Holds the result of initPaymentInfo; onCreate only skips the density and title-bar setup
     * when it is false and still starts a flow.
     */
    private boolean ready;

    private OnlinePaymentPage flowController;

    /**
     * The order this screen works on, shared with SdkHelper through setPaymentOrder; dialogs 13
     * and 27 and the success result read it.
     */
    public PaymentInfo2 paymentInfo;

    private JifengquanPaymentPage smsController;

    /**
     * Set only by startOrderFlow; many dialog ids (16, 20, 21, 23, 25, 26, 27) dereference it, so
     * those dialogs must only appear after that flow has started.
     */
    private OrderController tmpReq;

    /**
     * Empties the pending-order, cached-data, local-state and payment-record stores before the
     * login task starts, so the new session begins with no leftover order data.
     */
    public static void launchSmsPayment(Context context) {
        ClearPendingOrders.clear();
        ClearCachedPayData.clear();
        ClearLocalState.clear();
        ClearPaymentRecords.clear();

        new LoginTask(context).start();
    }

    public int balance;
    public String username;
    /**
     * Read by onKeyDown to choose what the back key does; this class never assigns it.
     */
    public int payState;
    public String orderNumber;

    /**
     * Allows only the six fixed amounts 5, 10, 25, 50, 75 and 100; for example 30 is rejected.
     */
    private static boolean isValidAmount(int amount) {
        return (amount == 5 || amount == 10 || amount == 25 || amount == 50
                || amount == 75 || amount == 100);
    }

    /**
     * Initialize the paymentInfo field.
     *
     * @return true on success, false on failure
     */
    private boolean initPaymentInfo() {
        try {
            // A failure to read the stored order is only logged, which leaves paymentInfo null so
            // the intent extra is used instead.
            paymentInfo = SdkHelper.getPaymentOrder();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PaymentInfo2 tmp = (PaymentInfo2) this.getIntent().getSerializableExtra("com.mappn.sdk.paymentinfo");
        // With no stored order the intent object is used as is; otherwise the stored order is kept
        // and the intent's item id, name, amount, pay method and remark replace its values.
        if (paymentInfo == null) {
            paymentInfo = tmp;
        } else {
            paymentInfo.setItemId(tmp.getItemId());
            paymentInfo.setItemName(tmp.getItemName());
            paymentInfo.setAmount(tmp.getAmount());
            paymentInfo.setPayMethod(tmp.getPayMethod());
            paymentInfo.setRemark(tmp.getRemark());
        }

        if (paymentInfo == null) {
            throw new IllegalArgumentException("must set the PaymentInfo");
        }

        // force overage payment.
        paymentInfo.setPayMethod("overage");

        // The merged order, with its pay method forced, is published before validation, so
        // SdkHelper holds it even when a check below fails.
        SdkHelper.setPaymentOrder(paymentInfo);
        int amount = paymentInfo.getAmount();
        // The pattern accepts only decimal integers with no leading zero, and String.valueOf never
        // emits a plus sign, so 0 ("0") and -5 ("-5") both fail and show dialog 0.
        Pattern pattern = Pattern.compile("^\\+?[1-9][0-9]*$");
        Matcher matcher = pattern.matcher(String.valueOf(amount));
        if (!(matcher.matches() && amount > 0)) {
            showDialog(0);
            return false;
        }
        if (!isValidAmount(amount) && paymentInfo.getPayMethod().equals("sms")) {
            throw new IllegalArgumentException(
                    "the sms just support 5,10,25,50,75,100,a few number of recharge.");
        }
        if (paymentInfo.getItemId() == null) {
            throw new IllegalArgumentException("must set the pay name");
        }
        if (paymentInfo.getItemName() == null) {
            throw new IllegalArgumentException("must set the pay desc");
        }
        // Over-long fields are cut rather than rejected: a 120-character item name keeps its first
        // 100 characters, and item ids keep at most 50.
        if (paymentInfo.getItemId().length() > 50) {
            paymentInfo.setItemId(paymentInfo.getItemId().substring(0, 50));
        }
        if (paymentInfo.getItemName().length() > 100) {
            paymentInfo.setItemName(paymentInfo.getItemName().substring(0, 100));
        }
        try {
            // The app key comes from the application's manifest meta-data and is stored as the
            // order id; a missing entry makes metaData or get() return null, and the resulting
            // NullPointerException is treated like a missing package and shows dialog 1.
            paymentInfo.setOrderId(getApplicationContext().getPackageManager().getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA).metaData.get("gfan_pay_appkey").toString());
        } catch (PackageManager.NameNotFoundException e) {
            showDialog(1);
            return false;
        } catch (NullPointerException e) {
            showDialog(1);
            return false;
        }
        

        try {
            Context ctx = getApplicationContext();
            String channel = ctx.getPackageManager().getApplicationInfo(
                    ctx.getPackageName(), PackageManager.GET_META_DATA).metaData
                    .get("gfan_cpid").toString();
            // The channel must be 1 to 10 ASCII letters or digits; "ab_12" fails on the underscore
            // and an 11-character value fails on length, both showing dialog 22. A missing entry
            // throws and is ignored below, leaving the channel unset.
            if (!Pattern.matches("^[0-9a-zA-Z]{1,10}$", channel)) {
                showDialog(22);
                return false;
            }
            this.paymentInfo.setChannel(channel);
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NullPointerException e) {
        }

        // A status message on the order is persisted; onCreate later copies the same message into
        // username.
        if (paymentInfo.getStatusMessage() != null) {
            SdkUtils.saveStatusMessage(getApplicationContext(), paymentInfo
                    .getStatusMessage());
        }
        return true;
    }

    /**
     * Binds the online payment singleton to this activity; init2 must run before show2.
     */
    public final void startFlow() {
        flowController = OnlinePaymentPage.getInstance();
        flowController.init2(this);
        flowController.show2();
    }

    @Override
    public final void onPositive(int dialogId) {
        // Ids 0, 1 and 22 are the validation errors from initPaymentInfo and end the screen with
        // RESULT_FIRST_USER.
        switch (dialogId) {
            case 0:
            case 1:
            case 22:
            // failure.
            setResult(RESULT_FIRST_USER);
            finish();
            break;

            case 5:
            smsController.openChargeActivity();
            break;

            case 10:
            smsController.submitOrder();
            break;

            // Falls through on purpose: after recording the SMS success and payment type, SMS
            // success shares the same result intent as success dialog 13.
            case 20:
            SdkUtils.onSmsPaySucceeded(getApplicationContext());
            getIntent().putExtra("com.mappn.sdk.paymenttype", "SMS");
            // The caller receives the order number, the remark as orderId, the balance after
            // dialog 13 subtracted the amount, and the username.
            case 13:
            // success.
            Intent i = getIntent().putExtra("number", orderNumber).putExtra("orderId", paymentInfo.getRemark()).putExtra("jifengquan_balance", balance).putExtra("key.username", username);
            setResult(RESULT_OK, i);
            finish();
            break;

            // Ids 21 and 25 cancel the order first, then fall through to the same
            // RESULT_FIRST_USER exit as 24, 15 and 16.
            case 21:
            case 25:
            tmpReq.cancelOrder();
            case 24:
            case 15:
            case 16:
            setResult(RESULT_FIRST_USER);
            finish();
            break;

            // Deleting the confirmation SMS is followed by dialog 25, whose buttons either cancel
            // and close or, on the negative path, cancel with RESULT_CANCELED.
            case 23:
            tmpReq.deleteConfirmSms();
            showDialog(25);
            break;
            case 26:
            tmpReq.recheckPayment();
            break;
            default:
            break;
        }
    }

    /***************************** 短信支付请求 **************************************************/

    public final void startOrderFlow() {
        // Binds the SMS order singleton; tmpReq must be set here before any dialog or back-key
        // path that uses it.
        tmpReq = OrderController.getInstance();
        tmpReq.init2(this);
        tmpReq.show2();
    }

    @Override
    public final void onNegative(int dialogId) {
        // Ids 24 and 25 tag the result as SMS, cancel the order and return RESULT_CANCELED with
        // the original intent.
        switch (dialogId) {
            case 25:
            case 24:
            getIntent().putExtra("com.mappn.sdk.paymenttype", "SMS");
            tmpReq.cancelOrder();
            setResult(RESULT_CANCELED, getIntent());
            finish();
            break;

            // Cancelling from dialog 27 does not close the screen; it rebuilds the SMS page with
            // startSmsFlow.
            case 27:
            tmpReq.cancelOrder();
            // refresh sms controller.
            startSmsFlow();
            break;

            case 5:
            smsController.requestBalance();
            break;
            case 23:
            showDialog(24);
            break;
            default:
            break;
        }
    }

    /**
     * Re-binding the singleton each time lets the back key and dialog 27 return to a fresh SMS
     * page.
     */
    public final void startSmsFlow() {
        smsController = JifengquanPaymentPage.getInstance();
        smsController.init2(this);
        smsController.show2();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to smsController, so that controller must already exist when
        // a child activity returns.
        smsController.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkHelper.refreshSessionTime(this);
        // initPaymentInfo may throw IllegalArgumentException, which aborts onCreate; on a false
        // return the code below still runs.
        ready = initPaymentInfo();
        if (ready) {
            SdkHelper.initDensityFlag(this.getApplicationContext());
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // username starts as the order's status message and is later sent back in the success and
        // cancel results.
        username = paymentInfo.getStatusMessage();

        // initPaymentInfo has already replaced the pay method with "overage", so the online flow
        // needs the method to be "all" and the amount to be one of the six allowed values.
        if ("all".equals(paymentInfo.getPayMethod()) && isValidAmount(paymentInfo.getAmount())) {
            startFlow();
        } else {
            startSmsFlow();
        }
        // These SdkUtils initialisers run after a flow has been started.
        SdkUtils.initPayment(getApplicationContext());
        SdkUtils.initSmsState(getApplicationContext());
    }

    @Override
    protected Dialog onCreateDialog(int dialogId) {
        Dialog dialog;
        switch (dialogId) {
            case 0:
            dialog = DialogFactory.createMessageDialog(this, dialogId, "该应用要求支付的示例券超过了限制，不能成功支付。", this);
            break;
            case 1:
            dialog = DialogFactory.createMessageDialog(this, dialogId, "该应用的支付KEY无效，不能成功支付。", this);
            break;
            case 8:
            dialog = DialogFactory.createMessageDialog(this, dialogId, "支付不成功，请确定您的账户当中的余额充足并网络连接正常。\n请联系客服4000-000-000。", null);
            break;
            case 9:
            dialog = DialogFactory.createMessageDialog(this, dialogId, "支付不成功，请确定您的账户当中的余额充足并网络连接正常。\n请联系客服4000-000-000。", null);
            break;
            case 10:
            dialog = DialogFactory.createPlainDialog(this, dialogId, "支付不成功，连接服务器超时，是否重试?", this);
            break;
            case 5:
            dialog = DialogFactory.createConfirmDialog(this, dialogId, "示例券不足，请您充值。", "充值", "取消", this);
            break;
            case 6:
            dialog = DialogFactory.createProgressDialog(this, dialogId, "正在支付，请勿关闭程序，请稍后......");
            break;
            case 2:
            dialog = DialogFactory.createHtmlDialog(this, dialogId, "什么是示例券?", "示例券是<a href='http://bbs.forum.example'>示例网</a>提供的一种虚拟货币，主要用于购买软件和游戏里的内容（如：道具、关卡、软件、使用时长等）。<br /><br />示例券的价值：<br />1元可兑换10示例券。<br /><br />通过以下方式给示例券充值：<br />支付宝<br />信用卡<br />电话卡");
            break;
            case 4:
            dialog = DialogFactory.createMessageDialog(this, dialogId, "支付不成功，无效的应用KEY。\n请联系客服4000-000-000。", null);
            break;
            case 7:
            dialog = DialogFactory.createMessageDialog(this, dialogId, "支付不成功，请确定您的账户当中的余额充足并网络连接正常。\n请联系客服4000-000-000。", null);
            break;
            case 11:
            dialog = DialogFactory.createMessageDialog(this, dialogId, "支付不成功，请确定您的账户当中的余额充足并网络连接正常。\n请联系客服4000-000-000。", null);
            break;
            case 19:
            dialog = DialogFactory.createProgressDialog(this, dialogId, "正在获取信息，请稍后......");
            break;
            case 17:
            dialog = DialogFactory.createProgressDialog(this, dialogId, "发送可能持续1分钟，请耐心等待...");
            break;
            case 18:
            dialog = DialogFactory.createMessageDialog(this, dialogId, "短信发送失败", null);
            break;
            case 22:
            dialog = DialogFactory.createMessageDialog(this, dialogId,
                    "CPID为字符串和数字任意组合，不能由中文字符、标点符号或空格，长度不超过10个英文字符。",
                    this);
            break;
            case 12:
            dialog = DialogFactory.createHtmlDialog(this, dialogId, "充值说明", "充值示例券包括以下途径：<br/><br/>支付宝：淘宝提供的安全支付工具，推荐支付宝用户使用。"
                    + "<br/><br/>G币兑换：示例论坛的通用货币——G币，可通过登陆<a href='http://bbs.forum.example'>bbs.forum.example</a>发帖获得。"
                    + "<br/><br/>电话卡：移动和联通运营商的充值卡。<br/><br/>信用卡（暂未开通）");
            break;
            case 20:
            // The success text for SMS purchases comes from tmpReq.message, so this id requires
            // startOrderFlow to have run.
            dialog = DialogFactory.createTitledAlertDialog(this, dialogId, "购买成功", tmpReq.message, this);
            break;
            case 25:
            dialog = DialogFactory.createConfirmDialog(this, dialogId, "购买确认短信已删除，如需购买请再次发送短信或采用其他支付方式，谢谢！", "返回购买页", "返回应用", this);
            break;
            case 14:
            dialog = DialogFactory.createProgressDialog(this, dialogId, "连接服务器，请稍等...");
            break;
            case 13:
            // The balance is reduced here, when the dialog is built, rather than when payment
            // completes; balance 100 and amount 25 show and return 75.
            balance -= paymentInfo.getAmount();
            dialog = DialogFactory.createTitledAlertDialog(this, dialogId, "支付成功", String.format("流水号:%s。您的余额为%d示例券", orderNumber, balance), this);
            break;
            case 15:
            dialog = DialogFactory.createMessageDialog(this, dialogId, "网络连接错误，请检查网络后再试。", this);
            break;
            case 16:
            dialog = DialogFactory.createMessageDialog(this, dialogId, tmpReq.message, this);
            break;
            case 21:
            dialog = DialogFactory.createMessageDialog(this, dialogId, tmpReq.message, this);
            break;
            // The amount shown adds the controller's paid amount to the SMS amount saved in
            // SdkUtils, and the item id fills both %s slots.
            case 27:
            dialog = DialogFactory.createConfirmDialog(this, dialogId,
                    String.format("您已经支付过【%d】元短信，现在取消发送将不能成功购买【%s】。如取消发送已付金额不会返还，只能计算到您下次购买【%s】中。请再次确认是否取消这次支付？",
                            (tmpReq.getPaidAmount() + SdkUtils.getSavedSmsAmount(getApplicationContext())),
                            paymentInfo.getItemId(),
                            paymentInfo.getItemId()),
                            "返回继续支付",
                            "确认取消",
                            this);
            break;
            case 24:
            dialog = DialogFactory.createConfirmDialog(this, dialogId,
                    Html.fromHtml("购买确认短信未删除，如需购买请再次发送短信或采用其他支付方式，<font color='red'>请勿到短信收件箱进行回复</font>，谢谢！"),
                    "返回购买页",
                    "返回应用",
                    this);
            break;
            case 23:
            dialog = DialogFactory.createConfirmDialog(this, dialogId,
                    "您已经取消了购买，将不会获得相应内容。是否删除刚收到的购买确认短信？如果不删除请勿到短信收件箱进行回复。",
                    "删除",
                    "不删",
                    this);
            break;
            case 26:
            dialog = DialogFactory.createMessageDialog(this, dialogId, "支付超时，点击确定重新验证支付结果。最多 需要1分钟，请耐心等待...", this);
            break;
            default:
            // Unknown ids fall back to the Activity default.
            dialog = super.onCreateDialog(dialogId);
            break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the SMS controller and channel cache, then the same stores as launchSmsPayment
        // except the payment records.
        SdkHelper.clearSmsController();
        ChannelFactory.clearCache();

        ClearPendingOrders.clear();
        ClearCachedPayData.clear();
        ClearLocalState.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // payState 2, 3 and 4 take over the back key: restart the SMS page, delegate to
                // tmpReq, or ask about deleting the confirmation SMS with dialog 23.
                if (payState == 2) {
                    startSmsFlow();
                    return true;
                }

                if (payState == 3) {
                    tmpReq.handleBack();
                    return true;
                }

                if (payState == 4) {
                    showDialog(23);
                    return true;
                }

                if (payState == 1
                    && paymentInfo.getPayMethod().equals("all")
                    && isValidAmount(paymentInfo.getAmount())) {
                    startSmsFlow();
                    return true;
                } else {
                    // A balance extra on the intent selects RESULT_CANCELED with the username;
                    // otherwise RESULT_FIRST_USER. The default key handling then finishes the
                    // activity.
                    if (getIntent().hasExtra("jifengquan_balance")) {
                        if (username != null) {
                            getIntent().putExtra("key.username", username);
                        }
                        setResult(RESULT_CANCELED, getIntent());
                    } else {
                        setResult(RESULT_FIRST_USER, getIntent());
                    }
                    // The amount is zeroed on the shared order object before the activity closes.
                    paymentInfo.setAmount(0);
                    return super.onKeyDown(keyCode, event);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPrepareDialog(int dialogId, Dialog dialog) {
        super.onPrepareDialog(dialogId, dialog);
        // A dialog that is still visible when it is prepared again is dismissed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
