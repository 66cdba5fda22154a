/*
 * Runs shop UI work on the handler's thread, chosen by message code. Code 1 shows the control
 * buttons in mode 2 and then the camp switch dialog. Code 2 shows only the switch dialog and code
 * 3 the camp list dialog. Code 4 follows a camp data reply: it reloads the cards, the camp badge,
 * the three tab counts and the gallery. Code 5 follows a card operation: it closes any card popup,
 * asks for the bag again, clears the selection and refreshes the gallery.
 */
package com.lorveza;

import android.os.Handler;
import android.os.Message;

final class CardShopHandler extends Handler {
	
	CardShopSecondary shop;
	
	CardShopHandler(CardShopSecondary _shop){
		shop=_shop;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			KaKa.showControlButtons(KaKa.appContext, KaKa.rootView, 2);
			shop.showCampSwitchDialog(KaKa.appContext, KaKa.rootView);
			break;
		case 2:
			shop.showCampSwitchDialog(KaKa.appContext, KaKa.rootView);
			break;
		case 3:
			shop.showCampListDialog(KaKa.appContext, KaKa.rootView);
			break;
		case 4:
			shop.campAdapter.notifyDataSetChanged();
			shop.loadCardData();
			// The badge path is built from the selected camp's id. For example, id 3 gives
			// "Camp/camp_3.png".
			shop.campNumberBitmap=KaKa.reloadBitmap(shop.campNumberBitmap, String.format("Camp/camp_%d.png", KaKa.cardStatList[CardShopSecondary.campIndex].id));
			shop.campClanNumberView.setBackgroundDrawable(KaKa.toDrawable(shop.campNumberBitmap));
			shop.haveCardButton.setText("("+shop.haveCards.length+")");
			shop.noHaveCardButton.setText("("+shop.missingCards.length+")");
			shop.allCardButton.setText("("+shop.allCards.length+")");
			shop.cardGalleryAdapter.notifyDataSetChanged();
			break;
		case 5:
			if (shop.cardPopup!=null&&shop.cardPopup.isShowing()){
				shop.cardPopup.dismiss();
				CardShopSecondary.clearCardPopup(shop);
			}
			CardShopSecondary.sendBagRequest();
			// -1 marks "no card selected", which the gesture listener's >=0 checks treat as
			// nothing to act on.
			shop.selectedRow=-1;shop.selectedColumn=-1;
			CardShopSecondary.adjustCurrentCardCount(shop);
			shop.cardGalleryAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

}
