/*
 * Fills one goods list row from a product and an optional currency: price, name, description, a
 * status badge and an icon loaded asynchronously. reset and bind both cancel any pending icon
 * request first, so iconCallback holds at most the listener for the product currently shown. The
 * badge is chosen inside loadIcon, with stock count taking precedence over time-limit periods and
 * both over the price difference.
 */
package com.nd.commplatform.parcel;

import android.graphics.Bitmap;
import android.text.method.HideReturnsTransformationMethod;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdFeeInfo;
import com.nd.commplatform.entry.NdFeeInfoConsumer;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.entry.NdVirtualCurrency;
import com.nd.commplatform.widget.goods.NdGoodsListItem;

import java.text.DecimalFormat;

public class GoodsItemPresenter extends BaseItemHolder{
    
    /**
     * Badge kinds returned by getStatusType; STATUS_NONE clears the badge.
     */
    private static final int STATUS_NONE = 0;
    private static final int STATUS_SOLD_OUT = 1;
    private static final int STATUS_IN_STOCK = 2;
    private static final int STATUS_TIME_LIMITED = 3;
    private static final int STATUS_DISCOUNT = 4;
    
    NdGoodsListItem item;
    NdProductInfo product;
    /**
     * Listener of the outstanding icon request, kept so that cancelIconLoad can destroy it when
     * the row is reset or rebound.
     */
    private NdCallbackListener iconCallback;
    private NdVirtualCurrency currency;
    
    public GoodsItemPresenter(NdGoodsListItem item){
        this.item = item;
    }

    public void reset() {
        cancelIconLoad();
        product = null;
        item.iconView.setImageResource(DrawableIds.defaultGoodsIcon);
        item.badgeView.setImageBitmap(null);
        // reset shows the default goods name, while bind with a null product leaves the name
        // empty.
        item.nameView.setText(StringRes.defaultGoodsName);
        item.priceView.setText("");
        item.descView.setText("");
    }

    public void bind(NdProductInfo product, NdVirtualCurrency currentSpec) {
        cancelIconLoad();
        this.product = product;
        this.currency = currentSpec;
        if (this.product != null) {
            // The price text is the two-decimal sale price, through priceFormat when there is no
            // currency, or followed by the currency unit and name, e.g. 2.5 shows as 2.50.
            if (this.currency == null) {
                String moneyUnit = item.getContext().getString(StringRes.priceFormat);
                item.priceView.setText(String.format(moneyUnit, new DecimalFormat("0.00").format(this.product.getSalePrice())));
            } else {
                // 货币形式
                String price = new DecimalFormat("0.00").format(this.product.getSalePrice());
                String massUnit = this.currency.getUnit();
                String currencyName = this.currency.getName();
                item.priceView.setText(price + massUnit + currencyName);
            }
           
            item.descView.setText(product.getDesc());
            item.descView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            item.nameView.setText(product.getProductName());
            loadIcon();
        }else{
            item.iconView.setImageResource(DrawableIds.defaultGoodsIcon);
            item.badgeView.setImageBitmap(null);
            item.nameView.setText("");
            item.priceView.setText("");
            item.descView.setText("");
        }
    }
    
    private int getStatusType(NdProductInfo product){
        int statusType = STATUS_NONE;
        NdFeeInfo feeInfo = product.getFeeInfo();
        if(feeInfo != null){
            NdFeeInfoConsumer NdFeeInfoConsumer = feeInfo.getFeeInfoConsumer();
            if(NdFeeInfoConsumer != null){
                int stockCount = NdFeeInfoConsumer.getStockCount();
                // Stock 0 means sold out and a positive count means in stock. A negative count
                // falls through to the time-limit check, which needs at least one period.
                if (stockCount == 0) {
                    statusType = STATUS_SOLD_OUT;
                  }
                  else if (stockCount > 0) {
                    statusType = STATUS_IN_STOCK;
                  }else{
                      String[] strings = NdFeeInfoConsumer.getLimitTimePeriod();
                      if(strings != null && strings.length > 0){
                          statusType = STATUS_TIME_LIMITED;
                      }
                  }
            }
        }
        // A discount applies only when no stock or time status was found and the original price
        // exceeds the sale price by 0.001 or more, e.g. 10 against 8.
        if(statusType == STATUS_NONE){
          double priceDiff = product.getOrignPrice() - product.getSalePrice();
          if (priceDiff >= 0.001f) {
              statusType = STATUS_DISCOUNT;
            }
        }
        return statusType;
    }
    
    private void loadIcon() {
        item.iconView.setImageResource(DrawableIds.defaultGoodsIcon);
        if (product == null) {
            return;
        }
        final String productId = product.getProductId();
        // A null product id ends the method before the badge is set, so the badge keeps whatever
        // image it showed before.
        if (productId == null) {
            return;
        }
        String checkSum = product.getCheckSum();
        // A null checksum is sent as an empty string.
        if (checkSum == null) {
            checkSum = "";
        }
        int statusType = getStatusType(product);
        switch(statusType){
            case STATUS_SOLD_OUT:
                item.badgeView.setImageResource(DrawableIds.badgeSoldOut);
                break;
            case STATUS_IN_STOCK:
                item.badgeView.setImageResource(DrawableIds.badgeInStock);
                break;
            case STATUS_TIME_LIMITED:
                item.badgeView.setImageResource(DrawableIds.badgeTimeLimited);
                break;
            case STATUS_DISCOUNT:
                item.badgeView.setImageResource(DrawableIds.badgeDiscount);
                break;
            default:
                item.badgeView.setImageBitmap(null);
        }
        
        AccountManager am = AccountManager.getInstance();
        iconCallback = new NdCallbackListener<NdIcon>() {
            public void callback(int resultCode, NdIcon icon) {
                if (icon != null) {
                    Bitmap bitmap = icon.getImg();
                    // The image is applied only while a product is bound, and the returned
                    // checksum is stored on that product.
                    if (bitmap != null && product != null) {
                        product.setCheckSum(icon.getCheckSum());
                        item.iconView.setImageBitmap(bitmap);
                    }
                }
            }
        };
        // List rows request icon type 1.
        am.loadIcon(productId, checkSum, 1, item.getContext(), iconCallback);
    }
    
    private void cancelIconLoad(){
        if (iconCallback != null) {
            // destroy is called on the old listener and the field is cleared, so the next load
            // creates a new listener.
            iconCallback.destroy();
            iconCallback = null;
        }
    }
}
