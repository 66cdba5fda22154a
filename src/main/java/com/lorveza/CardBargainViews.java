/*
 * Holds references to one set of image, text and button widgets, with a back-reference to the
 * CardBargain passed in. Every widget field is public and is filled in by other code, since the
 * constructor sets only owner.
 */
package com.lorveza;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class CardBargainViews {
	final CardBargain owner;

	public ImageView frameImage;
	public ImageView badgeImage;
	public TextView priceText;//售价
	public Button sellButton;
	public ImageView lineImage;
	public TextView nameText;//名字
	public TextView countText;
	public TextView titleText;//标题
	public ImageView cardImage;//卡牌图
	public ImageView cornerImage;//角
	public ImageView iconImage;
	public ImageView starImage;
	public TextView descText;//描述
	public Button useButton;//使用
	public ImageView coverImage;
	public Button actionButton;
	public ImageView markImage;
	public ImageView tagImage;
	public Button buyButton;//购买
	public ImageView stampImage;

	public CardBargainViews(CardBargain cardBargain)
	{
		super();
		owner = cardBargain;
	}

}
