/*
 * Shows one camp's cards as a swipeable gallery with three filter tabs (owned, not owned, all). A
 * per-card popup lets the player view the card or move it into or out of the current card bag, and
 * the matching binary requests go to the server through KaKa. onCreate copies its mode from intent
 * extras into static fields and loads every bitmap. It then builds allCards from KaKa.dbCharList
 * and splits it into haveCards and missingCards, which the gallery adapter and tab labels read.
 * All three arrays share the same CardItem objects, so a count changed through one list shows in
 * the others, and onDestroy recycles the bitmaps loaded here.
 */
package com.lorveza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Timer;

import net.PacketHeader;

public class CardShopSecondary extends Activity{
	
	static TextView statusText;
	public static ResultWaitThread cardShopData;//接收到服务器返回的卡片数据
	/**
	 * Bag serial number written into the bag and card-operation requests; onKeyDown treats 0 as
	 * the single-card return and any other value as a team bag return.
	 */
	public static long bagSn = 0;
	public static int layoutState = 0;
	/**
	 * A value of 3 from the extras is folded into 1 in onCreate, and onKeyDown acts only on 0 and
	 * 1, so any other value makes the back key do nothing.
	 */
	public static int returnState = 0;//从二级界面的哪个按钮进入到返回主界面
	/**
	 * Used as the index into KaKa.bagList when requestGroupCards picks the bag serial it sends, so
	 * it must be a valid position in that list.
	 */
	public static int groupIndex = 0;//团队索引
	/**
	 * 0 selects haveCards, 1 selects missingCards and any other value allCards; the tab drawing,
	 * the count adjustment and the selection lookup all branch on it the same way.
	 */
	public static int campListState = 0;//军团列表状态
	/**
	 * Read from the extras first, then possibly replaced by loadCampImages; it chooses the camp
	 * icon in the button bar and the preselected row of the camp list.
	 */
	public static int campIndex = 0;//军团索引
	/**
	 * Read by adjustCardCount to pick the direction of the change, and by requestCardOperation for
	 * the waiting text unless bargainReady is set.
	 */
	public static boolean addingCard = true;//true为增加，false为减少
	
	public static Handler handler = new BalanceTextHandler();
	
	//军团列表弹出框
	PopupWindow campListPopup;//军团列表弹出框
	PopupWindow showCampPopup;//显示军团信息弹出框
	CampListDialogAdapter campAdapter;
	private ListView campListView;
	//界面控件
	Button haveCardButton;
	Button noHaveCardButton;
	Button allCardButton;
	private Button returnButton;
	ImageView campClanNumberView;
	View anchorView;
	//所有卡片的操作弹出框
	PopupWindow cardPopup;
	private Bitmap backgroundBitmap;
	Bitmap campNumberBitmap;
	private Bitmap returnNormalBitmap;
	private Bitmap returnPressedBitmap;
	//卡片画廊背景
	Bitmap cardGalleryBgBitmap;
	//有卡拥有群卡数目标志
	Bitmap haveCardMarkBitmap;
	Bitmap noHaveCardMarkBitmap;
	Bitmap groupCardMarkBitmap;
	//军团列表
	Bitmap clanListBgBitmap;
	Bitmap campBgBitmap;
	private Bitmap campListDialogBitmap;
	private Bitmap showBtnNormalBitmap;
	private Bitmap showBtnPressedBitmap;
	private Bitmap disabledBtnNormalBitmap;
	private Bitmap disabledBtnPressedBitmap;
	Bitmap banLogoBitmap;
	//卡片操作对话框
	private Bitmap cardDialogBgBitmap;
	private Bitmap viewBtnNormalBitmap;
	private Bitmap viewBtnPressedBitmap;
	private Bitmap joinBtnNormalBitmap;
	private Bitmap joinBtnPressedBitmap;
	private Bitmap quitBtnNormalBitmap;
	private Bitmap quitBtnPressedBitmap;
	Context context;
	Timer refreshTimer;
	LayoutInflater inflater;
	private View rootView;
	private LinearLayout topLayout;
	private Gallery cardGallery;
	//数据
	int readyState = 0;//是否加载完毕
	/**
	 * Position of the tapped card, -1 until set; getSelectedCardState turns it into an array index
	 * as row * 8 + column.
	 */
	int selectedRow = -1, selectedColumn = -1;
	//所有卡片数据
	int cardTotal = KaKa.dbCharCount;
	CardItem[] allCards = new CardItem[cardTotal];
	
	//拥有的卡片数据
	int haveCount = 0;
	/**
	 * Sized exactly to haveCount by splitCardsByHave and holding the same objects as allCards.
	 */
	CardItem[] haveCards;
	
	//未拥有卡片数据
	int missingCount = 0;
	CardItem[] missingCards;
	//军团
	private int campCount = KaKa.cardStatCount; // 最大军团
	/**
	 * One icon holder per camp; loadCampImages fills entries up to KaKa.cardStatCount and
	 * onDestroy skips entries that are still null.
	 */
	CardImageHolder[] campItems = new CardImageHolder[campCount];
	int scrollOffset = 0;
	
	//卡片画廊
	CampCardGalleryAdapter cardGalleryAdapter;
	boolean loadingFlag = false;
	/**
	 * Four frames per tab button: 0 and 1 are the normal and pressed frames of an inactive tab, 2
	 * and 3 those of the active tab, as chosen in onCreate.
	 */
	Bitmap [] allCardBtnBitmaps = new Bitmap[4];
	Bitmap [] haveCardBtnBitmaps = new Bitmap[4];
	Bitmap [] noHaveCardBtnBitmaps = new Bitmap[4];
	
	public Handler messageHandler = new CardShopHandler(this);
	
	GestureDetector gestureDetector = new GestureDetector(new ShopGestureListener(this));
	
