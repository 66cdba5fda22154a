package cn.uc.gamesdk.api;

import android.os.Looper;

import cn.uc.gamesdk.config.ErrorDetails;
import cn.uc.gamesdk.handler.CmWapChargeHandler;
import cn.uc.gamesdk.handler.WapDownloadSimulator;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.model.CallbackRegistry;
import cn.uc.gamesdk.model.result.NetworkStatusCoded;
import cn.uc.gamesdk.ui.dialog.DialogUtil;
import cn.uc.gamesdk.util.DateUtil;
import cn.uc.gamesdk.util.GameLog;
import cn.uc.gamesdk.util.PrefUtil;

class PaymentPollTask implements Runnable {

	final PaymentTask task;
	final CmWapChargeHandler paymentHelper;
	PaymentPollTask(PaymentTask task,CmWapChargeHandler paymentHelper){
		this.task = task;
		this.paymentHelper = paymentHelper;
	}
	@Override
	public void run() {
		PrefUtil.setCmwapDownloadAuth(task.context, System.currentTimeMillis());
		WapDownloadSimulator simuWapDownloadSimulator = new WapDownloadSimulator(paymentHelper.getAccount().getAvatarUrl(), task.context, paymentHelper.getAccount().getDisplayName(), paymentHelper.getAccount().getEmail());
		simuWapDownloadSimulator.setResult(paymentHelper.getAccount());
		String strFinalResult = "" + task.remark + "" + String.valueOf(task.amount) + "";
		int manifestResult= simuWapDownloadSimulator.getResultCode();
		if(manifestResult==-1){
			paymentHelper.setAccount(simuWapDownloadSimulator.getResult());
			paymentHelper.saveAccount();
			try {
				Thread.sleep(paymentHelper.getAccount().getLoginType()*1000);
		} catch (InterruptedException e) {	
		}
		if(paymentHelper.fetchConfig()==-1){
			NetworkStatusCoded networkStatusCoded = paymentHelper.pay(task.amount, task.paymentInfo);
			if(networkStatusCoded.getCount()==1){
				strFinalResult = "" + task.remark + "" + DateUtil.formatFloat(task.amount) + "";
				if (CallbackRegistry.getLogoutCallback()!=null) {
					 OrderInfo orderInfo = new cn.uc.gamesdk.info.OrderInfo();
					 orderInfo.setOrderAmount(task.amount);
					 orderInfo.setPayType(1021);
					 orderInfo.setPayTypeName("");
					 orderInfo.setOrderId(networkStatusCoded.getLabel());
					 CallbackRegistry.getLogoutCallback().callback(0, orderInfo);
				 }
			}else{
				strFinalResult = "" + task.remark + "" + DateUtil.formatFloat(task.amount) + "";
			}
		}else{
			GameLog.error("", "" + "", task.context, ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.CMWAP_AUTH_ERROR_MSG);
			strFinalResult = "" + task.remark + "" + DateUtil.formatFloat(task.amount) + "";
		}
	}else{
		GameLog.error("", "" + manifestResult + "\r\n", task.context, ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.CMWAP_AUTH_ERROR_MSG);
		strFinalResult = "" + task.remark + "" + DateUtil.formatFloat(task.amount) + "";
	}
		PrefUtil.setCmwapDownloadAuth(task.context,-1L);
		Looper.prepare();
		DialogUtil.showToast(strFinalResult,task.context);
		Looper.loop();
	}

}
