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
		// Codes 1 to 10 each update one part of the market screen. Any other code is ignored.
		switch(msg.what) {
		case 1: {
			KaKa.showControlButtons(KaKa.appContext, KaKa.rootView, 3);
			owner.loadMarket(KaKa.appContext, KaKa.rootView);
			break;
		}
		case 2: {
			owner.confirmButton.setPressed(false);
			break;
		}
		case 3: {
			owner.showMarketDialog(KaKa.appContext, KaKa.rootView);
			break;
		}
		case 4: {
			owner.loadMarket(KaKa.appContext, KaKa.rootView);
			break;
		}
		case 5: {
			owner.campListAdapter.notifyDataSetChanged();
			owner.refreshCounts();
			owner.sellTab.setText("(" + CardMarket.noHaveCards.length + ")");
			owner.buyTab.setText("(" + CardMarket.allCards.length + ")");

			// selectedCampIndex must be a valid index into campItems here.
			owner.campSelectView.setBackgroundDrawable(KaKa.toDrawable(
					owner.campItems[CardMarket.selectedCampIndex].image));
			CardMarket.cardAdapter.notifyDataSetChanged();
			break;
		}
		case 6: {
			owner.showBuyResult(KaKa.buyCardInfo);
			break;
		}
		case 7: {
			// Unlike cases 1 and 4, this case loads into refreshView and not into the root view.
			owner.loadMarket(KaKa.appContext, owner.refreshView);
			owner.refreshCounts();
			owner.sellTab.setText("(" + CardMarket.noHaveCards.length + ")");
			owner.buyTab.setText("(" + CardMarket.allCards.length + ")");
			CardMarket.cardAdapter.notifyDataSetChanged();
			break;
		}
		case 8: {
			owner.refreshMarket();
			break;
		}
		case 9: {
			// Cases 9 and 10 show a notice first, then refresh like case 8.
			owner.showMessage("收取成功");
			owner.refreshMarket();
			break;
		}
		case 10: {
			owner.showMessage("退回成功");
			owner.refreshMarket();
			break;
		}
		}
		return;
	}
}
