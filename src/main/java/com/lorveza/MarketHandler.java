/*
 * Carries market screen updates onto the thread that created the handler, keyed by msg.what. Codes
 * 1, 4 and 7 open the camp list popup and code 3 opens the camp list dialog. Codes 5 and 7 reload
 * the market cards and the tab counts, codes 8 to 10 refresh the selling list, and codes 9 and 10
 * show a message first. Unknown codes are ignored.
 */
package com.lorveza;

import android.os.Handler;
import android.os.Message;

final class MarketHandler extends Handler {
	final CardMarket owner;

	MarketHandler(CardMarket market) {
		super();
		owner = market;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case 1: {
			KaKa.showControlButtons(KaKa.appContext, KaKa.rootView, 3);
			owner.showCampListPopup(KaKa.appContext, KaKa.rootView);
			break;
		}
		case 2: {
			// Code 2 only clears the buy button's pressed look.
			owner.buyButton.setPressed(false);
			break;
		}
		case 3: {
			owner.showCampListDialog(KaKa.appContext, KaKa.rootView);
			break;
		}
		case 4: {
			owner.showCampListPopup(KaKa.appContext, KaKa.rootView);
			break;
		}
		case 5: {
			owner.campAdapter.notifyDataSetChanged();
			owner.loadMarketCards();
			// Each tab label shows the length of its array in parentheses, for example "(12)".
			owner.noHaveTab.setText("(" + CardMarket.noHaveCards.length + ")");
			owner.allTab.setText("(" + CardMarket.allCards.length + ")");

			// selectedCamp must be a valid index into campImages here, or this line throws.
			owner.clanShowView.setBackgroundDrawable(KaKa.toDrawable(
					owner.campImages[CardMarket.selectedCamp].image));
			CardMarket.cardAdapter.notifyDataSetChanged();
			break;
		}
		case 6: {
			CardMarket.showBuyDialog(owner, KaKa.buyCardInfo);
			break;
		}
		case 7: {
			owner.showCampListPopup(KaKa.appContext, KaKa.rootView);
			owner.loadMarketCards();
			owner.noHaveTab.setText("(" + CardMarket.noHaveCards.length + ")");
			owner.allTab.setText("(" + CardMarket.allCards.length + ")");
			CardMarket.cardAdapter.notifyDataSetChanged();
			break;
		}
		case 8: {
			CardMarket.refreshSellingCards(owner);
			break;
		}
		case 9: {
			owner.showMessageDialog(KaKa.appContext, "收取成功");
			CardMarket.refreshSellingCards(owner);
			break;
		}
		case 10: {
			owner.showMessageDialog(KaKa.appContext, "退回成功");
			CardMarket.refreshSellingCards(owner);
			break;
		}
		}
		return;
	}
}
