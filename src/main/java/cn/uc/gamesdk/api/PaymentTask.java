package cn.uc.gamesdk.api;

import android.content.Context;
import android.os.AsyncTask;

import cn.uc.gamesdk.config.ErrorDetails;
import cn.uc.gamesdk.handler.CmWapChargeHandler;
import cn.uc.gamesdk.info.PaymentInfo;
import cn.uc.gamesdk.model.result.NetworkStatusCoded;
import cn.uc.gamesdk.util.GameLog;
import cn.uc.gamesdk.util.PhoneInfo;
import cn.uc.gamesdk.util.PrefUtil;

/**
 * 手机支付异步
 *
 */
public class PaymentTask extends AsyncTask {

	private static final String TAG = "";
	Context context;
	private ResultCallback callback;
	float amount;
	String remark;
	PaymentInfo paymentInfo;

	public PaymentTask(Context context,ResultCallback callback, float amount, String remark,
			PaymentInfo paymentInfo) {
		this.context = context;
		this.callback = callback;
		this.amount = amount;
		this.remark = remark;
		this.paymentInfo = paymentInfo;
	}

	protected NetworkStatusCoded runPayment(Void... params) {
		NetworkStatusCoded networkStatus = null;
		CmWapChargeHandler paymentHelper = new CmWapChargeHandler(context);
		if (paymentHelper.checkExpiry() == -1) {

			if (paymentHelper.fetchConfig() == -1) {
				networkStatus = paymentHelper.pay(amount, paymentInfo);
			} else {
				networkStatus = new NetworkStatusCoded(-154,context);

				networkStatus.setCount(0);
				networkStatus.setSuccess(false);
				GameLog.error("", "" + "", context,
						ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.CMWAP_AUTH_ERROR_MSG);
			}

		} else {
			int kulStatus = paymentHelper.queryKulStatus();
			if (kulStatus == 1) {
				networkStatus = new NetworkStatusCoded(-155, context);
				GameLog.error("", "" + "", context,
						ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.CMWAP_AUTH_ERROR_MSG);

			} else if (kulStatus == 0) {
				Thread payTask = new Thread(new PaymentPollTask(this, paymentHelper));

				long month = PrefUtil.getCmwapDownloadAuth(context);
				int in15minCode = 0;
				// 距上次启动不足15分钟时不再启动
				if (month > 0&& (System.currentTimeMillis() - month) <= 1000*15*60) 
				{
					in15minCode = 1;
				} else {
					payTask.start();
					in15minCode = 0;
				}
				if(in15minCode==1){
					networkStatus = new NetworkStatusCoded(-156);
					networkStatus.setCount(0);
				}else{
					networkStatus = new NetworkStatusCoded(-153);
					networkStatus.setCount(-1);
				}
				networkStatus.setSuccess(true);
			} else if (kulStatus == -1) {
				String carrier=PhoneInfo.getPhoneNumber(context);
				if(carrier!=null&&carrier.length()>0){
					paymentHelper.getAccount().setEmail(carrier);
				}
				paymentHelper.getAccount().setAgeGroup(30);
				paymentHelper.getAccount().setLoginType(30);
				paymentHelper.saveAccount();
				if (paymentHelper.fetchConfig() == -1) {
					networkStatus = paymentHelper.pay(amount, paymentInfo);
				} else {
					networkStatus = new NetworkStatusCoded(-154,context);

					networkStatus.setCount(0);
					networkStatus.setSuccess(false);
					GameLog.error("", "" + "", context,
							ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.CMWAP_AUTH_ERROR_MSG);
				}
			}
		}
		return networkStatus;
	}

	protected void deliverResult(NetworkStatusCoded networkStatus) {
		super.onPostExecute(networkStatus);
		if (networkStatus.isSuccess()) {
			callback.onSuccess(9, networkStatus);
		} else {
			callback.onError(9, networkStatus);
			
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return runPayment((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((NetworkStatusCoded) result);
	}

}
