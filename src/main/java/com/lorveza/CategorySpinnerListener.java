/*
 * Reacts to the recharge category spinner by colouring the chosen row's text white. A new choice
 * stores its position, shows the matching tip and clears the denomination, card number and
 * password inputs.
 */
package com.lorveza;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class CategorySpinnerListener implements AdapterView.OnItemSelectedListener{
	final CardShop shop;

	CategorySpinnerListener(CardShop shop){
		this.shop=shop;
	}
	
	public final void onItemSelected(AdapterView<?> parent,View view,int position,long id){
		((TextView)view).setTextColor(Color.WHITE);
		// Picking the current position again keeps the inputs; only a change resets them. The
		// position indexes rechargeTips directly, so that array needs one entry per spinner row.
		if(shop.selectedRechargeType!=position){
			shop.selectedRechargeType=position;
			shop.importantTips.setText(shop.rechargeTips[shop.selectedRechargeType]);
			if(shop.denominationInput!=null) shop.denominationInput.setText("");
			if(shop.cardNumberInput!=null) shop.cardNumberInput.setText("");
			if(shop.cardPasswordInput!=null) shop.cardPasswordInput.setText("");
		}
	}
	
	public final void onNothingSelected(AdapterView<?> parent){
		
	}
}
