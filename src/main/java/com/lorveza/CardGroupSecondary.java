/*
 * Runs the screen for one card group. onCreate reads the group index from the intent extras and
 * loads every bitmap. loadCards then copies KaKa.cardInfos into CardInfo rows, and createCardView
 * turns one row into a positioned card view. Server requests are byte arrays: a PacketHeader whose
 * first value equals the array length, followed by fields copied at fixed offsets, sent through
 * KaKa.sendBytes while a wait dialog shows; six of the eight request helpers also record a
 * pendingAction code and a new NotifyThread in pendingRequest. A card selection flows from
 * selectedRow and selectedColumn through selectCard into the static selectedCardId, which
 * requestCardOperation and removeSelectedCard read. onDestroy recycles the bitmaps that onCreate
 * and loadCards loaded.
 */
package com.lorveza;

import android.app.Activity;
import android.app.Dialog;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.util.Timer;

import net.PacketHeader;

/**
 * Screen for editing one card group: it shows the group's name, its star total and its cards in a
 * paged gallery, and sends the group requests to the server through KaKa.sendBytes. Almost all
 * shared state lives in static fields here and on KaKa.
 */
public class CardGroupSecondary extends Activity 
{
	private LinearLayout topLayout;

	/**
	 * Copied from the "mLayoutStates" extra in onCreate.
	 */
	public static int layoutState = 0;
	/**
	 * Index into KaKa.bagList of the group on screen; set from the "mGroupIndex" extra, and later
	 * by showFirstGroup and showLastGroup.
	 */
	public static int groupIndex = -1;
	/**
	 * Set to 1 by requestReplaceCard and requestGroupCards when they send.
	 */
	public static int requestState = 0;
	/**
	 * Server id of KaKa.bagList[groupIndex], taken in onCreate; requestSaveAs and requestGroupData
	 * send it.
	 */
	public static long groupId = 0;

	/**
	 * Set to 1 in onCreate just before the refresh task is scheduled.
	 */
	int initState = 0;
	/**
	 * Row and column of the chosen card, -1 when none is chosen; selectCard flattens them as row *
	 * 8 + column.
	 */
	int selectedRow = -1;
	int selectedColumn = -1;
	/**
	 * Star cost of the selected card, copied by selectCard and subtracted from the group total in
	 * onCardRemoved.
	 */
	short selectedCardCost = 0;
	/**
	 * Code for the request in flight: 1 group list or data, 2 card operation, 3 group cards or
	 * save-as, 4 set group.
	 */
	int pendingAction = 0;
	
	/**
	 * Built by loadCards from KaKa.cardInfos and shrunk by removeSelectedCard; its length tracks
	 * cardCount.
	 */
	CardInfo[] cards;
	
	CardGalleryAdapter cardAdapter;
	/**
	 * The view the operation popup drops down from; it must be assigned before showOperationPopup
	 * runs.
	 */
	View anchorView;
	private Gallery cardGallery;
	
	PopupWindow operationPopup;
	
	TextView groupNameText;
	TextView starsNumberText;
	/**
	 * Running sum of card stars added by loadCards; onCreate compares it with the group's stored
	 * total.
	 */
	private int totalStars = 0;

	boolean isActive = false;
	boolean isRefreshing = false;
	
	/**
	 * Created in onCreate, cancelled and cleared in onPause, recreated empty in onResume.
	 */
	Timer refreshTimer;
	/**
	 * Replaced by each request helper that sets pendingAction, so it holds the thread for the most
	 * recent one.
	 */
	public static NotifyThread pendingRequest;
	public Handler messageHandler = new CardGroupHandler(this);
	
	/**
	 * Mirrors KaKa.cardCount after loadCards or removeSelectedCard and bounds every loop over
	 * cards, including the recycling loop in onDestroy.
	 */
	int cardCount;
	
	/**
	 * One GroupItem per bag in KaKa.bagList, labelled with the bag name; rebuilt by loadGroups.
	 */
	GroupItem[] groups;

	/**
	 * Created only in showCampListPopup, so refreshGroupView needs that popup to have been shown
	 * first.
	 */
	GroupListAdapter campAdapter;
	
	/**
	 * Set in onCreate; createCardView uses it to inflate each card.
	 */
	LayoutInflater inflater;
	private View rootView;
	private Bitmap backgroundBitmap;
	private Bitmap returnButtonNormal, returnButtonPressed;	
	private Bitmap groupStarsBitmap;
	private Bitmap operationButtonNormal, operationButtonPressed;
	private Bitmap myCardButtonNormal, myCardButtonPressed;
	private Bitmap saveAsButtonNormal, saveAsButtonPressed;
	private Bitmap saveButtonNormal, saveButtonPressed;
	
	
	/**
	 * Already scaled to screen size in onCreate, so the save-as dialog uses its raw width and
	 * height.
	 */
	Bitmap newGroupBgBitmap;
	Bitmap saveAsIconBitmap;
	Bitmap dialogSaveNormal, dialogSavePressed;
	Bitmap dialogCancelNormal, dialogCancelPressed;
	/**
	 * Rebound each time showSaveAsDialog runs; requestSaveAs reads the name typed into it.
	 */
	EditText groupNameInput;
	Bitmap nameEditTextBg;
	
	/**
	 * createCardView draws the bar background and crops the filled bar from these two.
	 */
	Bitmap expBarBgBitmap;
	Bitmap expBarBitmap;
	
	Bitmap banLogoBitmap;
	Bitmap galleryBgBitmap;
	Bitmap clanListBgBitmap;
	PopupWindow campPopup;
	PopupWindow showCampPopup;
	private ListView campListView;
	Bitmap groupListBgBitmap;
	private Bitmap campListBgBitmap,
				   showCampButtonNormal, showCampButtonPressed, 
				   disabledCampButtonNormal, disabledCampButtonPressed;

	private Bitmap dialogBgBitmap;
	private Bitmap viewButtonNormal, viewButtonPressed;
	private Bitmap joinButtonNormal, joinButtonPressed;
	private Bitmap quitButtonNormal, quitButtonPressed;

	Context activityContext;
	
		
	GestureDetector gestureDetector = new GestureDetector(new CardGroupGestureListener(this));
	
	// Eight cards per gallery page.
	static int getPageCount(int count)
	{
		return count % 8 != 0 ? count / 8 + 1 : count / 8;
	}
	
