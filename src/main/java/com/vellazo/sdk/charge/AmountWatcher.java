/*
 * Watches a ChargePanel's amount field and, after each edit, rewrites the panel's unit label and
 * enables or disables its submit button. When the activity's chargeType is not "alipay", it also
 * shows or hides the panel's error text by comparing the cost against the panel's gBalance.
 */
package com.vellazo.sdk.charge;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class AmountWatcher implements TextWatcher {
	final ChargePanel panel;

	AmountWatcher(ChargePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	}

	/**
	 * 输入变化后，显示价值多少机锋券（或G币），并检测兑换数额是否超过G币余额。
	 */
	@Override
	public final void afterTextChanged(Editable editable) {
		/* 通过支付宝向机锋券充值 */
		if ("alipay".equals(((ChargeActivity) panel.activity).chargeType)) {
			if (editable.length() > 0) {
				int num = Integer.parseInt(editable.toString());
				if (num > 0) {
					panel.submitButton.setEnabled(true);
					// Each yuan is shown as worth ten units, e.g. input 5 gives 价值50机锋券. An empty
					// or zero input falls through to the lines below, which disable submission and
					// reset the label.
					panel.unitText.setText(String.format("元  价值%s机锋券", (num * 10)));
					return;
				}
			}
			panel.submitButton.setEnabled(false);
			panel.unitText.setText("元");
		}
		/* G币兑换机锋券 */
		else {
			if (editable.length() > 0) {
				int num = Integer.parseInt(editable.toString());
				if (0 != num) {
					// Each unit costs 60 G, so input 3 becomes 180 and is checked against
					// gBalance. Input 0 skips this block and leaves the label, error text and
					// button as they were.
					num *= 60;
					panel.unitText.setText(String.format("机锋券 价值%dG币", num));
					if (num > panel.gBalance) {
						panel.errorText.setText("兑换失败!\n您的G币金额不足，请重新输入机锋券数额。");
						panel.errorText.setVisibility(View.VISIBLE);
						panel.submitButton.setEnabled(false);
					} else {
						panel.errorText.setVisibility(View.GONE);
						panel.errorText.setText("");
						panel.submitButton.setEnabled(true);
					}
				}
			} else {
				panel.submitButton.setEnabled(false);
				panel.unitText.setText("机锋券");
			}
		}
	}
}
