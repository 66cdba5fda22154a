/*
 * Runs the card shop's UI updates on the handler's thread, keyed by message.what. Listeners post 1
 * and 10, which toggle the shop's ready flag as a pair. Cases 4 to 6 switch the main tab, 30 sends
 * the activation form, and 11, 20, 41 and 42 report payment and purchase results. The remaining
 * cases reset button states or refresh the group list. All state lives in the shop instance and
 * CardShop statics, so senders only choose which what to send.
 */
package com.lorveza;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

final class CardShopMessageHandler extends Handler
{
    final CardShop shop;
    CardShopMessageHandler(final CardShop shop) {
        super();
        this.shop = shop;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 1: {
                // Acts only after a 10 has set ready. It shows the control buttons in mode 2 and
                // clears ready, so further 1 messages do nothing until another 10 arrives.
                if (this.shop.ready) {
                    KaKa.showControlButtons(KaKa.appContext, KaKa.rootView, 2);
                    this.shop.ready = false;
                    break;
                }
                break;
            }
            case 2: {
                // Clears the pressed look on all five main tab buttons.
                this.shop.cardButton.setPressed(false);
                this.shop.groupButton.setPressed(false);
                this.shop.shopButton.setPressed(false);
                this.shop.pawnButton.setPressed(false);
                this.shop.rechargeButton.setPressed(false);
                break;
            }
            case 3: {
                this.shop.groupLoadButton.setPressed(false);
                this.shop.groupDeleteButton.setPressed(false);
                // 0 is View.VISIBLE; the load and delete buttons are unpressed and shown again.
                this.shop.groupLoadButton.setVisibility(0);
                this.shop.groupDeleteButton.setVisibility(0);
                break;
            }
            case 4: {
                // Each tab case sets layoutState first because updateTabState reads it at the end.
                // The chosen tab's button gets images 2 and 3 and the other four get 0 and 1. Only
                // tab 0 also calls splitCampItems before the redraw.
                CardShop.layoutState = 0;
                this.shop.splitCampItems();
                this.shop.sendMessage(2);
                this.shop.cardButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(this.shop.cardButtonImages[2], this.shop.cardButtonImages[3]));
                this.shop.groupButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(this.shop.groupButtonImages[0], this.shop.groupButtonImages[1]));
                this.shop.shopButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(this.shop.shopButtonImages[0], this.shop.shopButtonImages[1]));
                this.shop.pawnButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(this.shop.pawnButtonImages[0], this.shop.pawnButtonImages[1]));
                this.shop.rechargeButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(this.shop.rechargeButtonImages[0], this.shop.rechargeButtonImages[1]));
                CardShop.updateTabState(this.shop, CardShop.layoutState);
                break;
            }
            case 5: {
                CardShop.layoutState = 1;
                this.shop.sendMessage(2);
                this.shop.cardButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(this.shop.cardButtonImages[0], this.shop.cardButtonImages[1]));
                this.shop.groupButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(this.shop.groupButtonImages[2], this.shop.groupButtonImages[3]));
                this.shop.shopButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(this.shop.shopButtonImages[0], this.shop.shopButtonImages[1]));
                this.shop.pawnButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(this.shop.pawnButtonImages[0], this.shop.pawnButtonImages[1]));
                this.shop.rechargeButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(this.shop.rechargeButtonImages[0], this.shop.rechargeButtonImages[1]));
                CardShop.updateTabState(this.shop, CardShop.layoutState);
                break;
            }
            case 6: {
                CardShop.layoutState = 2;
                this.shop.sendMessage(2);
                this.shop.cardButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(this.shop.cardButtonImages[0], this.shop.cardButtonImages[1]));
                this.shop.groupButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(this.shop.groupButtonImages[0], this.shop.groupButtonImages[1]));
                this.shop.shopButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(this.shop.shopButtonImages[2], this.shop.shopButtonImages[3]));
                this.shop.pawnButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(this.shop.pawnButtonImages[0], this.shop.pawnButtonImages[1]));
                this.shop.rechargeButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(this.shop.rechargeButtonImages[0], this.shop.rechargeButtonImages[1]));
                CardShop.updateTabState(this.shop, CardShop.layoutState);
                break;
            }
            case 7: {
                this.shop.mallCardButton.setPressed(false);
                this.shop.mallVipButton.setPressed(false);
                break;
            }
            case 8: {
                this.shop.showCurrentGroup();
                this.shop.buildGroupItems();
                // Setting lastSelection to -1 clears any remembered row before
                // notifyDataSetChanged redraws the rebuilt group list.
                CardShop.lastSelection = -1;
                CardShop.groupAdapter.notifyDataSetChanged();
                break;
            }
            case 9: {
                // Clears the pending group and camp, then updates the selected goods with false;
                // case 42 does the same with true.
                this.shop.pendingGroup = -1;
                this.shop.pendingCamp = -1;
                this.shop.updateGoodsSelection(this.shop.selectedGoods, false);
                break;
            }
            case 10: {
                // Runs prepareRefresh only on the first 10 after ready was cleared. The touch
                // listeners send 10 on every event, so the flag keeps it from repeating.
                if (!this.shop.ready) {
                    CardShop.prepareRefresh();
                    this.shop.ready = true;
                    break;
                }
                break;
            }
            case 11: {
                String s = null;
                String s2 = null;
                // resultCode 0 reports the coins added and the new total, and 1 reports the
                // server's error text. Any other code passes a null title and message to
                // showPaymentResult.
                if (KaKa.paidResultInfo.resultCode == 0) {
                    s = "支付成功";
                    s2 = "本次充值" + KaKa.paidResultInfo.coinsAdded + "金币,总金币：" + KaKa.paidResultInfo.totalCoins;
                }
                else if (KaKa.paidResultInfo.resultCode == 1) {
                    s = "支付失败";
                    s2 = KaKa.paidResultInfo.errorMessage;
                }
                CardShop.showPaymentResult(this.shop, KaKa.appContext, s, s2);
                break;
            }
            case 20: {
                this.shop.pendingGroup = -1;
                this.shop.pendingCamp = -1;
                this.shop.showMessage("购买成功");
                break;
            }
            case 30: {
                final Map<String, String> map = new HashMap<String, String>();
                // The form carries the player id as text plus the raw card number and password
                // from the two inputs. It is posted to the activation handler under KaKa.httpBase.
                map.put("in_player_sn", new StringBuilder(String.valueOf(KaKa.playerData.playerId)).toString());
                map.put("in_card_sn", this.shop.cardNumberInput.getText().toString());
                map.put("in_card_pw", this.shop.cardPasswordInput.getText().toString());
                MainActivity.postForm(KaKa.httpBase + "Api/ActivateCard.ashx", map);
                break;
            }
            case 41: {
                this.shop.showMessage(KaKa.paidResultInfo.errorMessage);
                break;
            }
            case 42: {
                // An exact match with the insufficient-gold text opens the purchase dialog and
                // keeps the pending group and camp. Any other message clears them and updates the
                // goods selection with true.
                if (this.shop.purchaseMessage.equals("你的金币不足，可以通过充值或卡牌交易来获得更多金币。")) {
                    KaKa.showPurchaseDialog(this.shop.purchaseMessage, KaKa.appContext);
                    break;
                }
                this.shop.pendingGroup = -1;
                this.shop.pendingCamp = -1;
                this.shop.updateGoodsSelection(this.shop.selectedGoods, true);
                break;
            }
        }
    }
}