	/**
	 * Inflates a fresh card layout for cardList[index], attaches a CardViewHolder as its tag, and
	 * places each child with KaKa.setAbsoluteLayout at scaled offsets sized from its bitmap.
	 */
	static LinearLayout createCardView(CardGroupSecondary secondary, int index, CardInfo[] cardList)
	{
		LinearLayout layout = (LinearLayout)secondary.inflater.inflate(R.layout.camp_card_gallery_card_layout, null).findViewById(R.id.camp_card_gallery_card_layout);
		
		CardViewHolder holder = new CardViewHolder(secondary);
		holder.roleImage = (ImageView)layout.findViewById(R.id.camp_card_db_sn);
		holder.selectedBgImage = (ImageView)layout.findViewById(R.id.card_selected_bg);
		holder.raceImage = (ImageView)layout.findViewById(R.id.camp_card_clan_sn);
		holder.levelImage = (ImageView)layout.findViewById(R.id.camp_card_level);
		holder.powerText = (TextView)layout.findViewById(R.id.camp_card_char_power);
		holder.damageText = (TextView)layout.findViewById(R.id.camp_card_char_damage);
		holder.skillText = (TextView)layout.findViewById(R.id.camp_card_char_abi_text);
		holder.bonusSkillText = (TextView)layout.findViewById(R.id.camp_card_char_abi_bon_text);
		holder.nameText = (TextView)layout.findViewById(R.id.camp_card_char_name);
		holder.progressBgImage = (ImageView)layout.findViewById(R.id.progress_bg);
		holder.progressImage = (ImageView)layout.findViewById(R.id.progress);
		holder.banLogoImage = (ImageView)layout.findViewById(R.id.ban_logo);
		layout.setTag(holder);
		
		// The sizes come from the card's own bitmaps, so every bitmap loadCards assigned for this
		// card must be present.
		KaKa.setAbsoluteLayout(holder.roleImage, KaKa.scaleWidth(cardList[index].cardBgImage), KaKa.scaleHeight(cardList[index].cardBgImage), KaKa.scaleDp(3.3f), KaKa.toScaledPixels(12.0f));
		holder.roleImage.setBackgroundDrawable(KaKa.toDrawable(cardList[index].cardBgImage));
		
		KaKa.setAbsoluteLayout(holder.selectedBgImage, KaKa.scaleWidth(cardList[index].cardImage), KaKa.scaleHeight(cardList[index].cardImage), KaKa.scaleDp(3.3f), KaKa.toScaledPixels(2.7f));
		holder.selectedBgImage.setBackgroundDrawable(KaKa.toDrawable(cardList[index].cardImage));
		
		KaKa.setAbsoluteLayout(holder.raceImage, KaKa.scaleWidth(cardList[index].cardFrameImage), KaKa.scaleHeight(cardList[index].cardFrameImage), KaKa.scaleDp(52.0f), KaKa.toScaledPixels(5.5f));
		holder.raceImage.setBackgroundDrawable(KaKa.toDrawable(cardList[index].cardFrameImage));
		
		// The CardInfo field names do not match their contents: loadCards stores the card name in
		// cardCode, power in cardName, damage in cardDesc, skill text in cardType and bonus skill
		// text in cardTag.
		KaKa.setAbsoluteLayout(holder.nameText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleDp(6.7f), KaKa.toScaledPixels(4.0f));
		KaKa.setScaledTextSize(holder.nameText, 10);
		holder.nameText.setText(cardList[index].cardCode);
		
		KaKa.setAbsoluteLayout(holder.powerText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleDp(8.0f), KaKa.toScaledPixels(14.0f));
		KaKa.setScaledTextSize(holder.powerText, 11);
		holder.powerText.setText(cardList[index].cardName);
		
		KaKa.setAbsoluteLayout(holder.damageText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleDp(16.0f), KaKa.toScaledPixels(14.0f));
		KaKa.setScaledTextSize(holder.damageText, 11);
		holder.damageText.setText(cardList[index].cardDesc);
		
		KaKa.setAbsoluteLayout(holder.levelImage, KaKa.scaleWidth(cardList[index].cardThumbImage), KaKa.scaleHeight(cardList[index].cardThumbImage), KaKa.scaleDp(5.3f), KaKa.toScaledPixels(50.0f));
		holder.levelImage.setBackgroundDrawable(KaKa.toDrawable(cardList[index].cardThumbImage));
		
		KaKa.setAbsoluteLayout(holder.skillText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleDp(16.7f), KaKa.toScaledPixels(59.0f));
		KaKa.setScaledTextSize(holder.skillText, 12);
		holder.skillText.setText(cardList[index].cardType);
		
		KaKa.setAbsoluteLayout(holder.bonusSkillText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleDp(16.7f), KaKa.toScaledPixels(69.7f));
		KaKa.setScaledTextSize(holder.bonusSkillText, 12);
		holder.bonusSkillText.setText(cardList[index].cardTag);
		
		// The experience bar is only shown while the card can still grow.
		if(cardList[index].cardCost < cardList[index].cardPower)
		{
			KaKa.setAbsoluteLayout(holder.progressBgImage, KaKa.scaleWidth(secondary.expBarBgBitmap), KaKa.scaleHeight(secondary.expBarBgBitmap), KaKa.scaleDp(4.0f), KaKa.toScaledPixels(57.0f));
			holder.progressBgImage.setBackgroundDrawable(KaKa.toDrawable(secondary.expBarBgBitmap));
			
			// The fill is a left crop of expBarBitmap: a 100-pixel bar at rate 0.37 gives a
			// 37-pixel crop. A zero width is skipped because Bitmap.createBitmap rejects a zero
			// width.
			if((int)(secondary.expBarBitmap.getWidth() * cardList[index].cardRate) > 0)
			{
				Bitmap progressBitmap = Bitmap.createBitmap(secondary.expBarBitmap, 0, 0, (int)(secondary.expBarBitmap.getWidth() * cardList[index].cardRate), secondary.expBarBitmap.getHeight());
				KaKa.setAbsoluteLayout(holder.progressImage, KaKa.scaleWidth(progressBitmap), KaKa.scaleHeight(progressBitmap), KaKa.scaleDp(4.0f), KaKa.toScaledPixels(57.0f));
				holder.progressImage.setBackgroundDrawable(KaKa.toDrawable(progressBitmap));
			}
		}
		
		KaKa.setAbsoluteLayout(holder.banLogoImage, KaKa.scaleWidth(secondary.banLogoBitmap), KaKa.scaleHeight(secondary.banLogoBitmap), KaKa.scaleDp(114.0f), KaKa.toScaledPixels(101.0f));
		holder.banLogoImage.setBackgroundDrawable(KaKa.toDrawable(secondary.banLogoBitmap));
		// cardStock holds the card's banned value; 0 hides the ban logo and any other value shows
		// it.
		if(cardList[index].cardStock == 0)
		{
			holder.banLogoImage.setVisibility(View.INVISIBLE);
		}
		else
		{
			holder.banLogoImage.setVisibility(View.VISIBLE);
		}
		return layout;
	}
	
