/*
 * Shows one product's purchase page and runs the payment for a chosen quantity. launch stores the
 * product, app id and optional currency under message 7061 and opens page 604. When the page
 * shows, restoreState reads and removes that message, and bindData fills the price, limit and
 * subscription rows and computes the allowed maximum. The increase, decrease and buy buttons each
 * re-read the count field through parseCountInput before acting, which keeps buyCount between 1
 * and maxCount. The buy button hands the count to submitPurchase, which locks the controls until
 * the payment callback returns.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.method.HideReturnsTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdFeeInfo;
import com.nd.commplatform.entry.NdFeeInfoConsumer;
import com.nd.commplatform.entry.NdFeeInfoSubscribe;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.entry.NdVirtualCurrency;
import com.nd.commplatform.entry.NdVirtualCurrency.NdVirtualCurrencyType;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;
import com.nd.commplatform.entry.NdVirtualPayResult;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.text.DecimalFormat;

public class BuyProductView extends NdFrameInnerContent implements View.OnClickListener{

    /**
     * Keys for the three values launch puts into the message bundle and restoreState reads back.
     */
    private static final String PRODUCT_KEY = "Product";
    private static final String APP_KEY = "app";
    private static final String SPEC_KEY = "spec";
    
    ImageView iconView;
    private TextView nameText;
    private TextView originPriceText;
    private TextView salePriceText;
    private TextView validityText;
    private TextView authCountText;
    private TextView limitPeriodText;
    private TextView buyLimitText;
    private TextView descText;
    private ViewGroup specLayout;
    NdProductInfo productInfo;
    private int appId;
    private Button buyButton;
    private Button increaseButton;
    private Button decreaseButton;
    private EditText countEdit;
    /**
     * Upper bound for buyCount, recomputed by computeMaxCount; it stays 1 when the product has no
     * fee info or no consumer fee info.
     */
    private int maxCount = 1;
    /**
     * Quantity mirrored into countEdit; the increase, decrease and buy handlers first overwrite it
     * from the field text, so a typed value replaces the last button result.
     */
    int buyCount = 1;
    /**
     * String resource for the over-limit toast; 0 makes showLimitToast format the numeric maximum
     * and the unit instead.
     */
    private int limitMessageId = 0;
    ProgressBar progressBar;
    
    /**
     * Optional currency passed to launch; when set, prices are shown with its unit and name
     * instead of the plain price format.
     */
    private NdVirtualCurrency currency;

    public BuyProductView(Context context) {
        super(context);
    }

    public BuyProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public static void launch(int appId, NdProductInfo productInfo, NdVirtualCurrency spec){
        // Message id 7061 is the one restoreState reads, so this bundle carries the product from
        // the caller to the opened page.
        MessageBundle rd = new MessageBundle(7061);
        rd.put(PRODUCT_KEY, productInfo);
        rd.put(APP_KEY, appId);
        rd.put(SPEC_KEY, spec);
        // Page 604 is also passed as the first argument of the payment request in submitPurchase.
        PageRouter.openPage(604, rd);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.increaseButton) {
            // An unparsable field sets buyCount to maxCount; the field is rewritten with that
            // value and no step is applied.
            if (parseCountInput()) {
                countEdit.setText(String.valueOf(buyCount));
                return;
            }
            // At or above the limit the count is pinned to maxCount, e.g. a typed 15 with maxCount
            // 10 becomes 10 and the limit toast shows.
            if (buyCount >= maxCount) {
                buyCount = maxCount;
                showLimitToast();
            } else {
                buyCount++;
            }
        } else if (id == IdRes.decreaseButton) {
            if (parseCountInput()) {
                countEdit.setText(String.valueOf(buyCount));
                return;
            }
            // Zero also lands here, including a cleared field, since empty input parses as 0.
            if (buyCount <= 1) {
                ToastUtil.show(getContext(),getContext().getString(StringRes.minCountReachedFormat, productInfo.getUnit()));
                buyCount = 1;
                countEdit.setText(String.valueOf(buyCount));
                return;
            }
            buyCount--;
           // A typed value far above the limit survives the decrement, e.g. 50 with maxCount 10
           // gives 49 and is then pinned to 10.
           if(buyCount > maxCount){
               buyCount = maxCount;
               showLimitToast();
           }
        } else if (id == IdRes.buyButton) {
            if (parseCountInput()) {
                countEdit.setText(String.valueOf(buyCount));
                return;
            }
            // A cleared field parses to 0, so pressing buy resets the count to 1 instead of
            // submitting.
            if (buyCount <= 0) {
                buyCount = 1;
                countEdit.setText(String.valueOf(buyCount));
                ToastUtil.show(getContext(), getContext().getString(StringRes.minCountReachedFormat, productInfo.getUnit()));
                return;
            }
            if (buyCount > maxCount) {
                buyCount = maxCount;
                countEdit.setText(String.valueOf(buyCount));
                showLimitToast();
                return;
            }
            // The normalized count is written back before submitting so the field matches the
            // quantity sent to the payment request.
            countEdit.setText(String.valueOf(buyCount));
            submitPurchase();
            return;
        } else {
            return;
        }
        // Shared exit of the increase and decrease branches that shows the new count.
        countEdit.setText(String.valueOf(buyCount));
        return;
    }

    /**
     * 提交支付
     */
    private void submitPurchase() {
        // Runs only once a product has been restored; onClick has already checked the lower bound,
        // and the check here repeats it.
        if (productInfo != null) {
            if (buyCount <= 0) {
                ToastUtil.show(getContext(), StringRes.buyCountInvalid);
            } else {
                NdCallbackListener listener = new NdCallbackListener<NdVirtualPayResult>() {
                    @Override
                    public void callback(int resultCode, NdVirtualPayResult result) {
                        // Runs when the payment request reports back: the spinner is hidden and
                        // the controls are re-enabled for every result code.
                        BuyProductView.this.progressBar.setVisibility(View.GONE);
                        enableControls();
                        // -24003 时重新获取余额
                        if (resultCode != -24003) {
                            // On success with a zero error code, a custom-currency balance is
                            // reduced locally without calling loadBalance, e.g. a balance of 100
                            // minus 3 × 2.5 gives 92.5.
                            if (resultCode == 0 && result != null) {
                                if (result.getErrorCode() == 0) {
                                    NdVirtualCurrencyBalance myCurrency = BalanceHolder.getInstance().getCurrencyBalance();
                                    if (myCurrency != null) {
                                        NdVirtualCurrency currency = myCurrency.getCurrency();
                                        if (currency.getType() == NdVirtualCurrencyType.CUSTOM) {
                                            double balance = myCurrency.getBalance() - (buyCount * productInfo.getSalePrice());
                                            myCurrency.setBalance(balance);
                                        }
                                    }
                                }
                            }
                        } else {
                            BalanceHolder.getInstance().loadBalance(BuyProductView.this.getContext(), null, false);
                        }
                    }
                };
                // The listener is registered with the frame before the request is sent, and the
                // controls are disabled so the count cannot change while the payment is pending.
                addCallback(listener);
                progressBar.setVisibility(View.VISIBLE);
                disableControls();
                PlatformFacade.getInstance().requestProductPayment(604, productInfo, buyCount, getContext(),
                        listener);
            }
        }
    }

    /**
     * 使商品的所有控制按钮可用
     */
    final void enableControls() {
        increaseButton.setEnabled(true);
        decreaseButton.setEnabled(true);
        countEdit.setEnabled(true);
        buyButton.setEnabled(true);
    }

    /**
     * 使商品的所有控制按钮不可用（用于支付过程）
     */
    private void disableControls() {
        increaseButton.setEnabled(false);
        decreaseButton.setEnabled(false);
        countEdit.setEnabled(false);
        buyButton.setEnabled(false);
    }

    /**
     * 显示达到了购买数量最大值的提示框
     */
    private void showLimitToast() {
        // limitMessageId is 0 when a per-user limit applies, so the message states the exact
        // maximum with the product's unit.
        if(limitMessageId == 0){
            ToastUtil.show(getContext(),getContext().getString(StringRes.maxCountReachedFormat, maxCount, productInfo.getUnit()));
        }else{
            ToastUtil.show(getContext(),getContext().getString(limitMessageId));
        }
        
    }
    
    /**
     * 处理输入框输入的数字
     * @return true表示解析错误，buyCount被赋为maxCount。 false表示数字解析正确，buyCount被赋值为解析后的值。
     */
    private boolean parseCountInput(){
        try{
            String input = countEdit.getEditableText().toString().trim();
            if(input.length() == 0){
                buyCount = 0;
            }else{
                // A sign on its own, a decimal or a value beyond int range throws and goes to the
                // catch; a negative number such as -3 parses and returns false.
                buyCount = Integer.parseInt(input); 
            }
        }catch (Exception e) {
            // On failure the count is set to maxCount, so the caller writes the maximum into the
            // field.
            buyCount = maxCount;
            return true;
        }
        return false;
    }
    
    /**
     * 计算可购买的最大数量
     */
    private int computeMaxCount(){

        NdFeeInfo feeInfo = productInfo.getFeeInfo();
        // Without fee info or consumer info, maxCount is 1 and both buyCount and the field are
        // left unchanged.
        if(feeInfo == null){
            maxCount = 1;
        }else{
            NdFeeInfoConsumer feeInfoConsumer = feeInfo.getFeeInfoConsumer();
            if(feeInfoConsumer == null){
                maxCount = 1;
            }else{
                double price = productInfo.getSalePrice();
                // A sale price below about 0.011 counts as free: there is no numeric cap, and the
                // limit toast uses the free hint text.
                if(price - 0.01f < 0.001f){
                    limitMessageId = StringRes.maxCountHintFree;
                    maxCount = Integer.MAX_VALUE;
                }else{
                    // Otherwise the cap keeps quantity × price at most 1E6, e.g. a price of 2.5
                    // gives 1E6 / 2.5 = 400000 units; a negative result falls back to 1.
                    maxCount = (int) (1E6 / price);
                    limitMessageId = StringRes.maxCountHintAmount;
                    if(maxCount < 0){
                        maxCount = 1;
                    }
                }
                //按用户限制
                int maxByUser = feeInfoConsumer.getBuyLimitPerUser();
                // A per-user limit other than -1 replaces the price cap even when it is larger,
                // and clears limitMessageId so the toast shows the number.
                if(maxByUser != -1){
                    maxCount = maxByUser;
                    limitMessageId = 0;
                }
                // A limit of 0 or less makes the product unbuyable: the count becomes 0 and 0 is
                // returned. Otherwise the count restarts at 1.
                if(maxCount <= 0){
                    buyCount = 0;
                    countEdit.setText(String.valueOf(buyCount));
                    return 0;
                }else{
                    buyCount = 1;
                    countEdit.setText(String.valueOf(buyCount));
                    return maxCount;
                }
            }
        }
        return maxCount;
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View contentView = inflater.inflate(LayoutIds.buyProduct, null);
        return contentView;
    }

    @Override
    protected void initTitleBar() {
        Context context = super.getContext();
        showTitleBar = true;
        showBackButton = true;
        title = context.getString(StringRes.buyProductTitle);
        showRightButton = false;
        refreshVisible = false;
        showCloseButton = false;
    }

    @Override
    protected void initContentView(View root) {
        iconView = (ImageView) findViewById(IdRes.productIcon);
        specLayout = (ViewGroup) findViewById(IdRes.specLayout);
        increaseButton = (Button) findViewById(IdRes.increaseButton);
        // Only the three buttons use this view as their click listener; countEdit is read on each
        // click rather than watched.
        increaseButton.setOnClickListener(this);
        decreaseButton = (Button) findViewById(IdRes.decreaseButton);
        decreaseButton.setOnClickListener(this);
        countEdit = (EditText) findViewById(IdRes.countEdit);
        nameText = (TextView) findViewById(IdRes.productName);
        originPriceText = (TextView) findViewById(IdRes.originPrice);
        salePriceText = (TextView) findViewById(IdRes.salePrice);
        buyButton = (Button) findViewById(IdRes.buyButton);
        buyButton.setOnClickListener(this);
        validityText = (TextView) findViewById(IdRes.validity);
        authCountText = (TextView) findViewById(IdRes.authCount);
        limitPeriodText = (TextView)findViewById(IdRes.limitPeriod);
        buyLimitText = (TextView) findViewById(IdRes.buyLimit);
        descText = (TextView) findViewById(IdRes.description);
        progressBar = (ProgressBar) findViewById(IdRes.progressBar);
    }

    @Override
    protected void onShow(boolean mainContent, int msgId) {
        // When mainContent is true, state is restored and bound. Otherwise any active loading
        // dialog is dismissed and the loading state cleared.
        if (mainContent) {
            LoadingState.clear();
            restoreState();
            if (productInfo != null) {
                bindData();
            }
        }else{
            if (LoadingState.isActive()) {
                DialogHelper.dismiss();
                LoadingState.clear();
            }
        }
    }

    /**
     * 恢复计费点信息
     */
    private void restoreState() {
        MessageBundle rd = PageRouter.getMessage(7061);
        if (rd != null) {
            productInfo = (NdProductInfo) rd.get(PRODUCT_KEY);
            appId = (Integer)rd.get(APP_KEY);
            currency = (NdVirtualCurrency) rd.get(SPEC_KEY);
        }
        // The message is removed after reading, so a later show without a new launch keeps the
        // fields from the last bundle.
        PageRouter.removeMessage(7061);
    }

    private void bindData() {
        loadIcon();
        nameText.setText(productInfo.getProductName());
        if(currency == null){
            // Without a currency, both prices go through the priceFormat string with two decimals,
            // e.g. 2.5 becomes 2.50.
            originPriceText.setText(String.format(getContext().getString(StringRes.priceFormat), new DecimalFormat("0.00").format(productInfo.getOrignPrice())));
            salePriceText.setText(String.format(getContext().getString(StringRes.priceFormat), new DecimalFormat("0.00").format(productInfo.getSalePrice())));
        }else{
            // With a currency, each price is the two-decimal amount followed by the currency's
            // unit and name.
            StringBuilder sb = new StringBuilder();
            sb.append(new DecimalFormat("0.00").format(productInfo.getOrignPrice()));
            sb.append(currency.getUnit());
            sb.append(currency.getName());
            originPriceText.setText(sb.toString());
            sb.delete(0, sb.length());
            sb.append(new DecimalFormat("0.00").format(productInfo.getSalePrice()));
            sb.append(currency.getUnit());
            sb.append(currency.getName());
            salePriceText.setText(sb.toString());
        }//货币形式
        // computeMaxCount also resets buyCount and the field. A result of 0 hides specLayout and
        // the buy button; a result of 1 hides only specLayout and shows 1 in the field.
        int maxCount = computeMaxCount();
        if(maxCount <= 0){//无法购买
            specLayout.setVisibility(View.GONE);
            buyButton.setVisibility(View.GONE);
        }else if(maxCount == 1){//直接购买
            countEdit.setText(String.valueOf(maxCount));
            specLayout.setVisibility(View.GONE);
        }
        NdFeeInfo feeInfo = productInfo.getFeeInfo();
        if(feeInfo != null){
            NdFeeInfoConsumer feeInfoConsumer = feeInfo.getFeeInfoConsumer();
            if(feeInfoConsumer != null){
                //buyLimitText:消费者可购买总数量
                if(feeInfoConsumer.getBuyLimitPerUser() != -1){
                    buyLimitText.setText(String.format(getContext().getString(StringRes.buyLimitPerUserFormat),
                            feeInfoConsumer.getBuyLimitPerUser(), productInfo.getUnit()));
                }
                
                //limitPeriodText:限制时间段
                String[] limitTimePeriodStrings = feeInfoConsumer.getLimitTimePeriod();
                StringBuilder sb = new StringBuilder();
                if(limitTimePeriodStrings != null){
                    // Periods are joined with commas, e.g. two periods a and b give a,b. With none
                    // the text stays empty, and the row is hidden below.
                    for(String str : limitTimePeriodStrings){
                        if(sb.length() == 0){
                            sb.append(String.format("%s", str));
                        }else{
                            sb.append(String.format(",%s", str));
                        }
                    }
                }
                limitPeriodText.setText(sb.toString());
                
                
            }
            NdFeeInfoSubscribe feeInfoSubscribe = feeInfo.getFeeInfoSubscribe();
            if(feeInfoSubscribe != null){
                //authCountText:每个商品的授权数
                int authCountPerGoods = feeInfoSubscribe.getAuthCntPerGoods();
                // A negative per-goods count shows the unlimited string instead of a number.
                if(authCountPerGoods >= 0){
                    authCountText.setText(String.format(getContext().getString(StringRes.authCountFormat), String.valueOf(authCountPerGoods)));
                }else{
                  authCountText.setText(String.format(getContext().getString(StringRes.authCountFormat),
                          getContext().getString(StringRes.authCountUnlimited)));
                }
               
              //validityText:计费点有效时间限制
              validityText.setText(String.format(getContext().getString(StringRes.validityFormat), feeInfoSubscribe.getTimeLong()));  
            }
            
            //设置可支持信息显示
            int feeType = productInfo.getFeeInfo().getFeeType();
            //包月Layout
            if((feeType & 2) != 0){
                // With fee-type bit 2 set, each subscription row stays unless its text is blank;
                // without the bit both rows are hidden. For example, fee type 6 keeps both the
                // subscription rows and the limit rows.
                if(authCountText.getText().toString().trim().equals("")){
                    ((ViewGroup)authCountText.getParent()).setVisibility(View.GONE);
                }
                if(validityText.getText().toString().trim().equals("")){
                    ((ViewGroup)validityText.getParent()).setVisibility(View.GONE);
                }
            }else{
                ((ViewGroup)authCountText.getParent()).setVisibility(View.GONE);
                ((ViewGroup)validityText.getParent()).setVisibility(View.GONE);
            }
            //限制Layout
            if((feeType & 4) != 0){
                // Bit 4 applies the same rule to the limit-period row and the per-user limit row.
                if(limitPeriodText.getText().toString().trim().equals("")){
                    ((ViewGroup)limitPeriodText.getParent()).setVisibility(View.GONE);
                }
                if(buyLimitText.getText().toString().trim().equals("")){
                    ((ViewGroup)buyLimitText.getParent()).setVisibility(View.GONE);
                }
            }else{
                ((ViewGroup)limitPeriodText.getParent()).setVisibility(View.GONE);
                ((ViewGroup)buyLimitText.getParent()).setVisibility(View.GONE);
            }
        }else{
            ((ViewGroup)authCountText.getParent()).setVisibility(View.GONE);
            ((ViewGroup)validityText.getParent()).setVisibility(View.GONE);
            ((ViewGroup)limitPeriodText.getParent()).setVisibility(View.GONE);
            ((ViewGroup)buyLimitText.getParent()).setVisibility(View.GONE);
        }
        
        descText.setText(productInfo.getDesc());
        // HideReturnsTransformationMethod stops carriage-return characters in the description from
        // being displayed.
        descText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    private void loadIcon() {
        final String productId = productInfo.getProductId();
        final String checkSum = productInfo.getCheckSum();
        AccountManager am = AccountManager.getInstance();
        NdCallbackListener listener = new NdCallbackListener<NdIcon>() {
            public void callback(int resultCode, NdIcon icon) {
                if (icon != null) {
                    Bitmap bitmap = icon.getImg();
                    if (bitmap != null && productInfo != null) {
                        // The checksum returned with the image is saved on the product; a callback
                        // that arrives after productInfo is cleared changes nothing.
                        productInfo.setCheckSum(icon.getCheckSum());
                        iconView.setImageBitmap(bitmap);
                    }
                }
            }
        };
        // This page requests icon type 2; the list presenter requests type 1.
        am.loadIcon(productId, checkSum, 2, super.getContext(), listener);
    }
}