	//创建画廊中的单张卡片视图
	static LinearLayout createCardView(CardShopSecondary secondary, int index, CardItem[] cards)
	{
		// Inflates one gallery cell for cards[index], so index must be a valid position in cards;
		// each child is sized from the card's own bitmap and placed at a fixed scaled offset
		// inside the cell.
		LinearLayout layout = (LinearLayout) secondary.inflater.inflate(R.layout.camp_card_gallery_card_layout,
				null).findViewById(R.id.camp_card_gallery_card_layout);
		CardViewHolder holder = new CardViewHolder(secondary);
		holder.roleImage = (ImageView) layout.findViewById(R.id.camp_card_db_sn);
		holder.selectedBgImage = (ImageView) layout.findViewById(R.id.card_selected_bg);
		holder.raceImage = (ImageView) layout.findViewById(R.id.camp_card_clan_sn);
		holder.nameText = (TextView) layout.findViewById(R.id.camp_card_char_name);
		holder.powerText = (TextView) layout.findViewById(R.id.camp_card_char_power);
		holder.damageText = (TextView) layout.findViewById(R.id.camp_card_char_damage);
		holder.levelImage = (ImageView) layout.findViewById(R.id.camp_card_level);
		holder.skillText = (TextView) layout.findViewById(R.id.camp_card_char_abi_text);
		holder.bonusSkillText = (TextView) layout.findViewById(R.id.camp_card_char_abi_bon_text);
		holder.haveMarkImage = (ImageView) layout.findViewById(R.id.camp_card_have_mark);
		holder.haveCountText = (TextView) layout.findViewById(R.id.camp_card_have_count);
		holder.groupMarkImage = (ImageView) layout.findViewById(R.id.group_card_mark_img);
		holder.banLogoImage = (ImageView) layout.findViewById(R.id.ban_logo);
		// The holder goes into the tag so the child views can be reached from the cell later
		// without another findViewById search.
		layout.setTag(holder);
		KaKa.setAbsoluteLayout(holder.roleImage, KaKa.scaleWidth(cards[index].roleBitmap), KaKa.scaleHeight(cards[index].roleBitmap), KaKa.scaleDp(3.3F), KaKa.toScaledPixels(12.0F));
		holder.roleImage.setBackgroundDrawable(KaKa.toDrawable(cards[index].roleBitmap));
		KaKa.setAbsoluteLayout(holder.selectedBgImage, KaKa.scaleWidth(cards[index].selectedBgBitmap), KaKa.scaleHeight(cards[index].selectedBgBitmap), KaKa.scaleDp(3.3F), KaKa.toScaledPixels(2.7F));
		holder.selectedBgImage.setBackgroundDrawable(KaKa.toDrawable(cards[index].selectedBgBitmap));
		KaKa.setAbsoluteLayout(holder.raceImage, KaKa.scaleWidth(cards[index].raceBitmap), KaKa.scaleHeight(cards[index].raceBitmap), KaKa.scaleDp(52.0F), KaKa.toScaledPixels(5.5F));
		holder.raceImage.setBackgroundDrawable(KaKa.toDrawable(cards[index].raceBitmap));
		KaKa.setAbsoluteLayout(holder.nameText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, KaKa.scaleDp(6.7F), KaKa.toScaledPixels(4.0F));
		KaKa.setScaledTextSize(holder.nameText, 10);
		holder.nameText.setText(cards[index].name);
		KaKa.setAbsoluteLayout(holder.powerText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, KaKa.scaleDp(8.0F), KaKa.toScaledPixels(14.0F));
		KaKa.setScaledTextSize(holder.powerText, 11);
		holder.powerText.setText(cards[index].power);
		KaKa.setAbsoluteLayout(holder.damageText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, KaKa.scaleDp(16.0F), KaKa.toScaledPixels(14.0F));
		KaKa.setScaledTextSize(holder.damageText, 11);
		holder.damageText.setText(cards[index].damage);
		KaKa.setAbsoluteLayout(holder.levelImage, KaKa.scaleWidth(cards[index].levelBitmap), KaKa.scaleHeight(cards[index].levelBitmap), KaKa.scaleDp(5.3F), KaKa.toScaledPixels(50.0F));
		holder.levelImage.setBackgroundDrawable(KaKa.toDrawable(cards[index].levelBitmap));
		KaKa.setAbsoluteLayout(holder.skillText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, KaKa.scaleDp(16.7F), KaKa.toScaledPixels(59.0F));
		KaKa.setScaledTextSize(holder.skillText, 12);
		holder.skillText.setText(cards[index].skillText);
		KaKa.setAbsoluteLayout(holder.bonusSkillText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, KaKa.scaleDp(16.7F), KaKa.toScaledPixels(69.7F));
		KaKa.setScaledTextSize(holder.bonusSkillText, 12);
		holder.bonusSkillText.setText(cards[index].bonusSkillText);
		// loadCardData only ever sets ownState to 0 or 1; a card with any other value would keep
		// this mark without a background.
		KaKa.setAbsoluteLayout(holder.haveMarkImage, KaKa.scaleWidth(secondary.haveCardMarkBitmap), KaKa.scaleHeight(secondary.haveCardMarkBitmap), KaKa.scaleDp(28.0F), KaKa.toScaledPixels(1.3F));
		// 拥有标志：0为拥有，1为未拥有
		if (cards[index].ownState == 0)
		{
			holder.haveMarkImage.setBackgroundDrawable(KaKa.toDrawable(secondary.haveCardMarkBitmap));
		}
		else if (cards[index].ownState == 1)
		{
			holder.haveMarkImage.setBackgroundDrawable(KaKa.toDrawable(secondary.noHaveCardMarkBitmap));
		}
		KaKa.setAbsoluteLayout(holder.haveCountText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, KaKa.scaleDp(47.0F), KaKa.toScaledPixels(9.0F));
		KaKa.setScaledTextSize(holder.haveCountText, 12);
		// A count of 0 leaves the text as inflated, so unowned cards show no label; a card owned
		// three times shows "X 3".
		if (cards[index].haveCount != 0)
		{
			holder.haveCountText.setText("X " + cards[index].haveCount);
		}
		KaKa.setAbsoluteLayout(holder.groupMarkImage, KaKa.scaleWidth(secondary.groupCardMarkBitmap), KaKa.scaleHeight(secondary.groupCardMarkBitmap), 0, 0);
		holder.groupMarkImage.setBackgroundDrawable(KaKa.toDrawable(secondary.groupCardMarkBitmap));
		// Only a count of exactly 0 hides the team mark; any other value, negative ones included,
		// shows it.
		if (cards[index].groupCount == 0)
		{
			holder.groupMarkImage.setVisibility(View.INVISIBLE);
		}
		else
		{
			holder.groupMarkImage.setVisibility(View.VISIBLE);
		}
		KaKa.setAbsoluteLayout(holder.banLogoImage, KaKa.scaleWidth(secondary.banLogoBitmap), KaKa.scaleHeight(secondary.banLogoBitmap), KaKa.scaleDp(114.0F), KaKa.toScaledPixels(101.0F));
		holder.banLogoImage.setBackgroundDrawable(KaKa.toDrawable(secondary.banLogoBitmap));
		// banState 0 hides the ban logo and any nonzero value shows it over the card.
		if (cards[index].banState == 0)
		{
			holder.banLogoImage.setVisibility(View.INVISIBLE);
		}
		else
		{
			holder.banLogoImage.setVisibility(View.VISIBLE);
		}
		return layout;
	}
	