	/**
	 * Sends command 25 with the player id at offset 8, the card id at 12, KaKa.selectedCardLevel
	 * at 16 and a zero at 18. It sets no pendingAction or pendingRequest, only the two state
	 * flags.
	 */
	static void requestReplaceCard(long cardId)
	{
		requestState = 1;
		KaKa.cardReplaceState = 1;
		
		PacketHeader sendHeader = new PacketHeader((short)19, (byte)1, (byte)1, (short)201, (short)25);
		
		byte[] sendKey = new byte[19];
		
		System.arraycopy(sendHeader.toBytes(), 0, sendKey, 0, sendHeader.toBytes().length);
		System.arraycopy(PacketHeader.longToBytes(KaKa.playerData.playerId), 0, sendKey, 8, PacketHeader.longToBytes(KaKa.playerData.playerId).length);
		System.arraycopy(PacketHeader.longToBytes(cardId), 0, sendKey, 12, PacketHeader.longToBytes(cardId).length);
		System.arraycopy(PacketHeader.longToBytes(KaKa.selectedCardLevel), 0, sendKey, 16, PacketHeader.longToBytes(KaKa.selectedCardLevel).length);
		System.arraycopy(PacketHeader.longToBytes(0), 0, sendKey, 18, PacketHeader.longToBytes(0).length);
		
		KaKa.sendBytes(sendKey);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "读取中，请稍候......");
	}
	
	/**
	 * Redraws the group list, name and star total for the current groupIndex, then reloads cards
	 * from KaKa.cardInfos. campAdapter must already exist.
	 */
	static void refreshGroupView(CardGroupSecondary secondary)
	{
		secondary.campAdapter.notifyDataSetChanged();
		secondary.groupNameText.setText(KaKa.bagList[groupIndex].name);
		secondary.starsNumberText.setText(KaKa.bagList[groupIndex].stars + "");
		secondary.loadCards();
		secondary.cardAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Uses the static selectedCardId, so selectCard must have run first; showOperationPopup does
	 * that. The packet carries the selected card at offset 8, the player id at 16 and the target
	 * card at 20.
	 */
	static void requestCardOperation(CardGroupSecondary secondary, long targetCardId)
	{
		// Command 22 is used when no target card is given, otherwise 16.
		int command = targetCardId == 0L ? 22 : 16;
		PacketHeader sendHeader = new PacketHeader((short)24, (byte)1, (byte)1, (short)201, (short)command);
		
		byte[] sendKey = new byte[24];
		
		System.arraycopy(sendHeader.toBytes(), 0, sendKey, 0, sendHeader.toBytes().length);
		System.arraycopy(PacketHeader.longToBytes(selectedCardId), 0, sendKey, 8, PacketHeader.longToBytes(selectedCardId).length);
		System.arraycopy(PacketHeader.longToBytes(KaKa.playerData.playerId), 0, sendKey, 16, PacketHeader.longToBytes(KaKa.playerData.playerId).length);
		System.arraycopy(PacketHeader.longToBytes(targetCardId), 0, sendKey, 20, PacketHeader.longToBytes(targetCardId).length);
		
		KaKa.cardOperationType = 3;
		KaKa.sendBytes(sendKey);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "操作中，请稍候......");
		secondary.pendingAction = 2;
		pendingRequest = new NotifyThread(secondary);
	}
	
	/**
	 * The field is cleared only when the popup is showing; a popup that is no longer showing stays
	 * referenced.
	 */
	final void dismissOperationPopup()
	{
		if(operationPopup != null && operationPopup.isShowing())
		{
			operationPopup.dismiss();
			operationPopup = null;
		}
	}

	/**
	 * Applies a completed removal locally: closes the popup, lowers the star total by the removed
	 * card's cost, clears the selection and drops the card from cards.
	 */
	static void onCardRemoved(CardGroupSecondary secondary)
	{
		if(secondary.operationPopup != null && secondary.operationPopup.isShowing())
		{
			secondary.operationPopup.dismiss();
			secondary.operationPopup = null;
		}
		
		// The cost is read before anything else changes. With 30 stars and a removed card costing
		// 4, the group shows 26.
		KaKa.bagList[groupIndex].stars = (short)(KaKa.bagList[groupIndex].stars - secondary.selectedCardCost);
		secondary.starsNumberText.setText(KaKa.bagList[groupIndex].stars + "");
		secondary.selectedRow = -1;
		secondary.selectedColumn = -1;
		// Clearing the row and column first does not matter here, because removeSelectedCard
		// matches on the static selectedCardId.
		secondary.removeSelectedCard();
		secondary.cardAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Sends command 23 with the player id at offset 8 and the target group id at 12, after
	 * clearing KaKa.groupSettingDone.
	 */
	static void requestSetGroup(CardGroupSecondary secondary, long targetGroupId)
	{
		KaKa.groupSettingDone = false;
		
		PacketHeader sendHeader = new PacketHeader((short)16, (byte)1, (byte)1, (short)201, (short)23);
		
		byte[] sendKey = new byte[16];
		
		System.arraycopy(sendHeader.toBytes(), 0, sendKey, 0, sendHeader.toBytes().length);
		System.arraycopy(PacketHeader.longToBytes(KaKa.playerData.playerId), 0, sendKey, 8, PacketHeader.longToBytes(KaKa.playerData.playerId).length);
		System.arraycopy(PacketHeader.longToBytes(targetGroupId), 0, sendKey, 12, PacketHeader.longToBytes(targetGroupId).length);
		
		KaKa.sendBytes(sendKey);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "设置中，请稍候......");
		secondary.pendingAction = 4;
		pendingRequest = new NotifyThread(secondary);
	}
	
	/**
	 * Sends command 14 with only the player id, after setting KaKa.navigationTarget to 2; the back
	 * key in onKeyDown calls it.
	 */
	static void requestCardData()
	{
		KaKa.navigationTarget = 2;

		PacketHeader sendHeader = new PacketHeader((short)12, (byte)1, (byte)1, (short)201, (short)14);
		
		byte[] sendKey = new byte[12];
		
		System.arraycopy(sendHeader.toBytes(), 0, sendKey, 0, sendHeader.toBytes().length);
		System.arraycopy(PacketHeader.longToBytes(KaKa.playerData.playerId), 0, sendKey, 8, PacketHeader.longToBytes(KaKa.playerData.playerId).length);
		
		KaKa.sendBytes(sendKey);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "读取中......");
	}
	
	/**
	 * Rebuilds groups first, so the last index matches the current KaKa.bagCount: with 3 bags,
	 * groupIndex becomes 2. At least one bag is needed, because 0 bags gives index -1.
	 */
	static void showLastGroup(CardGroupSecondary secondary)
	{
		secondary.loadGroups();
		groupIndex = secondary.groups.length - 1;
		secondary.groupNameText.setText(KaKa.bagList[groupIndex].name);
		secondary.starsNumberText.setText(KaKa.bagList[groupIndex].stars + "");
		secondary.loadCards();
		secondary.cardAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Sends command 19 with the player id at offset 8, the group id at 12 and the value 1 at 16.
	 */
	static void requestGroupCards(CardGroupSecondary secondary, long targetGroupId)
	{
		requestState = 1;
		KaKa.cardListState = 1;
		
		PacketHeader sendHeader = new PacketHeader((short)17, (byte)1, (byte)1, (short)201, (short)19);
		
		byte[] sendKey = new byte[17];
		
		System.arraycopy(sendHeader.toBytes(), 0, sendKey, 0, sendHeader.toBytes().length);
		System.arraycopy(PacketHeader.longToBytes(KaKa.playerData.playerId), 0, sendKey, 8, PacketHeader.longToBytes(KaKa.playerData.playerId).length);
		System.arraycopy(PacketHeader.longToBytes(targetGroupId), 0, sendKey, 12, PacketHeader.longToBytes(targetGroupId).length);
		System.arraycopy(PacketHeader.longToBytes((short)1), 0, sendKey, 16, PacketHeader.longToBytes((short)1).length);
		
		KaKa.sendBytes(sendKey);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "读取中......");
		secondary.pendingAction = 3;
		pendingRequest = new NotifyThread(secondary);
	}
	
    /**
     * Id of the card picked by selectCard; requestCardOperation and removeSelectedCard read it.
     */
    public static long selectedCardId = 0;
	/**
	 * Copies every card whose id differs from selectedCardId into an array one shorter. With 5
	 * cards where the third is selected, the result holds the other four in their old order. The
	 * id must match exactly one card for the copies to fill the new array.
	 */
	final void removeSelectedCard()
	{
		if(KaKa.cardCount > 0)
		{
			KaKa.cardCount--;
			
			CardInfo[] tempCards = new CardInfo[KaKa.cardCount];
			
			int sum = 0;
			// The loop bounds on the old cardCount, which is why the field is only updated after
			// copying.
			for(int i=0; i<cardCount; i++)
			{
				if(cards[i].cardId != selectedCardId)
				{
					tempCards[sum] = cards[i];
					sum++;
				}
			}
			
			cardCount = KaKa.cardCount;
			cards = new CardInfo[cardCount];
			cards = tempCards;
		}
	}
	
	/**
	 * Same refresh as showLastGroup, but jumps to the first bag.
	 */
	static void showFirstGroup(CardGroupSecondary secondary)
	{
		secondary.loadGroups();
		groupIndex = 0;
		secondary.groupNameText.setText(KaKa.bagList[groupIndex].name);
		secondary.starsNumberText.setText(KaKa.bagList[groupIndex].stars + "");
		secondary.loadCards();
		secondary.cardAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Rebuilds cards from KaKa.cardInfos. For each card it loads four bitmaps from asset paths
	 * built from the card's numbers, copies its stats, formats its skill texts and adds its stars
	 * to totalStars.
	 */
	final void loadCards()
	{
		cardCount = KaKa.cardCount;
		
		cards = new CardInfo[cardCount];
		for(int i=0; i<cardCount; i++)
		{
		    cards[i] = new CardInfo(this);
		    cards[i].cardId = KaKa.cardInfos[i].cardId;
		    
		    cards[i].level = KaKa.cardInfos[i].level;
			
			cards[i].cardBgImage = KaKa.reloadBitmap(cards[i].cardBgImage, String.format("Card_Role/a_%d_%d.png", KaKa.cardInfos[i].level, KaKa.cardInfos[i].stars));
			// If no role image exists for this level and star pair, it falls back to the level-1,
			// star-1 image.
			if(cards[i].cardBgImage == null)
			{
				cards[i].cardBgImage = KaKa.reloadBitmap(cards[i].cardBgImage, String.format("Card_Role/a_%d_%d.png", 1, 1));
			}
			cards[i].cardImage = KaKa.reloadBitmap(cards[i].cardImage, String.format("Card_Bg/card_selected_bg_%d.png", KaKa.cardInfos[i].frameType));
			cards[i].cardFrameImage = KaKa.reloadBitmap(cards[i].cardFrameImage, String.format("GameLayer/card_race_%d.png", KaKa.cardInfos[i].race));
			cards[i].cardThumbImage = KaKa.reloadBitmap(cards[i].cardThumbImage, String.format("Level/level_%d_%d.png", KaKa.cardInfos[i].maxStars, KaKa.cardInfos[i].stars));
			
			cards[i].cardCost = KaKa.cardInfos[i].stars;
			cards[i].cardPower = KaKa.cardInfos[i].maxStars;
			totalStars = totalStars + KaKa.cardInfos[i].stars;
			
			cards[i].cardName = KaKa.cardInfos[i].power + "";
			cards[i].cardDesc = KaKa.cardInfos[i].damage + "";
			// Percent becomes a fraction capped at 1: an expPercent of 150 gives 1.5, which is
			// clamped to 1.
			cards[i].cardRate = KaKa.cardInfos[i].expPercent/100.0f;
			if(cards[i].cardRate > 1.0f)
			{
			    cards[i].cardRate = 1;
			}
			
			// Skill states 0 and 1 get fixed labels. State 2 fills P1 and P2 in the description
			// with the absolute parameter values, so a parameter of -20 prints as 20. Any other
			// state assigns nothing here.
			if(KaKa.cardInfos[i].skillState == 0)
			{
			    cards[i].cardType = "无技能";
			}
			else if(KaKa.cardInfos[i].skillState == 1)
			{
			    cards[i].cardType = "技能未激活";
			}
			else if(KaKa.cardInfos[i].skillState == 2)
		    {
			    String desc = KaKa.cardInfos[i].skillDesc;
			    desc = desc.replaceAll("P1", Math.abs(KaKa.cardInfos[i].skillParam1) + "");
			    desc = desc.replaceAll("P2", Math.abs(KaKa.cardInfos[i].skillParam2) + "");
			    cards[i].cardType = desc;
			}
			
			if(KaKa.cardInfos[i].bonusSkillState == 0)
			{
			    cards[i].cardTag = "无技能";
			}
			else if(KaKa.cardInfos[i].bonusSkillState == 1)
			{
			    cards[i].cardTag = "技能未激活";
			}
			else if(KaKa.cardInfos[i].bonusSkillState == 2)
		    {
			    String desc = KaKa.cardInfos[i].bonusSkillDesc;
			    desc = desc.replaceAll("P1", Math.abs(KaKa.cardInfos[i].bonusSkillParam1) + "");
			    desc = desc.replaceAll("P2", Math.abs(KaKa.cardInfos[i].bonusSkillParam2) + "");
			    cards[i].cardTag = desc;
			}
						
			cards[i].cardCode = KaKa.cardInfos[i].name;
			cards[i].cardStock = KaKa.cardInfos[i].banned;
		}
	}
	
	/**
	 * Sizes groups to KaKa.bagCount, so with no bags the array is empty.
	 */
	final void loadGroups()
	{
		groups = new GroupItem[KaKa.bagCount];
		
		for (int i=0; i<KaKa.bagCount; i++)
		{
			GroupItem cardGroup = new GroupItem(this);
			cardGroup.label = KaKa.bagList[i].name;
			
			groups[i] = cardGroup;
		}
	}
	
	/**
	 * Turns the grid position into a flat index at eight cards per page: row 1, column 3 gives 11.
	 * It then copies that card's id, level and cost into shared state.
	 */
	static void selectCard(CardGroupSecondary secondary)
	{
		int index = secondary.selectedRow * 8 + secondary.selectedColumn;
		selectedCardId = secondary.cards[index].cardId;
		KaKa.selectedCardLevel = secondary.cards[index].level;
		secondary.selectedCardCost = secondary.cards[index].cardCost;
	}
	
	/**
	 * Builds the save-as dialog from the layout each time, sized to the pre-scaled
	 * newGroupBgBitmap, and shows it before wiring its views. Its confirm and dismiss listeners
	 * both receive the dialog.
	 */
	static void showSaveAsDialog(CardGroupSecondary secondary)
	{
		View layout = ((LayoutInflater)secondary.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.save_as_group_dialog, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(secondary.newGroupBgBitmap.getWidth(), secondary.newGroupBgBitmap.getHeight());
		layout.setBackgroundDrawable(KaKa.toDrawable(secondary.newGroupBgBitmap));
		
		Dialog dialog = new Dialog(secondary, R.style.my_dialog);
		dialog.getWindow().setBackgroundDrawable(KaKa.toDrawable(secondary.newGroupBgBitmap));
		dialog.setContentView(layout, params);
		dialog.show();
		
		ImageView saveAsIcon = (ImageView)layout.findViewById(R.id.save_as_icon);
		KaKa.setLinearLayout(saveAsIcon, KaKa.scaleWidth(secondary.saveAsIconBitmap), KaKa.scaleHeight(secondary.saveAsIconBitmap), KaKa.scaleDp(20.0f), KaKa.toScaledPixels(6.7f), 0, 0);
		saveAsIcon.setBackgroundDrawable(KaKa.toDrawable(secondary.saveAsIconBitmap));
		
		secondary.groupNameInput = (EditText)layout.findViewById(R.id.save_as_group_name);
		KaKa.setLinearLayout(secondary.groupNameInput, KaKa.scaleDp(100.0f), KaKa.scaleHeight(secondary.nameEditTextBg), KaKa.scaleDp(20.0f), KaKa.toScaledPixels(6.7f), 0, 0);
		secondary.groupNameInput.setBackgroundDrawable(KaKa.toDrawable(secondary.nameEditTextBg));
		secondary.groupNameInput.setPadding(KaKa.scaleDp(16.0f), KaKa.toScaledPixels(1.0f), 0, 0);
		
		KaKa.setLinearLayout((LinearLayout)layout.findViewById(R.id.layout_btn), ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleDp(46.7f), 0, KaKa.scaleDp(10.0f), 0, 0);
		
		Button saveButton = (Button)layout.findViewById(R.id.btn_dialog_save_as);
		KaKa.setLinearLayout(saveButton, KaKa.scaleWidth(secondary.dialogSaveNormal), KaKa.scaleHeight(secondary.dialogSaveNormal), KaKa.scaleDp(20.0f), 0, 0, 0);
		saveButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(secondary.dialogSaveNormal, secondary.dialogSavePressed));
		
		Button cancelButton = (Button)layout.findViewById(R.id.btn_dialog_save_as_cancel);
		KaKa.setLinearLayout(cancelButton, KaKa.scaleWidth(secondary.dialogCancelNormal), KaKa.scaleHeight(secondary.dialogCancelNormal), KaKa.scaleDp(16.7f), 0, 0, 0);
		cancelButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(secondary.dialogCancelNormal, secondary.dialogCancelPressed));
		
		saveButton.setOnClickListener(new DialogConfirmClickListener(secondary, dialog));
		cancelButton.setOnClickListener(new DialogDismissClickListener(secondary, dialog));
	}
	
	/**
	 * Does nothing when the name field is empty. Otherwise it sends command 13 with the player id
	 * at offset 8, groupId at 12 and the GBK-encoded name from offset 20.
	 */
	static void requestSaveAs(CardGroupSecondary secondary)
	{
		if(secondary.groupNameInput.getText().length() > 0)
		{
			KaKa.groupSettingDone = false;
			
			PacketHeader sendHeader = new PacketHeader((short)36, (byte)1, (byte)1, (short)201, (short)13);
			
			byte[] sendKey = new byte[36];
			
			System.arraycopy(sendHeader.toBytes(), 0, sendKey, 0, sendHeader.toBytes().length);
			System.arraycopy(PacketHeader.longToBytes(KaKa.playerData.playerId), 0, sendKey, 8, PacketHeader.longToBytes(KaKa.playerData.playerId).length);
			System.arraycopy(PacketHeader.longToBytes(groupId), 0, sendKey, 12, PacketHeader.longToBytes(groupId).length);
			
			byte[] nameBytes = null;
			try
			{
				nameBytes = secondary.groupNameInput.getText().toString().getBytes("GBK");
			}
			catch (UnsupportedEncodingException ex)
			{
				ex.printStackTrace();
			}
			// The name field runs to the end of the packet.
			int nameLength = Math.min(nameBytes.length, sendKey.length - 20);
			System.arraycopy(nameBytes, 0, sendKey, 20, nameLength);
			
			KaKa.sendBytes(sendKey);
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "设置中，请稍候......");
			secondary.pendingAction = 3;
			CardGroupSecondary.pendingRequest = new NotifyThread(secondary);
		}
	}
	
	/**
	 * Sends command 24 with only the player id, after clearing KaKa.groupDataReady.
	 */
	static void requestGroupList(CardGroupSecondary secondary)
	{
		KaKa.groupDataReady = false;
		
		byte[] sendKey = new byte[12];
		PacketHeader sendHeader = new PacketHeader((short)12, (byte)1, (byte)1, (short)201, (short)24);
		
		System.arraycopy(sendHeader.toBytes(), 0, sendKey, 0, sendHeader.toBytes().length);
		System.arraycopy(PacketHeader.longToBytes(KaKa.playerData.playerId), 0, sendKey, 8, PacketHeader.longToBytes(KaKa.playerData.playerId).length);
		
		KaKa.sendBytes(sendKey);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "读取中，请稍候......");
		secondary.pendingAction = 1;
		pendingRequest = new NotifyThread(secondary);
	}
	
	/**
	 * Sends command 17 with the player id and groupId, after clearing KaKa.groupDataReady.
	 */
	static void requestGroupData(CardGroupSecondary secondary)
	{
		KaKa.groupDataReady = false;
		
		byte[] sendKey = new byte[16];
		PacketHeader sendHeader = new PacketHeader((short)16, (byte)1, (byte)1, (short)201, (short)17);
		
		System.arraycopy(sendHeader.toBytes(), 0, sendKey, 0, sendHeader.toBytes().length);
		System.arraycopy(PacketHeader.longToBytes(KaKa.playerData.playerId), 0, sendKey, 8, PacketHeader.longToBytes(KaKa.playerData.playerId).length);
		System.arraycopy(PacketHeader.longToBytes(groupId), 0, sendKey, 12, PacketHeader.longToBytes(groupId).length);
		
		KaKa.sendBytes(sendKey);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "读取中，请稍候......");
		secondary.pendingAction = 1;
		pendingRequest = new NotifyThread(secondary);
	}
	
	/**
	 * Calls selectCard before building the popup, so the shared selection is set before either
	 * button's listener can act. The popup is not focusable, is dismissed by outside touches and
	 * drops down from anchorView.
	 */
	public final void showOperationPopup()
    {
        selectCard(this);
        LayoutInflater loftInflater = (LayoutInflater)KaKa.appContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            
        View layout = loftInflater.inflate(R.layout.operation_card_dialog, null, false);
        layout.setBackgroundDrawable(KaKa.toDrawable(dialogBgBitmap));
        operationPopup = new PopupWindow(layout, KaKa.scaleWidth(dialogBgBitmap), KaKa.scaleHeight(dialogBgBitmap), false);
        
        Button btn_view = (Button)layout.findViewById(R.id.btn_view);
        KaKa.setLinearLayout(btn_view, KaKa.scaleWidth(viewButtonNormal), KaKa.scaleHeight(viewButtonNormal), 0, 0, 0, 0);
        btn_view.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(viewButtonNormal, viewButtonPressed)); 
        btn_view.setOnClickListener(new CardGroupPlayClickListener(this));
        
        Button btn_operation = (Button)layout.findViewById(R.id.btn_operation);
        KaKa.setLinearLayout(btn_operation, KaKa.scaleWidth(quitButtonNormal), KaKa.scaleHeight(quitButtonNormal), 0, KaKa.toScaledPixels(10.0f), 0, 0);
        btn_operation.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(quitButtonNormal, quitButtonPressed));  
        btn_operation.setOnClickListener(new CardGroupDetailClickListener(this));
        
        operationPopup.setOutsideTouchable(true);
        layout.setOnTouchListener(new DismissTouchListener(this));
        operationPopup.showAsDropDown(anchorView, KaKa.scaleDp(12.0f), KaKa.toScaledPixels(-150.0f));
        // The animation style and update call come after showing, and update applies the change to
        // the popup already on screen.
        operationPopup.setAnimationStyle(R.style.ConnectBC_Animation);
        operationPopup.update();
    }
    
    /**
     * Builds a focusable popup listing the groups and creates campAdapter here, scrolling the list
     * to the current groupIndex.
     */
    public final void showCampListPopup(Context mContext, View anchorView)
    {   
        LayoutInflater loftInflater = (LayoutInflater)mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        View layout = loftInflater.inflate(R.layout.camp_list_dialog_layout, null, false);
        
        layout.setBackgroundDrawable(KaKa.toDrawable(campListBgBitmap));
        campPopup = new PopupWindow(layout, KaKa.scaleWidth(campListBgBitmap), KaKa.scaleHeight(campListBgBitmap), true);
        
        //ListView
        campListView = (ListView)layout.findViewById(R.id.camp_listview);
        KaKa.setLinearLayout(campListView, KaKa.scaleDp(78.7f), ViewGroup.LayoutParams.WRAP_CONTENT, 0, KaKa.toScaledPixels(2.6f), 0, KaKa.toScaledPixels(5.3f));
        
        campAdapter = new GroupListAdapter(this, this);
        campListView.setAdapter(campAdapter);
        campListView.setSelection(groupIndex);
        campListView.setOnItemClickListener(new CardGroupItemClickListener(this));
        
        //btn_camplistdialog_disabled
        Button btn_camplistdialog_disabled = (Button)layout.findViewById(R.id.btn_camplistdialog_disabled);
        KaKa.setLinearLayout(btn_camplistdialog_disabled, KaKa.scaleWidth(disabledCampButtonNormal), KaKa.scaleHeight(disabledCampButtonNormal), 0, KaKa.toScaledPixels(60.0f), 0, 0);
        btn_camplistdialog_disabled.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(disabledCampButtonNormal, disabledCampButtonPressed)); 
        btn_camplistdialog_disabled.setOnClickListener(new CardGroupSelectClickListener(this));
        
        campPopup.setOutsideTouchable(true);
        layout.setOnTouchListener(new CardGroupSelectTouchListener(this));
        campPopup.showAtLocation(anchorView, Gravity.LEFT, 0, KaKa.toScaledPixels(30.0f));
        campPopup.setAnimationStyle(R.style.CampListDialog_Animation);
        campPopup.update();
    }
    
    /**
     * Builds a small non-focusable popup whose width comes from the show button and whose height
     * comes from the group-list background.
     */
    public final void showCampTogglePopup(Context mContext, View anchorView)
    {   
        LayoutInflater loftInflater = (LayoutInflater)mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View layout;
        
        layout = loftInflater.inflate(R.layout.show_camp_list_dialog_layout, null, false);
        showCampPopup = new PopupWindow(layout, KaKa.scaleWidth(showCampButtonNormal), KaKa.scaleHeight(campListBgBitmap), false);
            
        //btn_camplistdialog_show
        Button btn_camplistdialog_show = (Button)layout.findViewById(R.id.btn_camplistdialog_show);
        KaKa.setLinearLayout(btn_camplistdialog_show, KaKa.scaleWidth(showCampButtonNormal), KaKa.scaleHeight(showCampButtonNormal), 0, KaKa.toScaledPixels(60.0f), 0, 0);
        btn_camplistdialog_show.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(showCampButtonNormal, showCampButtonPressed)); 
        btn_camplistdialog_show.setOnClickListener(new CardGroupConfirmClickListener(this));
        
        showCampPopup.showAtLocation(anchorView, Gravity.LEFT, 0, KaKa.toScaledPixels(30.0f));
        showCampPopup.setAnimationStyle(R.style.CampListDialog_Animation);
        showCampPopup.update();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {        
    	// The title bar must be turned off before any content view is set, which happens further
    	// down.
    	super.onCreate(savedInstanceState); 
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// When KaKa is not marked as foreground (onStop clears it), the screen starts the KaKa
		// activity, finishes and skips all setup. onDestroy then sees cardCount 0 and skips the
		// card loop.
		if (!KaKa.isForeground)
		{
			KaKa.isForeground = true;
			
			Intent intent = new Intent();
			intent.setClass(CardGroupSecondary.this, KaKa.class);
			
			CardGroupSecondary.this.startActivity(intent);
			CardGroupSecondary.this.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			CardGroupSecondary.this.finish();
		}
		else
		{	
    		activityContext = this;
    		
    		Bundle b = getIntent().getExtras();
    		// Both extras must be present; groupIndex must be a valid bag index before groupId is
    		// read from KaKa.bagList.
    		layoutState = b.getInt("mLayoutStates");
    		groupIndex = b.getInt("mGroupIndex");
    		
    		groupId = KaKa.bagList[groupIndex].groupId;
    		
    		inflater = (LayoutInflater)getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    		rootView = inflater.inflate(R.layout.card_group_secondary, null);
            setContentView(rootView);
			topLayout = (LinearLayout)rootView.findViewById(R.id.card_group_secondary_layout_top);
			cardGallery = (Gallery)rootView.findViewById(R.id.card_group_secondary_gallery);
			cardGallery.setSpacing(KaKa.scaleDp(46.7f)); 
			
			backgroundBitmap = KaKa.reloadBitmap(backgroundBitmap, "Backgroud/card_shop_secondary.jpg");
			rootView.setBackgroundDrawable(KaKa.toDrawable(backgroundBitmap));
	        
            // The static request helpers show their wait dialogs through KaKa.appContext and
            // KaKa.rootView, so these must point at this screen before any request is sent.
            KaKa.appContext = this;
            KaKa.rootView = findViewById(R.id.card_group_secondary);
            KaKa.activity = this;
    		KaKa.inBattle = false;
			KaKa.currentActivityState = 8;
			
			returnButtonNormal = KaKa.reloadBitmap(returnButtonNormal, "CardShopSecondary/Button/btn_camp_card_return_normal.png");
			returnButtonPressed = KaKa.reloadBitmap(returnButtonPressed, "CardShopSecondary/Button/btn_camp_card_return_pressed.png");
			
			groupStarsBitmap = KaKa.reloadBitmap(groupStarsBitmap, "CardShop/group_current_stars.png");

			operationButtonNormal = KaKa.reloadBitmap(operationButtonNormal, "CardGroupSecondary/Button/btn_group_operation_current_normal.png");
			operationButtonPressed = KaKa.reloadBitmap(operationButtonPressed, "CardGroupSecondary/Button/btn_group_operation_current_pressed.png");
			
			myCardButtonNormal = KaKa.reloadBitmap(myCardButtonNormal, "CardGroupSecondary/Button/btn_group_my_card_normal.png");
			myCardButtonPressed = KaKa.reloadBitmap(myCardButtonPressed, "CardGroupSecondary/Button/btn_group_my_card_pressed.png");
			
			saveAsButtonNormal = KaKa.reloadBitmap(saveAsButtonNormal, "CardGroupSecondary/Button/btn_group_save_as_normal.png");
			saveAsButtonPressed = KaKa.reloadBitmap(saveAsButtonPressed, "CardGroupSecondary/Button/btn_group_save_as_pressed.png");
			
			saveButtonNormal = KaKa.reloadBitmap(saveButtonNormal, "CardGroupSecondary/Button/btn_group_save_normal.png");
			saveButtonPressed = KaKa.reloadBitmap(saveButtonPressed, "CardGroupSecondary/Button/btn_group_save_pressed.png");

			newGroupBgBitmap = KaKa.reloadBitmap(newGroupBgBitmap, "CardShop/new_group_bg.png");
			// The save-as dialog uses the scaled size directly, so this is the only place this
			// bitmap is scaled.
			newGroupBgBitmap = Bitmap.createScaledBitmap(newGroupBgBitmap, KaKa.scaleWidth(newGroupBgBitmap), KaKa.scaleHeight(newGroupBgBitmap), false);
			
			saveAsIconBitmap = KaKa.reloadBitmap(saveAsIconBitmap, "CardGroupSecondary/save_as_icon.png");
			
			dialogSaveNormal = KaKa.reloadBitmap(dialogSaveNormal, "Button/btn_dialog_save_normal.png");
			dialogSavePressed = KaKa.reloadBitmap(dialogSavePressed, "Button/btn_dialog_save_pressed.png");
			
			dialogCancelNormal = KaKa.reloadBitmap(dialogCancelNormal, "Button/btn_dialog_cancel_normal.png");
			dialogCancelPressed = KaKa.reloadBitmap(dialogCancelPressed, "Button/btn_dialog_cancel_pressed.png");
			
			nameEditTextBg = KaKa.reloadBitmap(nameEditTextBg, "Login/edittext_bg.png");
			
			expBarBgBitmap = KaKa.reloadBitmap(expBarBgBitmap, "Card_Bg/card_exp_pro_bg.png");
			expBarBitmap = KaKa.reloadBitmap(expBarBitmap, "Card_Bg/card_exp_pro.png");
			
			banLogoBitmap = KaKa.reloadBitmap(banLogoBitmap, "CardShop/ban_logo.png"); 
			galleryBgBitmap = KaKa.reloadBitmap(galleryBgBitmap, "CardShopSecondary/card_garllery_bg.png");
			clanListBgBitmap = KaKa.reloadBitmap(clanListBgBitmap, "Camp/camp_card_clan_list_style_bg.png");
			groupListBgBitmap = KaKa.reloadBitmap(groupListBgBitmap, "CardGroupSecondary/group_list_bg.png");
			
			campListBgBitmap = KaKa.reloadBitmap(campListBgBitmap, "Camp/camp_list_dialog_bg.png");
			showCampButtonNormal = KaKa.reloadBitmap(showCampButtonNormal, "Camp/Button/btn_camplistdialog_show_normal.png");
			showCampButtonPressed = KaKa.reloadBitmap(showCampButtonPressed, "Camp/Button/btn_camplistdialog_show_pressed.png");
			disabledCampButtonNormal = KaKa.reloadBitmap(disabledCampButtonNormal, "Camp/Button/btn_camplistdialog_disabled_normal.png");
			disabledCampButtonPressed = KaKa.reloadBitmap(disabledCampButtonPressed, "Camp/Button/btn_camplistdialog_disabled_pressed.png");
			
			dialogBgBitmap = KaKa.reloadBitmap(dialogBgBitmap, "CardShopDialog/bg.png");
			
			viewButtonNormal = KaKa.reloadBitmap(viewButtonNormal, "CardShopDialog/btn_view_normal.png");
			viewButtonPressed = KaKa.reloadBitmap(viewButtonPressed, "CardShopDialog/btn_view_pressed.png");

			joinButtonNormal = KaKa.reloadBitmap(joinButtonNormal, "CardShopDialog/btn_join_normal.png");
			joinButtonPressed = KaKa.reloadBitmap(joinButtonPressed, "CardShopDialog/btn_join_pressed.png");
			
			quitButtonNormal = KaKa.reloadBitmap(quitButtonNormal, "CardShopDialog/btn_quit_normal.png");
			quitButtonPressed = KaKa.reloadBitmap(quitButtonPressed, "CardShopDialog/btn_quit_pressed.png");
			
			// loadGroups and loadCards run after every bitmap is loaded. loadCards also fills
			// totalStars, which the star check below reads.
			loadGroups();
			
			View cardLayout = inflater.inflate(R.layout.group_button_layout, null);
			LinearLayout btnLayout = (LinearLayout)cardLayout.findViewById(R.id.group_button_layout);
			
			topLayout.removeAllViews();
			topLayout.addView(btnLayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	        
			loadCards();
	        
	        cardAdapter = new CardGalleryAdapter(CardGroupSecondary.this, this);
            cardGallery.setAdapter(cardAdapter);
            cardGallery.setOnTouchListener(new CardGroupTouchListener(this));               
            
            groupNameText = (TextView)btnLayout.findViewById(R.id.operation_group_name);
            KaKa.setLinearLayout(groupNameText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleDp(3.3f), 0, 0, 0);
            KaKa.setScaledTextSize(groupNameText, 18);
            groupNameText.setText(KaKa.bagList[groupIndex].name);            
	        
            ImageView groupStarsBackgroundImage = (ImageView)btnLayout.findViewById(R.id.group_operation_stars);
            KaKa.setLinearLayout(groupStarsBackgroundImage, KaKa.scaleWidth(groupStarsBitmap), KaKa.scaleHeight(groupStarsBitmap), KaKa.scaleDp(3.3f), 0, 0, 0);
            groupStarsBackgroundImage.setBackgroundDrawable(KaKa.toDrawable(groupStarsBitmap));
            
	        
	        starsNumberText = (TextView)btnLayout.findViewById(R.id.operation_group_stars_number);
            KaKa.setScaledTextSize(starsNumberText, 22);
            
            // Trusts the cards over the stored total: a bag stored as 20 whose cards sum to 23 is
            // set to 23.
            if( KaKa.bagList[groupIndex].stars != totalStars )
        	{
        		KaKa.bagList[groupIndex].stars = (short)totalStars;
        	}            
            
            starsNumberText.setText(KaKa.bagList[groupIndex].stars + "");
	        
	        //操作 btn_group_operation_current
            Button operation = (Button)btnLayout.findViewById(R.id.btn_group_operation_current);
            KaKa.setLinearLayout(operation, KaKa.scaleWidth(operationButtonNormal), KaKa.scaleHeight(operationButtonNormal), KaKa.scaleDp(3.3f), KaKa.toScaledPixels(0.6f), 0, 0);
            operation.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(operationButtonNormal, operationButtonPressed)); 
            
            //我的 btn_group_my_card
            Button myCard = (Button)btnLayout.findViewById(R.id.btn_group_my_card);
            KaKa.setLinearLayout(myCard, KaKa.scaleWidth(myCardButtonNormal), KaKa.scaleHeight(myCardButtonNormal), KaKa.scaleDp(3.3f), 0, 0, 0);
            myCard.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(myCardButtonNormal, myCardButtonPressed)); 
            
            //另存为 btn_group_save_as
            Button saveAs = (Button)btnLayout.findViewById(R.id.btn_group_save_as);
            KaKa.setLinearLayout(saveAs, KaKa.scaleWidth(saveAsButtonNormal), KaKa.scaleHeight(saveAsButtonNormal), KaKa.scaleDp(3.3f), 0, 0, 0);
            saveAs.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(saveAsButtonNormal, saveAsButtonPressed)); 
            
            //保存btn_group_save
            Button save = (Button)btnLayout.findViewById(R.id.btn_group_save);
            KaKa.setLinearLayout(save, KaKa.scaleWidth(saveButtonNormal), KaKa.scaleHeight(saveButtonNormal), KaKa.scaleDp(3.3f), 0, 0, 0);
            save.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(saveButtonNormal, saveButtonPressed)); 
	        
	        Button returnBattle = (Button)btnLayout.findViewById(R.id.btn_group_return);
	        KaKa.setLinearLayout(returnBattle, KaKa.scaleWidth(returnButtonNormal), KaKa.scaleHeight(returnButtonNormal), 0, 0, 0, 0);
	        returnBattle.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(returnButtonNormal, returnButtonPressed)); 
	        
	        operation.setOnClickListener(new CardGroupSortClickListener(this));
            myCard.setOnClickListener(new CardGroupFilterClickListener(this));
            saveAs.setOnClickListener(new CardGroupRefreshClickListener(this));
	        save.setOnClickListener(new CardGroupNoopClickListener(this));
	        returnBattle.setOnClickListener(new CardGroupCloseClickListener(this));	 
	        
	        // The refresh task runs once, 400 ms after setup; initState is set first.
	        refreshTimer = new Timer();
            initState = 1;
            refreshTimer.schedule(new RefreshTask(this), 400);
		}
    }
    
    @Override
    public void onDestroy()
    {
    	// Marks KaKa as foreground even while this screen is being destroyed.
    	KaKa.isForeground = true;
    	Log.e("CardGroupSecondary onDestroy", "CardGroupSecondary onDestroy");
        
        if (KaKa.messagePopup != null)
    	{
    		KaKa.messagePopup.dismiss();
    		KaKa.messagePopup = null;
    	}
    	
    	// Every bitmap onCreate loaded is recycled here, so nothing may draw them after this
    	// point.
    	KaKa.recycleBitmap(backgroundBitmap);
    	
    	KaKa.recycleBitmap(returnButtonNormal);
    	KaKa.recycleBitmap(returnButtonPressed);

    	KaKa.recycleBitmap(groupStarsBitmap);
    	
    	KaKa.recycleBitmap(operationButtonNormal);
    	KaKa.recycleBitmap(operationButtonPressed);
    	
    	KaKa.recycleBitmap(myCardButtonNormal);
    	KaKa.recycleBitmap(myCardButtonPressed);
    	
    	KaKa.recycleBitmap(saveAsButtonNormal);
    	KaKa.recycleBitmap(saveAsButtonPressed);
    	
    	KaKa.recycleBitmap(saveButtonNormal);
    	KaKa.recycleBitmap(saveButtonPressed);
    	
    	KaKa.recycleBitmap(newGroupBgBitmap);
    	
    	KaKa.recycleBitmap(saveAsIconBitmap);
    	
    	KaKa.recycleBitmap(dialogSaveNormal);
		KaKa.recycleBitmap(dialogSavePressed);
		
		KaKa.recycleBitmap(dialogCancelNormal);
		KaKa.recycleBitmap(dialogCancelPressed);
		
		KaKa.recycleBitmap(nameEditTextBg);
		
		KaKa.recycleBitmap(expBarBgBitmap);
		KaKa.recycleBitmap(expBarBitmap);
		
		KaKa.recycleBitmap(banLogoBitmap);
		KaKa.recycleBitmap(galleryBgBitmap);
		KaKa.recycleBitmap(clanListBgBitmap);
		KaKa.recycleBitmap(groupListBgBitmap);
		KaKa.recycleBitmap(campListBgBitmap);
		KaKa.recycleBitmap(showCampButtonNormal);
		KaKa.recycleBitmap(showCampButtonPressed);
		KaKa.recycleBitmap(disabledCampButtonNormal);
		KaKa.recycleBitmap(disabledCampButtonPressed);
		
		KaKa.recycleBitmap(dialogBgBitmap);
		
		KaKa.recycleBitmap(viewButtonNormal);
		KaKa.recycleBitmap(viewButtonPressed);

		KaKa.recycleBitmap(joinButtonNormal);
		KaKa.recycleBitmap(joinButtonPressed);
		
		KaKa.recycleBitmap(quitButtonNormal);
		KaKa.recycleBitmap(quitButtonPressed);

		// Loops over cardCount, so the four bitmaps of each card currently held are recycled.
		for( int i=0; i<cardCount; i++ )
		{
			if( cards[i] != null )
			{
				KaKa.recycleBitmap(cards[i].cardBgImage);
				KaKa.recycleBitmap(cards[i].cardImage);
				KaKa.recycleBitmap(cards[i].cardFrameImage);
				KaKa.recycleBitmap(cards[i].cardThumbImage);
			}
		}
		
		if (campPopup != null)
    	{
    		campPopup.dismiss();
    		campPopup = null;
    	}
		
		if (showCampPopup != null)
    	{
    		showCampPopup.dismiss();
    		showCampPopup = null;
    	}

    	super.onDestroy();
    }
 
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a key counts: back requests card data, menu asks to exit, and
		// any other key falls through to the default handling.
		boolean bool = false;
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
    		requestCardData();
			bool = true;
		} else if ((keyCode == KeyEvent.KEYCODE_MENU) && (event.getRepeatCount() == 0)) {
			KaKa.showExitConfirm(KaKa.appContext);
			bool = true;
		} else {
			bool = super.onKeyDown(keyCode, event);
		}
		return bool;
	}
	
    @Override
    public void onPause()
    {
    	Log.e("CardGroupSecondary onPause", "CardGroupSecondary onPause");
    	
    	// Music is paused only when sound is on and the track is playing.
    	if (KaKa.gameSound && (KaKa.bgMusic.isPlaying()))
    		KaKa.bgMusic.pause();
    	
    	// Cancelling stops any pending refresh task; the field is nulled so onResume knows to make
    	// a new timer.
    	if( refreshTimer != null )
    	{
    		refreshTimer.cancel();
    		refreshTimer = null;
    	}
    	
        super.onPause();
        com.umeng.a.a_2.a(this);
    }
    
    @Override
    public void onResume()
    {
    	KaKa.isForeground = true;
		Log.e("CardGroupSecondary onResume", "CardGroupSecondary onResume");
                	
        if (KaKa.gameSound)
			if (!KaKa.bgMusic.isPlaying())
				KaKa.bgMusic.start();
        
        // The new timer has nothing scheduled on it here.
        if( refreshTimer == null )
        {
        	refreshTimer = new Timer();
        }

        super.onResume();
        com.umeng.a.a_2.b(this);
    }
    
    @Override 
	 public void onStop() { 
		// Clearing this flag makes a later onCreate redirect to the KaKa activity instead of
		// building the screen.
		KaKa.isForeground = false;
		Log.e("CardGroupSecondary onStop", "CardGroupSecondary onStop");
	 	super.onStop(); 
	} 
}