	//向服务器发送当前卡组的请求（包头、玩家编号、卡组编号）
	static void sendBagRequest()
	{
		// Header bytes go at offset 0, the player id at offset 8 and bagSn at offset 12; the first
		// header argument equals the buffer length, as it does in every request builder in this
		// class.
		PacketHeader header = new PacketHeader((short) 16, (byte) 1, (byte) 1, (short) 201, (short) 28);
		byte[] data = new byte[ 16 ];
		System.arraycopy(header.toBytes(), 0, data, 0, header.toBytes().length);
		long playersn = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(playersn), 0, data, 8, PacketHeader.longToBytes(playersn).length);
		System.arraycopy(PacketHeader.longToBytes(bagSn), 0, data, 12, PacketHeader.longToBytes(bagSn).length);
		KaKa.sendBytes(data);
	}
	
	//添加或减少卡片
	static private void adjustCardCount(int target, CardItem[] cards)
	{
		// Scans only the first target entries, so target must not exceed cards.length; every entry
		// whose id equals KaKa.cardShopId moves by one, up when addingCard is true and down
		// otherwise. Because the filtered arrays hold the same objects as allCards, a change made
		// through haveCards also shows in allCards.
		for (int check = 0; check < target; check++)
		{
			if (KaKa.cardShopId == cards[check].id)
			{
				if (addingCard)
				{
					cards[check].groupCount++;
				}
				else
				{
					cards[check].groupCount--;
				}
			}
		}
	}
	
	//每页8张卡片，计算页数
	static int getPageCount(int count)
	{
		// Rounds up to whole pages of 8 cards: 16 gives 2, 17 gives 17 / 8 + 1 = 3, and 0 gives 0.
		return count % 8 != 0 ? count / 8 + 1 : count / 8;
	}
	
	//向服务器发送卡片加入或退出卡组的请求
	static void requestCardOperation()
	{
		// Sends the join/leave request for KaKa.cardShopId in the current bag, then shows a
		// waiting dialog. The dialog text is chosen by KaKa.bargainReady first and only then by
		// addingCard.
		int cardId = KaKa.cardShopId;
		// Buffer layout: header at 0, player id at 8, bagSn at 12, the selected card id at 16 and
		// a zero value at 18, in 19 bytes.
		PacketHeader header = new PacketHeader((short) 19, (byte) 1, (byte) 1, (short) 201, (short) 25);
		byte[] data = new byte[ 19 ];
		System.arraycopy(header.toBytes(), 0, data, 0, header.toBytes().length);
		long playersn = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(playersn), 0, data, 8, PacketHeader.longToBytes(playersn).length);
		System.arraycopy(PacketHeader.longToBytes(bagSn), 0, data, 12, PacketHeader.longToBytes(bagSn).length);
		System.arraycopy(PacketHeader.longToBytes(cardId), 0, data, 16, PacketHeader.longToBytes(cardId).length);
		System.arraycopy(PacketHeader.longToBytes(0), 0, data, 18, PacketHeader.longToBytes(0).length);
		KaKa.sendBytes(data);
		if (KaKa.bargainReady)
		{
			//“读取中，请稍候......”
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "读取中，请稍候......");
		}
		else if (addingCard)
		{
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "正在添加此卡牌进入当前卡组......");
		}
		else
		{
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "正在从当前卡组里面删除此卡牌......");
		}
	}
	
	//向服务器发送卡片请求（与加入/退出卡组同一数据包）
	static void requestCardRefresh()
	{
		// Builds the same 19-byte packet as requestCardOperation, but always shows the plain
		// loading text, whatever bargainReady and addingCard are.
		PacketHeader header = new PacketHeader((short) 19, (byte) 1, (byte) 1, (short) 201, (short) 25);
		byte[] data = new byte[ 19 ];
		System.arraycopy(header.toBytes(), 0, data, 0, header.toBytes().length);
		long playersn = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(playersn), 0, data, 8, PacketHeader.longToBytes(playersn).length);
		System.arraycopy(PacketHeader.longToBytes(bagSn), 0, data, 12, PacketHeader.longToBytes(bagSn).length);
		System.arraycopy(PacketHeader.longToBytes(KaKa.cardShopId), 0, data, 16, PacketHeader.longToBytes(KaKa.cardShopId).length);
		System.arraycopy(PacketHeader.longToBytes(0), 0, data, 18, PacketHeader.longToBytes(0).length);
		KaKa.sendBytes(data);
		//“读取中，请稍候......”
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "读取中，请稍候......");
	}
	
	//向服务器发送请求卡片数据包
    static void requestCardList()
    {
    	// navigationTarget is set to 1 before the request goes out; this request carries only the
    	// header and the player id at offset 8.
    	KaKa.navigationTarget = 1;
    	PacketHeader header;
		header = new PacketHeader((short) 12, (byte) 1, (byte) 1,  (short) 201, (short) 18);
		byte[] data = new byte[ 12 ];
		System.arraycopy(header.toBytes(), 0, data, 0, header.toBytes().length);
		long playersn = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(playersn), 0, data, 8, PacketHeader.longToBytes(playersn).length);
		KaKa.sendBytes(data);
		//“读取中......”
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "读取中......");
    }
    
    //向服务器发送该团队数据请求
    static void requestGroupCards()
    {
    	// groupState is raised before sending. Unlike sendBagRequest, the bag serial here comes
    	// from KaKa.bagList[groupIndex] and not from bagSn.
    	KaKa.groupState = 1;
    	byte data[] = new byte[ 16 ];
		PacketHeader header = new PacketHeader((short) 16, (byte) 1, (byte) 1, (short) 201, (short) 17);
		System.arraycopy(header.toBytes(), 0, data, 0, header.toBytes().length);
		long playersn = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(playersn), 0, data, 8, PacketHeader.longToBytes(playersn).length);
		System.arraycopy(PacketHeader.longToBytes(KaKa.bagList[groupIndex].bagSn), 0, data, 12, PacketHeader.longToBytes(KaKa.bagList[groupIndex].bagSn).length);
		KaKa.sendBytes(data);
		//“读取中，请稍候......”
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "读取中，请稍候......");
    }
    
    //向服务区发送卡片信息请求
    static void requestCardInfo()
    {
    	// Sets the same groupState as requestGroupCards but sends only the player id, with no bag
    	// serial.
    	KaKa.groupState = 1;
    	byte data[] = new byte[ 12 ];
		PacketHeader header = new PacketHeader((short) 12, (byte) 1, (byte) 1, (short) 201, (short) 24);
		System.arraycopy(header.toBytes(), 0, data, 0, header.toBytes().length);
		long playersn = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(playersn), 0, data, 8, PacketHeader.longToBytes(playersn).length);
		KaKa.sendBytes(data);
		//“读取中，请稍候......”
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "读取中，请稍候......");
    }
    
    //卡片数据加载
    final void loadCardData()
    {
		// Both counters are reset because the loop counts owned and missing cards again from
		// scratch, and allCards is replaced so its length matches the current KaKa.dbCharCount.
		haveCount = 0;
		missingCount = 0;
		cardTotal = KaKa.dbCharCount;
		allCards = new CardItem[cardTotal];
		String nameButton;
		for ( int check = 0; check < KaKa.dbCharCount; check++ )
		{
			// Each card gets a fresh CardItem, and its four bitmaps load from asset paths built
			// from the database id, level, quality and race.
			allCards[ check ] = new CardItem(this);
			allCards[ check ].id = KaKa.dbCharList[ check ].id;			
			// 为卡片图片分配内存
			allCards[ check ].roleBitmap = KaKa.reloadBitmap(allCards[ check ].roleBitmap, 
					String.format("Card_Role/a_%d_%d.png",KaKa.dbCharList[ check ].id ,KaKa.dbCharList[check].level));
			
			allCards[ check ].selectedBgBitmap = KaKa.reloadBitmap(allCards[ check ].selectedBgBitmap, 
					String.format("Card_Bg/card_selected_bg_%d.png", KaKa.dbCharList[ check ].quality));
			allCards[ check ].raceBitmap = KaKa.reloadBitmap(allCards[ check ].raceBitmap,
					String.format("GameLayer/card_race_%d.png", KaKa.dbCharList[ check ].raceId));
			allCards[ check ].levelBitmap=KaKa.reloadBitmap(allCards[ check ].levelBitmap, 
					String.format("Level/level_%d_%d.png",KaKa.dbCharList[ check ].level,KaKa.dbCharList[ check ].level));

			// 卡片力量和伤害数值
			allCards[ check ].power = new StringBuilder(String.valueOf(KaKa.dbCharList[ check ].power)).toString();
			allCards[ check ].damage = new StringBuilder(String.valueOf(KaKa.dbCharList[ check ].damage)).toString();

			// 加载技能信息 0-无技能 1-技能未激活 2-技能描述
			if (KaKa.dbCharList[ check ].skillState == 0)
			{
				allCards[ check ].skillText = "无技能";
			}
			else
			{
				if (KaKa.dbCharList[ check ].skillState == 1)
				{
					allCards[ check ].skillText = "技能未激活";
				}
				else
				{
					if (KaKa.dbCharList[ check ].skillState == 2)
					{
						// State 2 fills the template: every "P1" and "P2" is replaced by the
						// absolute value of its parameter, so "deal P1" with skillParam1 of -30
						// becomes "deal 30". A skillState other than 0, 1 or 2 leaves skillText
						// unset.
						nameButton = KaKa.dbCharList[ check ].skillText;
						nameButton = nameButton.replaceAll("P1", new StringBuilder(String.valueOf(Math.abs(KaKa.dbCharList[ check ].skillParam1))).toString());
						nameButton = nameButton.replaceAll("P2", new StringBuilder(String.valueOf(Math.abs(KaKa.dbCharList[ check ].skillParam2))).toString());
						allCards[ check ].skillText = nameButton;
					}
				} 
			}
			// The bonus skill follows the same three states and the same placeholder rule, using
			// bonusParam1 and bonusParam2.
			if (KaKa.dbCharList[ check ].bonusSkillState == 0)
			{
				allCards[ check ].bonusSkillText = "无技能";
			}
			else
			{
				if (KaKa.dbCharList[ check ].bonusSkillState == 1)
				{
					allCards[ check ].bonusSkillText = "技能未激活";
				}
				else
				{
					if (KaKa.dbCharList[ check ].bonusSkillState == 2)
					{
						nameButton = KaKa.dbCharList[ check ].bonusSkillText;
						nameButton = nameButton.replaceAll("P1", new StringBuilder(String.valueOf(Math.abs(KaKa.dbCharList[ check ].bonusParam1))).toString());
						nameButton = nameButton.replaceAll("P2", new StringBuilder(String.valueOf(Math.abs(KaKa.dbCharList[ check ].bonusParam2))).toString());
						allCards[ check ].bonusSkillText = nameButton;
					}
				}
			}
			allCards[ check ].name = KaKa.dbCharList[ check ].name;
			
			// 根据i值，判断是否拥有该卡，k=1表示没有拥有卡，k=0表示拥有卡
			if (KaKa.dbCharList[ check ].haveCount > 0)
			{
				// A haveCount above 0 marks the card owned. Every card adds to exactly one of the
				// two counters, so haveCount + missingCount equals KaKa.dbCharCount.
				allCards[ check ].ownState = 0;
				haveCount++;
			}
			else
			{
				allCards[ check ].ownState = 1;
				missingCount++;
			}
			//拥有数和团队数目
			short j = KaKa.dbCharList[ check ].groupCount;	
			
			// These copied counts feed the gallery cell marks and getSelectedCardState.
			allCards[ check ].groupCount = KaKa.dbCharList[ check ].groupCount;
			allCards[ check ].haveCount = KaKa.dbCharList[ check ].haveCount;
			allCards[ check ].banState = KaKa.dbCharList[ check ].banState;
		}
		// Must run after the loop, because it sizes the filtered arrays from the counts just
		// taken.
		splitCardsByHave();
    }
    
    //拆分拥有卡和非拥有卡片
    private void splitCardsByHave()
    {
		// Copies references in database order, not the cards themselves: with ownState values 0,
		// 1, 0, haveCards gets cards 0 and 2 and missingCards gets card 1. x and y end equal to
		// haveCount and missingCount, because ownState was set together with those counters.
		int w = 0, x = 0,y = 0;
		this.haveCards = new CardItem[haveCount];
		this.missingCards = new CardItem[missingCount];
		for (w = 0; w < KaKa.dbCharCount; w++)
		{
			if ((this.allCards[ w ].ownState) == 0)
			{
				this.haveCards[x] = this.allCards[ w ];
				x++;
			}
			else
			{
				if ((this.allCards[w].ownState) == 1)
				{
					this.missingCards[y] = this.allCards[ w ];
					y++;
				}
			}
		}
    }
    
    //加载军团图片
    private void loadCampImages()
    {
    	// Builds one icon per camp from KaKa.cardStatList. campIndex becomes the last camp whose
    	// id equals the race of the first database card; when no camp matches, campIndex keeps the
    	// value from the extras.
    	int camp;
		for ( int check = 0; check < KaKa.cardStatCount; check++ )
		{
			campItems[check] = new CardImageHolder(this);
			campItems[check].bitmap = KaKa.reloadBitmap(campItems[check].bitmap, String.format("Camp/camp_%d.png", KaKa.cardStatList[check].campId));
			
			camp = KaKa.dbCharList[0].raceId;
			if (camp == KaKa.cardStatList[check].campId)
			{
				campIndex = check;
			}
		} 
    }
    
    static void clearCardPopup(CardShopSecondary secondary)
    {
    	// Only drops the reference; the popup is not dismissed here.
    	secondary.cardPopup = null;
    }
    
    //按当前列表状态调整选中卡片的团队数目
    static void adjustCurrentCardCount(CardShopSecondary secondary)
    {
    	// Pairs the visible tab's array with its own count, so the scan covers exactly that list.
    	if (campListState == 0)
    	{
    		adjustCardCount(secondary.haveCount, secondary.haveCards);
    	}
    	else if (campListState == 1)
    	{
    		adjustCardCount(secondary.missingCount, secondary.missingCards);
    	}
    	else
    	{
    		adjustCardCount(secondary.cardTotal, secondary.allCards);
    	}
    }
    
    /**
     * 记录选中卡片并返回其状态
     * 1：已在团队中；2：已拥有且不在团队中；3：未拥有；4：其他
     */
    static int getSelectedCardState(CardShopSecondary secondary)
    {
    	int result = 1;
    	int groupCount;
    	int ownedCount;
    	if (campListState == 0)
    	{
    		// The index is row * 8 + column, so row 1, column 3 gives index 11 in the visible
    		// array. The card's id is also stored in KaKa.cardShopId for the request builders.
    		int offset = secondary.selectedRow * 8;
    		int position = secondary.selectedColumn + offset;
    		KaKa.cardShopId = secondary.haveCards[position].id;
    		groupCount = secondary.haveCards[position].groupCount;
    		ownedCount = secondary.haveCards[position].haveCount;
    	}
    	else if (campListState == 1)
    	{
    		int offset = secondary.selectedRow * 8;
    		int position = secondary.selectedColumn + offset;
    		KaKa.cardShopId = secondary.missingCards[position].id;
    		groupCount = secondary.missingCards[position].groupCount;
    		ownedCount = secondary.missingCards[position].haveCount;
    	}
    	else
    	{
    		int offset = secondary.selectedRow * 8;
    		int position = secondary.selectedColumn + offset;
    		KaKa.cardShopId = secondary.allCards[position].id;
    		groupCount = secondary.allCards[position].groupCount;
    		ownedCount = secondary.allCards[position].haveCount;
    	}
    	// A groupCount above 0 gives 1. A groupCount of 0 with copies owned gives 2, otherwise no
    	// copies gives 3, and anything else gives 4, such as a groupCount of -1 with 2 copies.
    	// Example: groupCount 0 and haveCount 2 give 2.
    	return groupCount <= 0 ? ownedCount > 0 && groupCount == 0 ? 2 : ownedCount == 0 ? 3 : 4 : result;
    }
    
    /**
     * 卡片操作弹出框
     * @param look：1为退出按钮，2为加入按钮
     */
    public final void showOperationDialog(int look)
	{	
		 // Builds the popup at the dialog background's size. It is not focusable, so key events
		 // keep going to the activity while it is open.
		 LayoutInflater inflater = (LayoutInflater) KaKa.appContext.getSystemService(LAYOUT_INFLATER_SERVICE);
		 
		 // 装入布局对话框
		 View cardlayout;
		 cardlayout = inflater.inflate(R.layout.operation_card_dialog, null, false);
		 
		 cardlayout.setBackgroundDrawable(KaKa.toDrawable(cardDialogBgBitmap));
		 cardPopup = new PopupWindow(cardlayout, KaKa.scaleWidth(cardDialogBgBitmap),KaKa.scaleHeight(cardDialogBgBitmap), false);
		 //设置查看按钮
		 Button button;
		 button = (Button) cardlayout.findViewById(R.id.btn_view);
		 KaKa.setLinearLayout(button, KaKa.scaleWidth(viewBtnNormalBitmap),KaKa.scaleHeight(viewBtnNormalBitmap), 0, 0, 0, 0);
		 button.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable( viewBtnNormalBitmap, viewBtnPressedBitmap) );
		 // The view button is wired the same way whatever look is.
		 button.setOnClickListener(new ShopFlagTrueClickListener(this));
		//设置退出／加入按钮
		 if(look == 1)
		 {
			 // look 1 shows quit and look 2 shows join; any other value leaves the second button
			 // as inflated, with no listener.
			 button = (Button) cardlayout.findViewById(R.id.btn_operation);
			 KaKa.setLinearLayout(button, KaKa.scaleWidth(quitBtnNormalBitmap),KaKa.scaleHeight(quitBtnNormalBitmap), 0, KaKa.toScaledPixels(10.0F), 0, 0);
			 button.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(quitBtnNormalBitmap, quitBtnPressedBitmap));
			 button.setOnClickListener(new ShopFlagOffClickListener(this));
		 }
		 else if(look == 2)
		 {
			 button = (Button) cardlayout.findViewById(R.id.btn_operation);
			 KaKa.setLinearLayout(button, KaKa.scaleWidth(joinBtnNormalBitmap),KaKa.scaleHeight(joinBtnNormalBitmap), 0, KaKa.toScaledPixels(10.0F), 0, 0);
			 button.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(joinBtnNormalBitmap, joinBtnPressedBitmap));
			 button.setOnClickListener(new ShopFlagOnClickListener(this));
		 }
		 // 激活弹出框外部点击关闭事件
		 cardPopup.setOutsideTouchable(true);
		 // 点击弹出框关闭
		 cardlayout.setOnTouchListener(new DialogDismissTouchListener(this));
		 //定位对话框
		 cardPopup.showAsDropDown(anchorView, KaKa.scaleDp(12.0F), KaKa.toScaledPixels(-150.0F));
		 // Because the popup is already showing, the new animation style takes effect through the
		 // update call that follows.
		 cardPopup.setAnimationStyle(R.style.ConnectBC_Animation);
		 cardPopup.update();
	}
    
    public final void showCampListDialog(Context context, View rootView)
	{
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);		 

		View campListDialogView = mInflater.inflate(R.layout.camp_list_dialog_layout, null, false);
		campListDialogView.setBackgroundDrawable(KaKa.toDrawable( ( campListDialogBitmap )));
		// This popup is focusable, unlike the card popup, so it takes input while open.
		campListPopup = new PopupWindow( campListDialogView, KaKa.scaleWidth(campListDialogBitmap), KaKa.scaleHeight(campListDialogBitmap), true);
		campAdapter = new CampListDialogAdapter(this, this);//设置军团列表
		
		// 加载军团列表
		campListView = (ListView) campListDialogView.findViewById(R.id.camp_listview);
		KaKa.setLinearLayout(campListView, KaKa.scaleDp(78.7f), LayoutParams.WRAP_CONTENT, 0, KaKa.toScaledPixels(2.6f), 0, KaKa.toScaledPixels(5.3f));
		campListView.setAdapter(campAdapter);
		// Scrolls the list to the current camp so its row is visible when the dialog opens.
		campListView.setSelection(campIndex);
		campListView.setOnItemClickListener(new CampItemClickListener(this));
		
		Button compBtn = (Button) campListDialogView.findViewById(R.id.btn_camplistdialog_disabled);
		KaKa.setLinearLayout(compBtn, KaKa.scaleWidth(disabledBtnNormalBitmap), KaKa.scaleHeight(disabledBtnNormalBitmap), 0, KaKa.toScaledPixels(60.0F), 0, 0);
		compBtn.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(disabledBtnNormalBitmap, disabledBtnPressedBitmap));
		compBtn.setOnClickListener(new ShopRetryClickListener(this));
		
		campListPopup.setOutsideTouchable(true);		
		campListDialogView.setOnTouchListener(new ShopRetryTouchListener(this));
		// Anchored to the left edge of rootView and shifted down by 30 scaled pixels;
		// showCampSwitchDialog uses the same position.
		campListPopup.showAtLocation(rootView, Gravity.LEFT, 0, KaKa.toScaledPixels(30.0F)); 
		campListPopup.setAnimationStyle(R.style.CampListDialog_Animation);
		campListPopup.update();
	}
    
    public final void showCampSwitchDialog(Context context, View rootView)
	{
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);		 

		View showCampDialogView = mInflater.inflate(R.layout.show_camp_list_dialog_layout, null, false);
		// Width comes from the show button and height from the list dialog background, so this
		// popup matches the list popup's height at the same position.
		showCampPopup = new PopupWindow( showCampDialogView, KaKa.scaleWidth(showBtnNormalBitmap), KaKa.scaleHeight(campListDialogBitmap), false);
		
		Button compBtn = (Button) showCampDialogView.findViewById(R.id.btn_camplistdialog_show);
		KaKa.setLinearLayout(compBtn, KaKa.scaleWidth(showBtnNormalBitmap), KaKa.scaleHeight(showBtnNormalBitmap), 0, KaKa.toScaledPixels(60.0F), 0, 0);
		compBtn.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(showBtnNormalBitmap, showBtnPressedBitmap));
		compBtn.setOnClickListener(new ShopCancelClickListener(this));
		
		showCampPopup.showAtLocation(rootView, Gravity.LEFT, 0, KaKa.toScaledPixels(30.0F));
		showCampPopup.setAnimationStyle(R.style.CampListDialog_Animation);
		showCampPopup.update();
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//注销标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// When KaKa is not marked foreground (onStop clears the flag), the activity relaunches
		// KaKa and finishes. The return skips the rest of onCreate, so no views or bitmaps are
		// built.
		if ( !KaKa.isForeground )
		{
			KaKa.isForeground = true;
			Intent intent = new Intent();
			intent.setClass(this, KaKa.class);
			startActivity(intent);
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			finish();
			return;
		}
		this.context = this;
		// The launching intent is expected to carry these extras; a missing int or long key reads
		// as 0.
		Bundle bundle = this.getIntent().getExtras();
		this.layoutState = bundle.getInt("mLayoutStates");
		this.bagSn = bundle.getLong("bag_sn");
		this.campIndex = bundle.getInt("mCampIndex");
		this.campListState = bundle.getInt("CampListInfoStates");
		this.returnState = bundle.getInt("mReturnStates");
		this.groupIndex = bundle.getInt("mGroupIndex");
		
		// Folds 3 into 1 so the back key handles it as a return to the team screen.
		if(returnState == 3)
		{
			returnState = 1;
		}
		
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.card_shop_secondary, null);
        setContentView(rootView);

		backgroundBitmap = KaKa.reloadBitmap( backgroundBitmap, "Backgroud/card_shop_secondary.jpg" );
		rootView.setBackgroundDrawable( KaKa.toDrawable( backgroundBitmap) );
		
		topLayout = (LinearLayout)rootView.findViewById(R.id.card_shop_secondary_layout_top);
		//卡片画廊
		cardGallery = (Gallery)rootView.findViewById(R.id.card_shop_secondary_gallery);
		cardGallery.setSpacing(KaKa.scaleDp(46.7f));
		
		// Publishes this activity and its root view as the targets for KaKa dialogs, such as those
		// the request builders open.
		KaKa.appContext = this;
		KaKa.rootView = findViewById(R.id.card_shop_secondary);
		KaKa.activity = this;

		KaKa.inBattle = false;
		KaKa.currentActivityState = 7;

		// Runs after campIndex is read from the extras and before campNumberBitmap uses it, since
		// it may replace campIndex.
		loadCampImages();
		
		for(int check = 0; check < 4; check++)
		{
			allCardBtnBitmaps[check] = KaKa.reloadBitmap(allCardBtnBitmaps[check],
					String.format( "CardShopSecondary/Button/btn_camp_card_all_card_%d.png", check ) );
			haveCardBtnBitmaps[check] = KaKa.reloadBitmap(haveCardBtnBitmaps[check],
					String.format( "CardShopSecondary/Button/btn_camp_card_have_card_%d.png", check) );
			noHaveCardBtnBitmaps[check] = KaKa.reloadBitmap(noHaveCardBtnBitmaps[check],
					String.format( "CardShopSecondary/Button/btn_camp_card_no_have_card_%d.png", check) );
		}
		campNumberBitmap = KaKa.reloadBitmap( campNumberBitmap, String.format( "Camp/camp_%d.png", KaKa.cardStatList[ campIndex ].campId ) );
		returnNormalBitmap = KaKa.reloadBitmap( returnNormalBitmap, "CardShopSecondary/Button/btn_camp_card_return_normal.png" );
		returnPressedBitmap = KaKa.reloadBitmap( returnPressedBitmap, "CardShopSecondary/Button/btn_camp_card_return_pressed.png" );
		cardGalleryBgBitmap = KaKa.reloadBitmap(cardGalleryBgBitmap, "CardShopSecondary/card_garllery_bg.png" );
		haveCardMarkBitmap = KaKa.reloadBitmap(haveCardMarkBitmap, "Card_Bg/have_card_mark.png");
		noHaveCardMarkBitmap = KaKa.reloadBitmap(noHaveCardMarkBitmap, "Card_Bg/no_have_card_mark.png");
		groupCardMarkBitmap = KaKa.reloadBitmap(groupCardMarkBitmap, "Card_Bg/group_card_mark.png");
		clanListBgBitmap = KaKa.reloadBitmap(clanListBgBitmap, "Camp/camp_card_clan_list_style_bg.png");
		campListDialogBitmap = KaKa.reloadBitmap(campListDialogBitmap, "Camp/camp_list_dialog_bg.png");
		campBgBitmap = KaKa.reloadBitmap(campBgBitmap, "Camp/camplistdialog_camp_bg.png");
		banLogoBitmap = KaKa.reloadBitmap(banLogoBitmap, "CardShop/ban_logo.png");
		showBtnNormalBitmap = KaKa.reloadBitmap(showBtnNormalBitmap, "Camp/Button/btn_camplistdialog_show_normal.png");
		showBtnPressedBitmap = KaKa.reloadBitmap(showBtnPressedBitmap, "Camp/Button/btn_camplistdialog_show_pressed.png");
		disabledBtnNormalBitmap = KaKa.reloadBitmap(disabledBtnNormalBitmap, "Camp/Button/btn_camplistdialog_disabled_normal.png");
		disabledBtnPressedBitmap = KaKa.reloadBitmap(disabledBtnPressedBitmap, "Camp/Button/btn_camplistdialog_disabled_pressed.png");
		cardDialogBgBitmap = KaKa.reloadBitmap(cardDialogBgBitmap, "CardShopDialog/bg.png");
		viewBtnNormalBitmap = KaKa.reloadBitmap(viewBtnNormalBitmap, "CardShopDialog/btn_view_normal.png");
		viewBtnPressedBitmap = KaKa.reloadBitmap(viewBtnPressedBitmap, "CardShopDialog/btn_view_pressed.png");
		joinBtnNormalBitmap = KaKa.reloadBitmap(joinBtnNormalBitmap, "CardShopDialog/btn_join_normal.png");
		joinBtnPressedBitmap = KaKa.reloadBitmap(joinBtnPressedBitmap, "CardShopDialog/btn_join_pressed.png");
		quitBtnNormalBitmap = KaKa.reloadBitmap(quitBtnNormalBitmap, "CardShopDialog/btn_quit_normal.png");
		quitBtnPressedBitmap = KaKa.reloadBitmap(quitBtnPressedBitmap, "CardShopDialog/btn_quit_pressed.png");
		
		LinearLayout buttonLayout = (LinearLayout)inflater.inflate(R.layout.camp_card_button_layout, null)
				.findViewById(R.id.camp_card_button_layout);
		
		// Replaces any children of the top bar with the freshly inflated button bar, stretched to
		// fill it.
		topLayout.removeAllViews();
		topLayout.addView(buttonLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		// Card data must be loaded before the adapter is created and before the tab labels read
		// the array lengths below.
		this.loadCardData();
		this.cardGalleryAdapter = new CampCardGalleryAdapter(this, this);
		cardGallery.setAdapter(cardGalleryAdapter);
		cardGallery.setOnTouchListener(new ShopGestureTouchListener(this));
		this.campClanNumberView = (ImageView)buttonLayout.findViewById(R.id.camp_card_clan_number);
		KaKa.setLinearLayout(this.campClanNumberView, KaKa.scaleDp(60.0F), KaKa.toScaledPixels(60.0F),
				KaKa.scaleDp(0.7f), 0, 0, 0);

		
		this.campClanNumberView.setBackgroundDrawable(KaKa.toDrawable(campNumberBitmap));
		this.haveCardButton = (Button)buttonLayout.findViewById(R.id.btn_camp_card_have_card);
		KaKa.setLinearLayout(this.haveCardButton, KaKa.scaleWidth(haveCardBtnBitmaps[0]), KaKa.scaleHeight(haveCardBtnBitmaps[0]),
				0, 0, 0, 0);
		this.haveCardButton.setPadding(0, 0, KaKa.scaleDp(5.3f), 0);
		KaKa.setScaledTextSize(haveCardButton, 14);
		
		this.noHaveCardButton = (Button)buttonLayout.findViewById(R.id.btn_camp_card_no_have_card);
		KaKa.setLinearLayout(this.noHaveCardButton, KaKa.scaleWidth(noHaveCardBtnBitmaps[0]), KaKa.scaleHeight(noHaveCardBtnBitmaps[0]),
				0, 0, 0, 0);
		this.noHaveCardButton.setPadding(0, 0, KaKa.scaleDp(3.3f), 0);
		KaKa.setScaledTextSize(noHaveCardButton, 14);
		
		this.allCardButton = (Button)buttonLayout.findViewById(R.id.btn_camp_card_all_card);
		KaKa.setLinearLayout(this.allCardButton, KaKa.scaleWidth(this.allCardBtnBitmaps[0]), KaKa.scaleHeight(this.allCardBtnBitmaps[0]),
				0, 0, 0, 0);
		this.allCardButton.setPadding(0, 0, KaKa.scaleDp(5.3f), 0);
		KaKa.setScaledTextSize(allCardButton, 14);
		
		this.returnButton = (Button)buttonLayout.findViewById(R.id.btn_camp_card_return);
		KaKa.setLinearLayout(this.returnButton, KaKa.scaleWidth(returnNormalBitmap),
				KaKa.scaleHeight(returnNormalBitmap), 0, 0, 0, 0);
		
		this.returnButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(returnNormalBitmap, returnPressedBitmap));
		// Each tab shows its list size in brackets, for example "(12)" for twelve owned cards.
		this.haveCardButton.setText("(" + haveCards.length +")");
		this.noHaveCardButton.setText("(" + missingCards.length +")");
		this.allCardButton.setText("(" + allCards.length +")");
		
		// The tab matching campListState gets frames 2 and 3 and the other two get frames 0 and 1.
		if(campListState == 0)
		{
			this.haveCardButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable( this.haveCardBtnBitmaps[ 2 ], this.haveCardBtnBitmaps[ 3] ) );//有卡
			this.noHaveCardButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable( this.noHaveCardBtnBitmaps[ 0 ], this.noHaveCardBtnBitmaps[ 1] ) );
			this.allCardButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable( this.allCardBtnBitmaps[ 0 ], this.allCardBtnBitmaps[ 1] ) );
		}
		else if(campListState == 1)
		{
			this.haveCardButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable( this.haveCardBtnBitmaps[ 0 ], this.haveCardBtnBitmaps[ 1] ) );
			this.noHaveCardButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable( this.noHaveCardBtnBitmaps[ 2 ], this.noHaveCardBtnBitmaps[ 3] ) );//无卡
			this.allCardButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable( this.allCardBtnBitmaps[ 0 ], this.allCardBtnBitmaps[ 1] ) );
		}
		else
		{
			this.haveCardButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable( this.haveCardBtnBitmaps[ 0 ], this.haveCardBtnBitmaps[ 1] ) );
			this.noHaveCardButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable( this.noHaveCardBtnBitmaps[ 0 ], this.noHaveCardBtnBitmaps[ 1] ) );
			this.allCardButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable( this.allCardBtnBitmaps[ 2 ], this.allCardBtnBitmaps[ 3] ) );//全部卡
		}
		
		this.haveCardButton.setOnClickListener(new TabZeroClickListener(this));
		this.noHaveCardButton.setOnClickListener(new TabOneClickListener(this));
		this.allCardButton.setOnClickListener(new TabTwoClickListener(this));
		this.returnButton.setOnClickListener(new ShopActionClickListener(this));
		
		// 开启刷新定时器
		this.refreshTimer = new Timer();
		// readyState is set to 1 just before the one-shot refresh task is scheduled to run after
		// 400 ms.
		this.readyState = 1;
		this.refreshTimer.schedule(new ShopRefreshTask(this), 400);
	}
	
	@Override
	public void onDestroy()
	{
		KaKa.isForeground = true;
		Log.e("CardShopSecondary onDestroy", "CardShopSecondary onDestroy");
		// The shared message popup is dismissed and cleared so it does not outlive this activity.
		if ( KaKa.messagePopup != null )
		{
			KaKa.messagePopup.dismiss();
			KaKa.messagePopup = null;
		}
		
		KaKa.recycleBitmap( backgroundBitmap );
		KaKa.recycleBitmap( this.campNumberBitmap );
		KaKa.recycleBitmap( this.returnNormalBitmap );
		KaKa.recycleBitmap( this.returnPressedBitmap );
		KaKa.recycleBitmap( this.cardGalleryBgBitmap );
		KaKa.recycleBitmap( this.haveCardMarkBitmap );
		KaKa.recycleBitmap( this.noHaveCardMarkBitmap );
		KaKa.recycleBitmap( this.groupCardMarkBitmap );
		KaKa.recycleBitmap( this.clanListBgBitmap );
		KaKa.recycleBitmap( this.campListDialogBitmap );
		KaKa.recycleBitmap( this.campBgBitmap );
		KaKa.recycleBitmap( this.banLogoBitmap );
		KaKa.recycleBitmap( this.showBtnNormalBitmap );
		KaKa.recycleBitmap( this.showBtnPressedBitmap );
		KaKa.recycleBitmap( this.disabledBtnNormalBitmap );
		KaKa.recycleBitmap( this.disabledBtnPressedBitmap );
		KaKa.recycleBitmap( this.cardDialogBgBitmap );
		KaKa.recycleBitmap( this.viewBtnNormalBitmap );
		KaKa.recycleBitmap( this.viewBtnPressedBitmap );
		KaKa.recycleBitmap( this.joinBtnNormalBitmap );
		KaKa.recycleBitmap( this.joinBtnPressedBitmap );
		KaKa.recycleBitmap( this.quitBtnNormalBitmap );
		KaKa.recycleBitmap( this.quitBtnPressedBitmap );
		for ( int check = 0; check < 4; check++ )
		{
			KaKa.recycleBitmap( this.allCardBtnBitmaps[ check ] );
			KaKa.recycleBitmap( this.haveCardBtnBitmaps[ check ] );
			KaKa.recycleBitmap( this.noHaveCardBtnBitmaps[ check ] );
		}
		// Loops up to cardTotal, which loadCardData set to the length of allCards; null entries
		// are skipped.
		for ( int check = 0; check < this.cardTotal; check++ )
		{
			if ( this.allCards[ check ] != null )
			{
				KaKa.recycleBitmap( this.allCards[ check ].roleBitmap );
				KaKa.recycleBitmap( this.allCards[ check ].selectedBgBitmap );
				KaKa.recycleBitmap( this.allCards[ check ].raceBitmap );
				KaKa.recycleBitmap( this.allCards[ check ].levelBitmap );
			}
		}
		for ( int check = 0; check < this.campCount; check++ )
		{
			if ( this.campItems[ check ] != null )
			{
				KaKa.recycleBitmap( this.campItems[ check ].bitmap);
			}
		}
		// Both camp popups are dismissed and their references cleared before the activity is torn
		// down.
		if( campListPopup != null )
		{
			campListPopup.dismiss();
			campListPopup = null;
		}
		
		if( showCampPopup != null )
		{
			showCampPopup.dismiss();
			showCampPopup = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		boolean keyDown = false;
		// Only the first press counts; repeated events fall through to the default handling.
		if ( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount( ) == 0 )
		{
			// Returning true for the back key skips the default handling, so this method does not
			// finish the activity itself; it only sends the request chosen by returnState.
			keyDown = true;
			if(returnState == 0)
			{
				requestCardList();
			}
			else if(returnState == 1)//返回到团队
			{
				//根据bag_sn选择返回类型
				if(bagSn == 0)//返回到单卡界面
				{
					requestCardInfo();
				}
				else//返回到群卡界面
				{
					requestGroupCards();
				}
			}
		}
		else if ( keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount( ) == 0 )
		{
			keyDown = true;
			KaKa.showExitConfirm( KaKa.appContext );
		}
		else keyDown = super.onKeyDown( keyCode, event );
		return keyDown;
	}

	@Override
	public void onPause()
	{
		Log.e("CardShopSecondary onPause", "CardShopSecondary onPause");
		if ( KaKa.gameSound )
		{
			if ( KaKa.bgMusic.isPlaying( ) )
					KaKa.bgMusic.pause( );
		}
		// A cancelled Timer cannot schedule new tasks, so the reference is cleared and onResume
		// creates a new Timer.
		if ( refreshTimer != null )
		{
			refreshTimer.cancel( );
			refreshTimer = null;
		}
		super.onPause();
		com.umeng.a.a_2.a( this );
	}

	@Override
	public void onResume()
	{
		KaKa.isForeground = true;
		Log.e("CardShopSecondary onResume", "CardShopSecondary onResume");
		if ( KaKa.gameSound && !KaKa.bgMusic.isPlaying( ) )
				KaKa.bgMusic.start();
		if ( refreshTimer == null ) refreshTimer = new Timer( );
		super.onResume();
		com.umeng.a.a_2.b( this );
	}

	@Override
	public void onStop()
	{
		// Clearing the flag makes a later onCreate relaunch KaKa instead of building this screen.
		KaKa.isForeground = false;
		Log.e("CardShopSecondary onStop", "CardShopSecondary onStop");
		super.onStop();
	}
}
