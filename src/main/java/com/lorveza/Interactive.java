/*
 * Drives a four-tab social screen: radio hall broadcasts, the player's own posts, private messages
 * and friends. All four share one right-hand panel, which each show method clears and refills from
 * an inflated layout. List data lives in static arrays on KaKa; the load methods copy it into
 * per-screen item arrays, and the static refresh helpers reload those arrays and notify the
 * matching adapter. Request helpers build binary packets with PacketHeader, send them through
 * KaKa.sendBytes, set requestType to a per-request code and start a DelayedNotifyThread. onCreate
 * must run first, because it loads the bitmaps and sets the KaKa context fields that every other
 * method relies on.
 */
package com.lorveza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.util.Timer;

import net.PacketHeader;

public class Interactive extends Activity 
{
	/**
	 * Index of the tab on show: 0 radio hall, 1 own posts, 2 private messages, 3 friends, matching
	 * the switch in onCreate. Being static, it keeps its value after this activity instance is
	 * destroyed.
	 */
	public static  int currentTab = 0;
	
	public static boolean soundEnabled = true;
	
	/**
	 * Set by the three delete helpers to the deleted entry's index in its KaKa info array, not its
	 * list position. The index comes from the count, status or type field that the load methods
	 * fill with the original array index.
	 */
	public static int selectedId = 0;
	/**
	 * Reset to -1 whenever refreshPrivateInfoList rebuilds the private list. Rebuilding skips
	 * deleted entries, so old positions can point at different rows afterwards.
	 */
	public static int selectedPosition = -1;
	public static int selectedType = 0;
	
	/**
	 * Reset to -1 by refreshFriendList, just as publishPosition is reset by refreshPublishList, so
	 * no stale row position survives a reload.
	 */
	public static int friendMsgPosition = -1;
	public static int privateInfoCount = 0;
	public static int publishPosition = -1;
	public static int friendCount = 0;
	public static int returnFlag = 0;
	
	/**
	 * Holds the DelayedNotifyThread started by the most recent request helper. Each new request
	 * replaces the reference without touching the previous thread.
	 */
	public static DelayedNotifyThread requestTask;
	
	/**
	 * The adapters are static so the static refresh helpers can reach them. Each stays null until
	 * its show method creates it, so a refresh helper must not be called before that.
	 */
	public static MessageListAdapter friendMsgAdapter;
	public static RadioHallAdapter radioHallAdapter;
	public static PrivateInfoAdapter privateInfoAdapter;
	public static PublishListAdapter publishAdapter;
	public static FriendListAdapter friendAdapter;

	int itemCount;
	/**
	 * Set to 1 in onCreate just before the 400 ms timer task is scheduled.
	 */
	int initState = 0;
	/**
	 * Code of the last request sent: 4 private list, 5 delete private message, 7 radio hall, 8
	 * broadcast, 9 delete post, 10 own posts, 12 private message, 14 delete friend, 15 friend
	 * list, 16 friend detail, 17 friend messages, 18 add friend, 19 challenge. It is overwritten
	 * by each request, so only one outstanding request is recorded at a time.
	 */
	int requestType = 0;
	boolean refreshPending = true;
	
	/**
	 * All four flags start true. onCreate clears the flag of the starting tab, and the clear
	 * helpers below clear the others individually.
	 */
	boolean radioHallDirty = true;
	boolean publishDirty = true;
	boolean privateInfoDirty = true;
	boolean friendDirty = true;
	int pageCount = 0;

	int msgCount;
	
	/**
	 * Four images per tab button. onCreate uses indices 0 and 1 as the normal and pressed look of
	 * an unselected tab, and 2 and 3 for the selected tab.
	 */
	Bitmap[] tabRadioHallBitmaps = new Bitmap[4];
	Bitmap[] tabPublishBitmaps = new Bitmap[4];
	Bitmap[] tabPrivateInfoBitmaps = new Bitmap[4];
	Bitmap[] tabFriendBitmaps = new Bitmap[4];
	
	/**
	 * Requires showFriends to have run, since friendAdapter is created there. The item array is
	 * rebuilt before notifying, so the adapter sees the new contents when it redraws.
	 */
	static void refreshFriendList(Interactive interactive) {
		friendMsgPosition = -1;
		interactive.loadFriendItems();
		friendAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Replaces the right panel with one friend's profile taken from KaKa.friendDetail, plus a list
	 * of that friend's messages. friendDetail must already hold data when this is called.
	 */
	static void showFriendDetail(Interactive interactive) {
		LinearLayout layout = (LinearLayout)interactive.inflater.inflate(R.layout.interactive_view_my_friend, null).findViewById(R.id.interactive_view_my_friend);
		interactive.rightLayout.removeAllViews();
		interactive.rightLayout.addView(layout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// The icon id picks the file, for example iconId 5 loads User_Head_Img/user_icon_5.jpg.
		// The previous friendHeadBitmap is passed in along with the path.
		interactive.friendHeadBitmap = KaKa.reloadBitmap(interactive.friendHeadBitmap, String.format("User_Head_Img/user_icon_%d.jpg", KaKa.friendDetail.iconId));
		
		ImageView imgFriendHead = (ImageView)layout.findViewById(R.id.my_friend_friend_head);
		// Coordinates are design units that scaleWidth and scaleHeight convert for the current
		// screen. The same head and frame placement is used by the three tab headers.
		KaKa.setAbsoluteLayout(imgFriendHead, KaKa.scaleWidth(72), KaKa.scaleHeight(72), KaKa.scaleWidth(20.75f), KaKa.scaleHeight(14.75f));
		imgFriendHead.setBackgroundDrawable(KaKa.toDrawable(interactive.friendHeadBitmap));
		
		ImageView imgFriendHeadBg = (ImageView)layout.findViewById(R.id.my_friend_friend_head_bg);
		KaKa.setAbsoluteLayout(imgFriendHeadBg, KaKa.scaleWidth(76), KaKa.scaleHeight(76), KaKa.scaleWidth(18), KaKa.scaleHeight(12));
		imgFriendHeadBg.setBackgroundDrawable(KaKa.toDrawable(interactive.userHeadBgBitmap));
		
		TextView txtFriendName = (TextView)layout.findViewById(R.id.my_friend_friend_name);
		txtFriendName.setText(KaKa.friendDetail.name);
		KaKa.setAbsoluteLayout(txtFriendName, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(111), KaKa.scaleHeight(10));
		KaKa.setScaledTextSize(txtFriendName, 20);
		
		TextView txtUnionName = (TextView)layout.findViewById(R.id.my_friend_friend_union_name);
		KaKa.setAbsoluteLayout(txtUnionName, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(111), KaKa.scaleHeight(47));
		KaKa.setScaledTextSize(txtUnionName, 12);
		txtUnionName.setText(KaKa.friendDetail.unionName);
		
		TextView txtFightScore = (TextView)layout.findViewById(R.id.my_friend_friend_fight_name);
		KaKa.setAbsoluteLayout(txtFightScore, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(225), KaKa.scaleHeight(47));
		KaKa.setScaledTextSize(txtFightScore, 12);
		txtFightScore.setText("\u6218\u6597\u603b\u5206:" + KaKa.friendDetail.fightScore);
		
		TextView txtWinRate = (TextView)layout.findViewById(R.id.my_friend_friend_winning_name);
		KaKa.setAbsoluteLayout(txtWinRate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(111), KaKa.scaleHeight(70));
		KaKa.setScaledTextSize(txtWinRate, 12);
		// The cast truncates toward zero, so a winRate of 66.9 is shown as 66.
		txtWinRate.setText("\u80dc\u7387:" + (int)KaKa.friendDetail.winRate + "%");
		
		TextView txtHonor = (TextView)layout.findViewById(R.id.my_friend_friend_honor_name);
		KaKa.setAbsoluteLayout(txtHonor, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(225), KaKa.scaleHeight(70));
		KaKa.setScaledTextSize(txtHonor, 12);
		txtHonor.setText("\u8363\u8a89:" + KaKa.friendDetail.honor);
		
		// The message items are rebuilt before the adapter is created and attached, so the list
		// starts from the current KaKa.myFriendPublishInfos.
		interactive.loadFriendMsgItems();
		
		friendMsgAdapter = new MessageListAdapter(interactive, interactive);
		interactive.friendMsgListView = (ListView) layout.findViewById(R.id.my_friend_msg_listview);
		// The width is read directly from secondListBgBitmap because onCreate has already scaled
		// that bitmap to the screen; passing it through scaleWidth again would scale it twice.
		KaKa.setLinearLayout(interactive.friendMsgListView, (int)interactive.secondListBgBitmap.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(10), 0, 0, 0);
		interactive.friendMsgListView.setOnScrollListener(new ScrollRefreshListener(interactive));
		
		// The footer is added only while fewer messages are loaded than the server total. For
		// example, with 10 of 25 loaded the footer appears; with 25 of 25 the list has none.
		if (KaKa.myFriendPublishCount < KaKa.myFriendPublishTotal) {
			interactive.footerLayout = new LinearLayout(interactive);
			interactive.footerLayout.setGravity(Gravity.CENTER);
			TextView txt = new TextView(interactive);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			interactive.footerLayout.addView(txt, params);
			txt.setPadding(0, KaKa.scaleHeight(5), KaKa.scaleWidth(10), KaKa.scaleHeight(5));
			KaKa.setScaledTextSize(txt, 25);
			txt.setText("更多");
			txt.setTextColor(Color.WHITE);
			interactive.footerProgress = new ProgressBar(interactive);
			interactive.footerLayout.addView(interactive.footerProgress, new ViewGroup.LayoutParams(KaKa.scaleWidth(30), KaKa.scaleHeight(30)));
			// The spinner starts hidden; the request helpers make it visible when they send a
			// request for the next page.
			interactive.footerProgress.setVisibility(View.INVISIBLE);
			// The footer is added before setAdapter, because older ListView versions accept
			// footers only before an adapter is set.
			interactive.friendMsgListView.addFooterView(interactive.footerLayout);
		}
		
		interactive.friendMsgListView.setAdapter(friendMsgAdapter);
	}
	
	/**
	 * Requires showFriendDetail to have created friendMsgAdapter. It rebuilds the items from the
	 * KaKa arrays, then redraws the list.
	 */
	static void refreshFriendMsgList(Interactive interactive) {
		interactive.loadFriendMsgItems();
		friendMsgAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Hides the control bar while a text field is being edited; message 1 shows it again.
	 */
	static void showControlButton2() {
		if (KaKa.homeButton != null) {
			((View) KaKa.homeButton.getParent()).setVisibility(View.GONE);
		}
	}
	
	static void dismissProgressPopup() {
		KaKa.dismissConnectPopups();
	}
	
	/**
	 * Wraps a what-code in a fresh Message and queues it on handler. The codes sent from this
	 * class are 2, 3, 11 and 13.
	 */
	private void postMessage(int code) {
		Message m = new Message();
		m.what = code;
		handler.sendMessage(m);
	}
	
	/**
	 * Opens the private message editor in the right panel. source tells where it was opened from,
	 * and position selects the row whose name fills the recipient field; a negative position
	 * leaves the field empty.
	 */
	static void showEditPrivateMsg(Interactive interactive, int position, int source) {
		LinearLayout layout = (LinearLayout)interactive.inflater.inflate(R.layout.interactive_edit_private_msg, null).findViewById(R.id.interactive_edit_private_msg);
		interactive.rightLayout.removeAllViews();
		interactive.rightLayout.addView(layout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		((LinearLayout)layout.findViewById(R.id.interactive_edit_private_msg_bg)).setBackgroundDrawable(KaKa.toDrawable(interactive.privateMsgBgBitmap));
		
		interactive.friendNameEdit = (EditText)layout.findViewById(R.id.interactive_friend_name);
		KaKa.setLinearLayout(interactive.friendNameEdit, KaKa.scaleWidth(interactive.editFriendBgBitmap), KaKa.scaleHeight(interactive.editFriendBgBitmap), 0, 0, 0, 0);
		interactive.friendNameEdit.setBackgroundDrawable(KaKa.toDrawable(interactive.editFriendBgBitmap));
		interactive.friendNameEdit.setPadding(KaKa.scaleWidth(16), KaKa.scaleHeight(1), 0, 0);
		KaKa.setScaledTextSize(interactive.friendNameEdit, 17);
		// Prefill the recipient from the private message list (0) or the friend list (1)
		if (position >= 0) {
			if (source == 0) {
				interactive.friendNameEdit.setText(interactive.privateInfoItems[position].name);
			} else if (source == 1) {
				interactive.friendNameEdit.setText(interactive.friendItems[position].name);
			}
		}
		interactive.friendNameEdit.setOnTouchListener(new TouchDownListener(interactive));
		interactive.friendNameEdit.setOnKeyListener(new BackKeyListener(interactive));
		
		Button btnFriend = (Button)layout.findViewById(R.id.btn_friend);
		KaKa.setLinearLayout(btnFriend, KaKa.scaleWidth(interactive.sellFriendNormalBitmap), KaKa.scaleHeight(interactive.sellFriendNormalBitmap), KaKa.scaleWidth(10), 0, 0, 0);
		btnFriend.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(interactive.sellFriendNormalBitmap, interactive.sellFriendPressedBitmap));
		// The friend-picker button is laid out and given listeners but stays invisible.
		btnFriend.setVisibility(View.INVISIBLE);
		btnFriend.setOnFocusChangeListener(new FocusEditListener(interactive));
		
		((LinearLayout)layout.findViewById(R.id.interactive_edit_private_msg_layout)).setPadding(KaKa.scaleWidth(40), KaKa.scaleHeight(40), KaKa.scaleWidth(80), KaKa.scaleHeight(10));
		
		interactive.privateMsgEdit = (EditText)layout.findViewById(R.id.interactive_edittext_private_msg);
		KaKa.setScaledTextSize(interactive.privateMsgEdit, 16);
		interactive.privateMsgEdit.setOnEditorActionListener(new PrivateMsgEditorActionListener(interactive));
		interactive.privateMsgEdit.setOnKeyListener(new PrivateMsgBackKeyListener(interactive));
		interactive.privateMsgEdit.setOnTouchListener(new TouchRefreshListener(interactive));
		
		Button btnCancel = (Button)layout.findViewById(R.id.btn_edit_private_msg_cancel);
		KaKa.setLinearLayout(btnCancel, KaKa.scaleWidth(interactive.cancelNormalBitmap), KaKa.scaleHeight(interactive.cancelNormalBitmap), KaKa.scaleWidth(40), KaKa.scaleHeight(10), 0, 0);
		btnCancel.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(interactive.cancelNormalBitmap, interactive.cancelPressedBitmap));
		// The cancel and OK listeners both receive source, so closing the editor can return to the
		// list it came from; OK also receives position.
		btnCancel.setOnClickListener(new ModeClickListener(interactive, source));
		btnCancel.setOnFocusChangeListener(new FocusHintListener(interactive));
		
		Button btnOk = (Button)layout.findViewById(R.id.btn_edit_private_msg_ok);
		KaKa.setLinearLayout(btnOk, KaKa.scaleWidth(interactive.editOkNormalBitmap), KaKa.scaleHeight(interactive.editOkNormalBitmap), KaKa.scaleWidth(170), KaKa.scaleHeight(10), 0, 0);
		btnOk.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(interactive.editOkNormalBitmap, interactive.editOkPressedBitmap));
		btnOk.setOnFocusChangeListener(new FocusInputListener(interactive));
		btnOk.setOnClickListener(new CardClickListener(interactive, position, source));
	}
	
	/**
	 * Sends a broadcast (type 7) or a private message (type 8) in a 180-byte packet. Layout:
	 * header at 0, zero at 8, the player's id at 12, targetId at 16, the recipient name at 20 for
	 * type 8, and the text at 36. On any rejected input it only shows a toast and sends nothing.
	 */
	static void sendTextMessage(Interactive interactive, int type, long targetId) {
		KaKa.responseReceived = false;
		// As in every packet this class builds, the header's first argument equals the buffer
		// length.
		PacketHeader packet = new PacketHeader((short) 180, (byte)1, (byte)2, (short) 211, (short) type);
		byte[] buf = new byte[180];
		System.arraycopy(packet.toBytes(), 0, buf, 0, packet.toBytes().length);
		System.arraycopy(PacketHeader.longToBytes(0L), 0, buf, 8, PacketHeader.longToBytes(0L).length);
		long userId = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(userId), 0, buf, 12, PacketHeader.longToBytes(userId).length);
		System.arraycopy(PacketHeader.longToBytes(targetId), 0, buf, 16, PacketHeader.longToBytes(targetId).length);
		
		// Type 7 is a broadcast, type 8 a private message whose recipient name goes at offset 20
		byte[] content = null;
		if (type == 7) {
			try {
				// Text is encoded as GBK, so one Chinese character takes two bytes; all byte
				// limits below count bytes, not characters.
				content = interactive.broadcastEdit.getText().toString().getBytes("GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else if (type == 8) {
			try {
				content = interactive.privateMsgEdit.getText().toString().getBytes("GBK");
				byte[] nameBytes = interactive.friendNameEdit.getText().toString().getBytes("GBK");
				// The name is copied only if it is under 14 bytes. For example, 6 Chinese
				// characters (12 bytes) are copied, while 7 (14 bytes) are left out and the name
				// field stays zero.
				if (nameBytes.length < 14) {
					System.arraycopy(nameBytes, 0, buf, 20, nameBytes.length);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		// These checks run after encoding but before any byte is sent, so an empty recipient or
		// the player's own name aborts the whole send.
		if (type == 8) {
			if (interactive.friendNameEdit.length() <= 0) {
				interactive.showToast("\u8bf7\u8f93\u5165\u5bf9\u65b9\u59d3\u540d");
				return;
			}
			if (interactive.friendNameEdit.getText().toString().equals(KaKa.playerData.name)) {
				interactive.showToast("\u4e0d\u80fd\u81ea\u5df1\u7ed9\u81ea\u5df1\u53d1\u4fe1\u606f!");
				return;
			}
		}
		
		// The text limit is 140 bytes: 70 Chinese characters pass and 71 do not. The text occupies
		// offsets 36 to 175, which fits inside the 180-byte buffer.
		if (content.length > 140) {
			interactive.showToast("\u4f60\u8f93\u5165\u5185\u5bb9\u7684\u957f\u5ea6\u8d85\u8fc7\u7684\u9650\u5236\u957f\u5ea6!");
		} else if (content.length == 0) {
			interactive.showToast("\u8bf7\u586b\u5199\u5185\u5bb9");
		} else {
			System.arraycopy(content, 0, buf, 36, content.length);
			KaKa.sendBytes(buf);
			// The connect dialog is shown after the bytes are sent, and requestType is set
			// afterwards as well.
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "\u53d1\u9001\u4e2d ,\u8bf7\u7a0d\u5019......");
			if (type == 7) {
				// Broadcasts use request code 8 and private messages use 12, so the same
				// DelayedNotifyThread type can tell the two replies apart through requestType.
				interactive.requestType = 8;
				requestTask = new DelayedNotifyThread(interactive);
			} else if (type == 8) {
				interactive.requestType = 12;
				requestTask = new DelayedNotifyThread(interactive);
			}
		}
	}
	
	/**
	 * Called for one row view and its position. The row's buttons are stored in fields, so the
	 * fields always reference the most recently bound row. Message 11 is queued before the click
	 * listeners are attached.
	 */
	static void bindPublishButtons(Interactive interactive, int position, View view) {
		interactive.viewPublishButton = (Button)view.findViewById(R.id.btn_view_my_publish);
		interactive.delPublishButton = (Button)view.findViewById(R.id.btn_del_my_publish);
		interactive.postMessage(11);
		interactive.viewPublishButton.setOnClickListener(new NoopClickListener(interactive));
		interactive.delPublishButton.setOnClickListener(new IndexedActionClickListener(interactive, position));
	}
	
	/**
	 * Builds a two-button dialog for one friend row. Both listeners get the row position, so the
	 * chosen action applies to that friend.
	 */
	static void showFriendActionDialog(Interactive interactive, Context context, int position) {
		new AlertDialog.Builder(context).setIcon(R.drawable.alert_dialog_icon)
				.setTitle("\u8bf7\u9009\u62e9\u4f60\u7684\u64cd\u4f5c")
				.setPositiveButton("\u6311\u6218\u597d\u53cb", new DialogConfirmListener(interactive, position))
				.setNegativeButton("\u53d1\u9001\u79c1\u4eba\u4fe1\u606f", new DialogCancelListener(interactive, position)).create().show();
	}
	
	/**
	 * Static entry point to the private showToast for code holding only an Interactive reference.
	 */
	static void toast(Interactive interactive, String s) {
		interactive.showToast(s);
	}
	
	private void showToast(String s) {
		// Uses the application context and a long duration, so the toast does not depend on the
		// current view.
		Toast.makeText(this.getApplicationContext(), s, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Queues message 2, the same code onCreate posts once the screen is built.
	 */
	static void postRefreshMessage(Interactive interactive) {
		interactive.postMessage(2);
	}
	
	static void clearRadioHallDirty(Interactive interactive) {
		interactive.radioHallDirty = false;
	}
	
	static void clearPublishDirty(Interactive interactive) {
		interactive.publishDirty = false;
	}
	
	static void clearPrivateInfoDirty(Interactive interactive) {
		interactive.privateInfoDirty = false;
	}
	
	static void clearFriendDirty(Interactive interactive) {
		interactive.friendDirty = false;
	}
	
	/**
	 * Opens the broadcast editor in the right panel, reusing the private message background bitmap
	 * with its own title image.
	 */
	static void showEditBroadcast(Interactive interactive) {
		LinearLayout layout = (LinearLayout)interactive.inflater.inflate(R.layout.interactive_edit_broadcast, null).findViewById(R.id.interactive_edit_broadcast);
		interactive.rightLayout.removeAllViews();
		interactive.rightLayout.addView(layout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		((LinearLayout)layout.findViewById(R.id.interactive_edit_broadcast_bg)).setBackgroundDrawable(KaKa.toDrawable(interactive.privateMsgBgBitmap));
		((LinearLayout)layout.findViewById(R.id.interactive_edit_broadcast_title)).setBackgroundDrawable(KaKa.toDrawable(interactive.newBroadcastTitleBitmap));
		
		Button btnReturn = (Button)layout.findViewById(R.id.btn_return);
		KaKa.setLinearLayout(btnReturn, KaKa.scaleWidth(interactive.returnNormalBitmap), KaKa.scaleHeight(interactive.returnNormalBitmap), KaKa.scaleWidth(20), 0, 0, 0);
		btnReturn.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(interactive.returnNormalBitmap, interactive.returnPressedBitmap));
		btnReturn.setOnFocusChangeListener(new BroadcastReturnFocusListener(interactive));
		btnReturn.setOnClickListener(new TabClickListener(interactive));
		
		Button btnSend = (Button)layout.findViewById(R.id.btn_send);
		// The send button sits 280 design units to the right, and its dimensions are taken from
		// the OK-button bitmap.
		KaKa.setLinearLayout(btnSend, KaKa.scaleWidth(interactive.editOkNormalBitmap), KaKa.scaleHeight(interactive.editOkNormalBitmap), KaKa.scaleWidth(280), 0, 0, 0);
		btnSend.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(interactive.editOkNormalBitmap, interactive.editOkPressedBitmap));
		btnSend.setOnFocusChangeListener(new BroadcastSendFocusListener(interactive));
		btnSend.setOnClickListener(new BroadcastSendClickListener(interactive));
		
		interactive.broadcastEdit = (EditText)layout.findViewById(R.id.interactive_edittext_broadcast_msg);
		// The edit box fills the panel apart from margins of 50, 40, 70 and 40 design units on the
		// left, top, right and bottom.
		KaKa.setLinearLayout(interactive.broadcastEdit, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, KaKa.scaleWidth(50), KaKa.scaleHeight(40), KaKa.scaleWidth(70), KaKa.scaleHeight(40));
		KaKa.setScaledTextSize(interactive.broadcastEdit, 16);
		interactive.broadcastEdit.setOnEditorActionListener(new EditorDoneListener(interactive));
		interactive.broadcastEdit.setOnKeyListener(new BackPressListener(interactive));
		interactive.broadcastEdit.setOnTouchListener(new TouchSignalListener(interactive));
	}
	
	/**
	 * Requests the next page of the viewed friend's messages. The packet carries the friend's id
	 * at offset 8 and the number already loaded at 12, so the server can continue from there;
	 * requestType becomes 17.
	 */
	static void requestMoreFriendMsgs(Interactive interactive) {
		KaKa.responseReceived = false;
		PacketHeader packet = new PacketHeader((short) 13, (byte)1, (byte)2, (short) 211, (short) 11);
		byte[] buf = new byte[13];
		System.arraycopy(packet.toBytes(), 0, buf, 0, packet.toBytes().length);
		System.arraycopy(PacketHeader.longToBytes(KaKa.friendDetail.userId), 0, buf, 8, PacketHeader.longToBytes(KaKa.friendDetail.userId).length);
		System.arraycopy(PacketHeader.longToBytes(KaKa.myFriendPublishCount), 0, buf, 12, PacketHeader.longToBytes(KaKa.myFriendPublishCount).length);
		KaKa.sendBytes(buf);
		interactive.requestType = 17;
		requestTask = new DelayedNotifyThread(interactive);
		// footerProgress may be null if no list so far needed a footer, hence the check before
		// showing the spinner.
		if (interactive.footerProgress != null) {
			interactive.footerProgress.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Shows the radio hall tab: the player's head, name and union, refresh and edit buttons, and
	 * the broadcast list.
	 */
	final void showRadioHall() {
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.interactive_radio_hall, null).findViewById(R.id.interactive_radio_hall);
		rightLayout.removeAllViews();
		rightLayout.addView(layout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		
		ImageView imgUserHead = (ImageView)layout.findViewById(R.id.radio_hall_user_head);
		KaKa.setAbsoluteLayout(imgUserHead, KaKa.scaleWidth(72), KaKa.scaleHeight(72), KaKa.scaleWidth(20.75f), KaKa.scaleHeight(14.75f));
		imgUserHead.setBackgroundDrawable(KaKa.toDrawable(userHeadBitmap));
		
		ImageView imgUserHeadBg = (ImageView)layout.findViewById(R.id.radio_hall_user_head_bg);
		KaKa.setAbsoluteLayout(imgUserHeadBg, KaKa.scaleWidth(76), KaKa.scaleHeight(76), KaKa.scaleWidth(18), KaKa.scaleHeight(12));
		imgUserHeadBg.setBackgroundDrawable(KaKa.toDrawable(userHeadBgBitmap));
		
		TextView txtUserName =(TextView)layout.findViewById(R.id.radio_hall_user_name);
		txtUserName.setText(KaKa.playerData.name);
		KaKa.setAbsoluteLayout(txtUserName, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(111), KaKa.scaleHeight(13));
		KaKa.setScaledTextSize(txtUserName, 20);
		
		TextView txtUnionName = (TextView)layout.findViewById(R.id.radio_hall_user_union_name);
		KaKa.setAbsoluteLayout(txtUnionName, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(111), KaKa.scaleHeight(53));
		KaKa.setScaledTextSize(txtUnionName, 18);
		txtUnionName.setText(KaKa.playerData.unionName);
		
		// The button is looked up on the activity rather than on layout. This works only because
		// layout was added to rightLayout above; reversing the two steps would return null.
		Button btnRadioHallRefresh = (Button)findViewById(R.id.btn_radio_hall_refresh);
		KaKa.setAbsoluteLayout(btnRadioHallRefresh, KaKa.scaleWidth(refreshBitmaps[0]), KaKa.scaleHeight(refreshBitmaps[0]), KaKa.scaleWidth(370), KaKa.scaleHeight(20));
		btnRadioHallRefresh.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(refreshBitmaps[0], refreshBitmaps[1]));
		btnRadioHallRefresh.setOnClickListener(new RadioHallRefreshClickListener(this));
		
		Button btnRadioHallEdit = (Button)findViewById(R.id.btn_radio_hall_edit);
		KaKa.setAbsoluteLayout(btnRadioHallEdit, KaKa.scaleWidth(editBitmaps[0]), KaKa.scaleHeight(editBitmaps[0]), KaKa.scaleWidth(440), KaKa.scaleHeight(20));
		btnRadioHallEdit.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(editBitmaps[0], editBitmaps[1]));
		btnRadioHallEdit.setOnClickListener(new ResetCountClickListener(this));
		
		// Items are loaded before the adapter is built, so the adapter starts with the current
		// KaKa.radioHallInfos.
		loadRadioHallItems();

        radioHallAdapter = new RadioHallAdapter(this, this);
        radioHallListView = (ListView) layout.findViewById(R.id.radio_hall_listview);
        KaKa.setLinearLayout(radioHallListView, (int)radioListBgBitmap.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);
        radioHallListView.setOnScrollListener(new ScrollStateListener(this));
        radioHallListView.setOnItemClickListener(new EmptyItemClickListener(this));
        
        // The footer follows the same rule as the other lists: it is present only while
        // KaKa.radioHallCount is below KaKa.radioHallTotal.
        if (KaKa.radioHallCount < KaKa.radioHallTotal) {
	        footerLayout = new LinearLayout(this);
	        footerLayout.setGravity(Gravity.CENTER);
	        TextView txt = new TextView(this);
	        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        footerLayout.addView(txt, params);
	        txt.setPadding(0, KaKa.scaleHeight(5), KaKa.scaleWidth(10), KaKa.scaleHeight(5));
	        KaKa.setScaledTextSize(txt, 25);
	        txt.setText("更多");
	        txt.setTextColor(Color.WHITE);
	        footerProgress = new ProgressBar(this);
	        footerLayout.addView(footerProgress, new ViewGroup.LayoutParams(KaKa.scaleWidth(30), KaKa.scaleHeight(30)));
	        footerProgress.setVisibility(View.INVISIBLE);
	        radioHallListView.addFooterView(footerLayout);
        }

        radioHallListView.setAdapter(radioHallAdapter);
	}
	
	/**
	 * Same pattern as bindPublishButtons for a friend row: it stores the row's two buttons, queues
	 * message 13, then attaches position-aware listeners.
	 */
	static void bindFriendButtons(Interactive interactive, int position, View view) {
		interactive.viewFriendButton = (Button)view.findViewById(R.id.btn_view_my_friend);
		interactive.delFriendButton = (Button)view.findViewById(R.id.btn_del_my_friend);
		interactive.postMessage(13);
		interactive.viewFriendButton.setOnClickListener(new ViewFriendClickListener(interactive, position));
		interactive.delFriendButton.setOnClickListener(new IndexClickListener(interactive, position));
	}
	
	/**
	 * Copies every entry up to KaKa.radioHallCapacity without any deleted check. The instance
	 * radioHallCount, which is separate from KaKa.radioHallCount, is set to that capacity so
	 * onDestroy knows how many items to release.
	 */
	final void loadRadioHallItems() {
		radioHallCount = KaKa.radioHallCapacity;
		radioHallItems = new RadioHallItem[KaKa.radioHallCapacity];
		for (int i = 0; i < KaKa.radioHallCapacity; i++) {
			radioHallItems[i] = new RadioHallItem(this);
			radioHallItems[i].bitmap = KaKa.reloadBitmap(radioHallItems[i].bitmap, String.format("User_Head_Img/user_icon_%d.jpg", KaKa.radioHallInfos[i].iconId));
			radioHallItems[i].name = KaKa.radioHallInfos[i].name;
			radioHallItems[i].info = KaKa.radioHallInfos[i].info;
			radioHallItems[i].time = KaKa.radioHallInfos[i].time;
		}	
	}
	
	/**
	 * Private message row binding: it stores the add-friend and delete buttons, queues message 3,
	 * and gives both listeners the row position.
	 */
	static void bindPrivateInfoButtons(Interactive interactive, int position, View view) {
		interactive.addFriendButton = (Button)view.findViewById(R.id.btn_add_friend);
		interactive.delPrivateInfoButton = (Button)view.findViewById(R.id.btn_del_private_info);
		interactive.postMessage(3);
		interactive.addFriendButton.setOnClickListener(new IndexedClickListener(interactive, position));
		interactive.delPrivateInfoButton.setOnClickListener(new SelectIndexClickListener(interactive, position));
	}
	
	/**
	 * Shows the own-posts tab with the same header as the radio hall. The list uses the pre-scaled
	 * secondListBgBitmap width, and the footer depends on KaKa.publishCount versus
	 * KaKa.publishTotal.
	 */
	final void showPublish() {
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.interactive_my_publish, null).findViewById(R.id.interactive_my_publish);
		rightLayout.removeAllViews();
		rightLayout.addView(layout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		
		ImageView imgUserHead = (ImageView)layout.findViewById(R.id.my_publish_user_head);
		KaKa.setAbsoluteLayout(imgUserHead, KaKa.scaleWidth(72), KaKa.scaleHeight(72), KaKa.scaleWidth(20.75f), KaKa.scaleHeight(14.75f));
		imgUserHead.setBackgroundDrawable(KaKa.toDrawable(userHeadBitmap));
		
		ImageView imgUserHeadBg = (ImageView)layout.findViewById(R.id.my_publish_user_head_bg);
		KaKa.setAbsoluteLayout(imgUserHeadBg, KaKa.scaleWidth(76), KaKa.scaleHeight(76), KaKa.scaleWidth(18), KaKa.scaleHeight(12));
		imgUserHeadBg.setBackgroundDrawable(KaKa.toDrawable(userHeadBgBitmap));
		
		TextView txtUserName =(TextView)layout.findViewById(R.id.my_publish_user_name);
		txtUserName.setText(KaKa.playerData.name);
		KaKa.setAbsoluteLayout(txtUserName, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(111), KaKa.scaleHeight(13));
		KaKa.setScaledTextSize(txtUserName, 20);
		
		TextView txtUnionName = (TextView)layout.findViewById(R.id.my_publish_user_union_name);

		KaKa.setAbsoluteLayout(txtUnionName, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(111), KaKa.scaleHeight(53));
		KaKa.setScaledTextSize(txtUnionName, 18);
		txtUnionName.setText(KaKa.playerData.unionName);
		
		// The local names repeat the radio hall ones, but the ids and listeners here are the
		// own-posts refresh and edit buttons.
		Button btnRadioHallRefresh = (Button)findViewById(R.id.btn_my_publish_refresh);
		KaKa.setAbsoluteLayout(btnRadioHallRefresh, KaKa.scaleWidth(refreshBitmaps[0]), KaKa.scaleHeight(refreshBitmaps[0]), KaKa.scaleWidth(370), KaKa.scaleHeight(20));
		btnRadioHallRefresh.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(refreshBitmaps[0], refreshBitmaps[1]));
		btnRadioHallRefresh.setOnClickListener(new ShowPanelClickListener(this));
		
		Button btnRadioHallEdit = (Button)findViewById(R.id.btn_my_publish_edit);
		KaKa.setAbsoluteLayout(btnRadioHallEdit, KaKa.scaleWidth(editBitmaps[0]), KaKa.scaleHeight(editBitmaps[0]), KaKa.scaleWidth(440), KaKa.scaleHeight(20));
		btnRadioHallEdit.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(editBitmaps[0], editBitmaps[1]));
		btnRadioHallEdit.setOnClickListener(new ModeOneClickListener(this));
		
		loadPublishItems();

        publishAdapter = new PublishListAdapter(this, this);
        publishListView = (ListView) layout.findViewById(R.id.my_publish_listview);
        KaKa.setLinearLayout(publishListView, (int)secondListBgBitmap.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(10), 0, 0, 0);
        publishListView.setOnScrollListener(new ScrollFooterListener(this));
        publishListView.setOnItemClickListener(new NoopItemClickListener(this));
        
        if (KaKa.publishCount < KaKa.publishTotal) {
	        footerLayout = new LinearLayout(this);
	        footerLayout.setGravity(Gravity.CENTER);
	        TextView txt = new TextView(this);
	        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        footerLayout.addView(txt, params);
	        txt.setPadding(0, KaKa.scaleHeight(5), KaKa.scaleWidth(10), KaKa.scaleHeight(5));
	        KaKa.setScaledTextSize(txt, 25);
	        txt.setText("更多");
	        txt.setTextColor(Color.WHITE);
	        footerProgress = new ProgressBar(this);
	        footerLayout.addView(footerProgress, new ViewGroup.LayoutParams(KaKa.scaleWidth(30), KaKa.scaleHeight(30)));
	        footerProgress.setVisibility(View.INVISIBLE);
	        publishListView.addFooterView(footerLayout);
        }
        publishListView.setAdapter(publishAdapter);
	}
	
	/**
	 * Deletes the post at a list position. selectedId receives the post's original index in
	 * KaKa.myPublishInfos. The packet puts the post id at offset 8 and the player id at 12, the
	 * reverse of the friend packets, which lead with the player id.
	 */
	static void deletePublish(Interactive interactive, int position) {
		KaKa.responseReceived = false;
		selectedId = interactive.publishItems[position].count;
		PacketHeader packet = new PacketHeader((short) 16, (byte)1, (byte)2, (short) 211, (short) 12);
		byte[] buf = new byte[16];
		System.arraycopy(packet.toBytes(), 0, buf, 0, packet.toBytes().length);
		long publishId = interactive.publishItems[position].id;
		System.arraycopy(PacketHeader.longToBytes(publishId), 0, buf, 8, PacketHeader.longToBytes(publishId).length);
		long userId = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(userId), 0, buf, 12, PacketHeader.longToBytes(userId).length);
		KaKa.sendBytes(buf);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "\u5220\u9664\u5e7f\u64ad\u6d88\u606f\u4e2d......");
		interactive.requestType = 9;
		requestTask = new DelayedNotifyThread(interactive);
	}
	
	/**
	 * Requests radio hall entries. With reset, KaKa.radioHallCount is zeroed, offset 0 is sent and
	 * the loading dialog appears. Without reset, the current count is sent as the offset, for
	 * example 20 after two pages of 10, and only the footer spinner shows.
	 */
	static void requestRadioHall(Interactive interactive, boolean reset) {
		KaKa.responseReceived = false;
		PacketHeader packet = new PacketHeader((short) 13, (byte)1, (byte)2, (short) 211, (short) 1);
		byte[] buf = new byte[13];
		System.arraycopy(packet.toBytes(), 0, buf, 0, packet.toBytes().length);
		long userId = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(userId), 0, buf, 8, PacketHeader.longToBytes(userId).length);
		if (reset) {
			KaKa.radioHallCount = 0;
			// The copy length is computed from the count after it was zeroed, so it matches the
			// length of the zero value being written.
			System.arraycopy(PacketHeader.longToBytes(0), 0, buf, 12, PacketHeader.longToBytes(KaKa.radioHallCount).length);
		} else {
			System.arraycopy(PacketHeader.longToBytes(KaKa.radioHallCount), 0, buf, 12, PacketHeader.longToBytes(KaKa.radioHallCount).length);
		}
		KaKa.sendBytes(buf);
		interactive.requestType = 7;
		requestTask = new DelayedNotifyThread(interactive);
		if (interactive.footerProgress != null) {
			interactive.footerProgress.setVisibility(View.VISIBLE);
		}
		if (reset) {
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "\u52a0\u8f7d\u4e2d......");
		}
	}
	
	/**
	 * Builds a compact array of the posts not marked deleted. For example, if entries 0 and 2 are
	 * live and entry 1 is deleted, items 0 and 1 hold original indices 0 and 2 in count,
	 * visiblePublishCount is 2, and the rest of the capacity-sized array stays null.
	 */
	final void loadPublishItems() {
		publishItems = new PublishInfo[KaKa.myPublishCapacity];
		visiblePublishCount = 0;
		for (int i = 0; i < publishItems.length; i++) {
			if (KaKa.myPublishInfos[i].deleted) continue;
			publishItems[visiblePublishCount] = new PublishInfo(this);
			publishItems[visiblePublishCount].content = KaKa.myPublishInfos[i].content;
			publishItems[visiblePublishCount].time = KaKa.myPublishInfos[i].time;
			publishItems[visiblePublishCount].count = i;
			publishItems[visiblePublishCount].id = KaKa.myPublishInfos[i].id;
			visiblePublishCount++;
		}	
	}
	
	/**
	 * Sends a challenge to the friend at a list position. Its header uses 1, 1 and 114 where the
	 * social requests use 1, 2 and 211. The friend's timestamp field is what goes on the wire as
	 * the friend id, and requestType becomes 19.
	 */
	static void challengeFriend(Interactive interactive, int position) {
		KaKa.responseReceived = false;
		PacketHeader packet = new PacketHeader((short) 16, (byte)1, (byte)1, (short) 114, (short) 11);
		byte[] buf = new byte[16];
		System.arraycopy(packet.toBytes(), 0, buf, 0, packet.toBytes().length);
		long userId = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(userId), 0, buf, 8, PacketHeader.longToBytes(userId).length);
		long friendId = interactive.friendItems[position].timestamp;
		System.arraycopy(PacketHeader.longToBytes(friendId), 0, buf, 12, PacketHeader.longToBytes(friendId).length);
		KaKa.sendBytes(buf);
		interactive.requestType = 19;
		requestTask = new DelayedNotifyThread(interactive);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "\u5411\u597d\u53cb\u53d1\u8d77\u6311\u6218!");
	}

	/**
	 * Shows the friends tab: a search row whose button submits the typed name, followed by the
	 * friend list.
	 */
	final void showFriends() {
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.interactive_my_friend, null).findViewById(R.id.interactive_my_friend);
		rightLayout.removeAllViews();
		rightLayout.addView(layout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		// The search image and button are looked up on the activity, which works only because
		// layout was attached to rightLayout just before.
		ImageView imgSearch = (ImageView)findViewById(R.id.interactive_my_friend_serach);
		KaKa.setLinearLayout(imgSearch, KaKa.scaleWidth(searchImgBitmap), KaKa.scaleHeight(searchImgBitmap), 0, 0, 0, 0);
		imgSearch.setBackgroundDrawable(KaKa.toDrawable(searchImgBitmap));
		
		EditText editSearch = (EditText)layout.findViewById(R.id.interactive_my_friend_name);
		KaKa.setLinearLayout(editSearch, KaKa.scaleWidth(searchEditBgBitmap), KaKa.scaleHeight(searchEditBgBitmap), KaKa.scaleWidth(10), 0, 0, 0);
		editSearch.setBackgroundDrawable(KaKa.toDrawable(searchEditBgBitmap));
		editSearch.setPadding(KaKa.scaleWidth(16), KaKa.scaleHeight(1), 0, 0);
		KaKa.setScaledTextSize(editSearch, 17);
		editSearch.setOnEditorActionListener(new SearchEditorActionListener(this));
		editSearch.setOnKeyListener(new BackKeyDismissListener(this));
		editSearch.setOnTouchListener(new TouchPollListener(this));
		
		Button btnSearch = (Button)findViewById(R.id.btn_interactive_my_friend_serach);
		KaKa.setLinearLayout(btnSearch, KaKa.scaleWidth(searchNormalBitmap), KaKa.scaleHeight(searchNormalBitmap), KaKa.scaleWidth(10), 0, 0, 0);
		btnSearch.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(searchNormalBitmap, searchPressedBitmap));
		btnSearch.setOnFocusChangeListener(new FocusSignalListener(this));
		// The submit listener keeps a reference to this edit box, since the box is not stored in a
		// field.
		btnSearch.setOnClickListener(new PlayerNameSubmitListener(this, editSearch));
		
		loadFriendItems();
		
        friendAdapter = new FriendListAdapter(this, this);
        friendListView = (ListView) layout.findViewById(R.id.my_friend_listview);
        KaKa.setLinearLayout(friendListView, (int)friendListBgBitmap.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);
        friendListView.setOnScrollListener(new ScrollFriendListener(this));
        friendListView.setOnItemClickListener(new RoomItemClickListener(this));
        
        // The footer appears only while fewer friends are loaded than KaKa.friendInfoTotal.
        if (KaKa.friendInfoCount < KaKa.friendInfoTotal) {
	        footerLayout = new LinearLayout(this);
	        footerLayout.setGravity(Gravity.CENTER);
	        TextView txt = new TextView(this);
	        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        footerLayout.addView(txt, params);
	        txt.setPadding(0, KaKa.scaleHeight(5), KaKa.scaleWidth(10), KaKa.scaleHeight(5));
	        KaKa.setScaledTextSize(txt, 25);
	        txt.setText("更多");
	        txt.setTextColor(Color.WHITE);
	        footerProgress = new ProgressBar(this);
	        footerLayout.addView(footerProgress, new ViewGroup.LayoutParams(KaKa.scaleWidth(30), KaKa.scaleHeight(30)));
	        footerProgress.setVisibility(View.INVISIBLE);
	        friendListView.addFooterView(footerLayout);
        }
        friendListView.setAdapter(friendAdapter);
	}
	
	/**
	 * Requests details for the friend at a list position, sending the player id and then the
	 * friend's timestamp value as the friend id; requestType becomes 16.
	 */
	static void requestFriendDetail(Interactive interactive, int position) {
		KaKa.responseReceived = false;
		PacketHeader packet = new PacketHeader((short) 16, (byte)1, (byte)2, (short) 211, (short) 22);
		byte[] buf = new byte[16];
		System.arraycopy(packet.toBytes(), 0, buf, 0, packet.toBytes().length);
		long userId = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(userId), 0, buf, 8, PacketHeader.longToBytes(userId).length);
		long friendId = interactive.friendItems[position].timestamp;
		System.arraycopy(PacketHeader.longToBytes(friendId), 0, buf, 12, PacketHeader.longToBytes(friendId).length);
		KaKa.sendBytes(buf);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "\u83b7\u53d6\u597d\u53cb\u8be6\u7ec6\u4fe1\u606f......");
		interactive.requestType = 16;
		requestTask = new DelayedNotifyThread(interactive);
	}
	
	/**
	 * Paging works as in requestRadioHall, using KaKa.publishCount as the offset and request code
	 * 10.
	 */
	static void requestPublishList(Interactive interactive, boolean reset) {
		KaKa.responseReceived = false;
		PacketHeader packet = new PacketHeader((short) 13, (byte)1, (byte)2, (short) 211, (short) 2);
		byte[] buf = new byte[13];
		System.arraycopy(packet.toBytes(), 0, buf, 0, packet.toBytes().length);
		long userId = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(userId), 0, buf, 8, PacketHeader.longToBytes(userId).length);
		if (reset) {
			KaKa.publishCount = 0;
			System.arraycopy(PacketHeader.longToBytes(0), 0, buf, 12, PacketHeader.longToBytes(KaKa.publishCount).length);
		} else {
			System.arraycopy(PacketHeader.longToBytes(KaKa.publishCount), 0, buf, 12, PacketHeader.longToBytes(KaKa.publishCount).length);
		}
		KaKa.sendBytes(buf);
		interactive.requestType = 10;
		requestTask = new DelayedNotifyThread(interactive);
		if (interactive.footerProgress != null) {
			interactive.footerProgress.setVisibility(View.VISIBLE);
		}
		if (reset) {
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "\u52a0\u8f7d\u4e2d......");
		}
	}
	
	/**
	 * Compacts the live friend entries the same way loadPublishItems does. type stores each
	 * entry's original index, which deleteFriend later copies into selectedId.
	 */
	final void loadFriendItems() {
		friendItems = new FriendItem[KaKa.friendInfoCapacity];
		visibleFriendCount = 0;
		for (int i = 0; i < friendItems.length; i++) {
			if (KaKa.friendInfos[i].deleted) continue;
			friendItems[visibleFriendCount] = new FriendItem(this);
			friendItems[visibleFriendCount].headBitmap = KaKa.reloadBitmap(friendItems[visibleFriendCount].headBitmap, String.format("User_Head_Img/user_icon_%d.jpg", KaKa.friendInfos[i].iconId));
			// The background image alternates by original index: entries 0, 2 and 4 use
			// online_img_0 and entries 1, 3 and 5 use online_img_1.
			friendItems[visibleFriendCount].headBgBitmap = KaKa.reloadBitmap(friendItems[visibleFriendCount].headBgBitmap, String.format("Interactive/online_img_%d.png", i % 2));
			// For a non-negative badge, badge % 2 picks one of two images: badge 3 picks
			// each_other_add_friend_1 and badge 4 picks each_other_add_friend_0.
			friendItems[visibleFriendCount].badgeBitmap = KaKa.reloadBitmap(friendItems[visibleFriendCount].badgeBitmap, String.format("Interactive/each_other_add_friend_%d.png", KaKa.friendInfos[i].badge % 2));
			friendItems[visibleFriendCount].name = KaKa.friendInfos[i].name;
			friendItems[visibleFriendCount].info = KaKa.friendInfos[i].info;
			friendItems[visibleFriendCount].timestamp = KaKa.friendInfos[i].timestamp;
			friendItems[visibleFriendCount].type = i;
			visibleFriendCount++;
		}	
	}
	
	/**
	 * Deletes the friend at a list position. selectedId takes the original index from type, the
	 * packet carries the player id and the friend's timestamp value, and requestType becomes 14.
	 */
	static void deleteFriend(Interactive interactive, int position) {
		KaKa.responseReceived = false;
		selectedId = interactive.friendItems[position].type;
		PacketHeader packet = new PacketHeader((short) 16, (byte)1, (byte)2, (short) 211, (short) 21);
		byte[] buf = new byte[16];
		System.arraycopy(packet.toBytes(), 0, buf, 0, packet.toBytes().length);
		long userId = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(userId), 0, buf, 8, PacketHeader.longToBytes(userId).length);
		long friendId = interactive.friendItems[position].timestamp;
		System.arraycopy(PacketHeader.longToBytes(friendId), 0, buf, 12, PacketHeader.longToBytes(friendId).length);
		KaKa.sendBytes(buf);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "\u5220\u9664\u597d\u53cb\u4e2d......");
		interactive.requestType = 14;
		requestTask = new DelayedNotifyThread(interactive);
	}
	
	/**
	 * Copies every entry up to KaKa.myFriendPublishCapacity with no deleted check. friendMsgCount
	 * is set to that capacity, which bounds the release loop in onDestroy.
	 */
	final void loadFriendMsgItems() {
		friendMsgItems = new MessageInfo[KaKa.myFriendPublishCapacity];
		friendMsgCount = KaKa.myFriendPublishCapacity;
		for (int i = 0; i < friendMsgCount; i++) {
			friendMsgItems[i] = new MessageInfo(this);
			friendMsgItems[i].headBitmap = KaKa.reloadBitmap(friendMsgItems[i].headBitmap, String.format("User_Head_Img/user_icon_%d.jpg", KaKa.myFriendPublishInfos[i].iconId));
			friendMsgItems[i].name = KaKa.myFriendPublishInfos[i].name;
			friendMsgItems[i].time = KaKa.myFriendPublishInfos[i].time;
			friendMsgItems[i].info = KaKa.myFriendPublishInfos[i].info;
		}	
	}
	
	/**
	 * Adds the sender of the private message at a list position as a friend, sending the item's
	 * updateTime as the sender id. Unlike the other requests it sets KaKa.addFriendMode to 1
	 * instead of clearing responseReceived; requestType becomes 18.
	 */
	static void addFriend(Interactive interactive, int position) {
		KaKa.addFriendMode = 1;
		PacketHeader packet = new PacketHeader((short) 16, (byte)1, (byte)2, (short) 211, (short) 20);
		byte[] buf = new byte[16];
		System.arraycopy(packet.toBytes(), 0, buf, 0, packet.toBytes().length);
		long userId = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(userId), 0, buf, 8, PacketHeader.longToBytes(userId).length);
		long senderId = interactive.privateInfoItems[position].updateTime;
		System.arraycopy(PacketHeader.longToBytes(senderId), 0, buf, 12, PacketHeader.longToBytes(senderId).length);
		KaKa.sendBytes(buf);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "\u6dfb\u52a0\u597d\u53cb\u4e2d......");
		interactive.requestType = 18;
		requestTask = new DelayedNotifyThread(interactive);
	}
	
	/**
	 * Paging works as in requestRadioHall, using KaKa.privateMessageCount as the offset and
	 * request code 4.
	 */
	static void requestPrivateInfoList(Interactive interactive, boolean reset) {
		KaKa.responseReceived = false;
		PacketHeader packet = new PacketHeader((short) 13, (byte)1, (byte)2, (short) 211, (short) 3);
		byte[] buf = new byte[13];
		System.arraycopy(packet.toBytes(), 0, buf, 0, packet.toBytes().length);
		long userId = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(userId), 0, buf, 8, PacketHeader.longToBytes(userId).length);
		if (reset) {
			KaKa.privateMessageCount = 0;
			System.arraycopy(PacketHeader.longToBytes(0), 0, buf, 12, PacketHeader.longToBytes(KaKa.privateMessageCount).length);
		} else {
			System.arraycopy(PacketHeader.longToBytes(KaKa.privateMessageCount), 0, buf, 12, PacketHeader.longToBytes(KaKa.privateMessageCount).length);
		}
		KaKa.sendBytes(buf);
		interactive.requestType = 4;
		requestTask = new DelayedNotifyThread(interactive);
		if (interactive.footerProgress != null) {
			interactive.footerProgress.setVisibility(View.VISIBLE);
		}
		if (reset) {
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "\u52a0\u8f7d\u4e2d......");
		}
	}

	/**
	 * Shows the private message tab with the shared header. The list width comes from
	 * secondListBgBitmap, and the footer depends on KaKa.privateMessageCount versus
	 * KaKa.privateMessageTotal.
	 */
	final void showPrivateInfo() {
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.interactive_private_info, null).findViewById(R.id.interactive_private_info);
		rightLayout.removeAllViews();
		rightLayout.addView(layout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		
		ImageView imgUserHead = (ImageView)layout.findViewById(R.id.private_info_user_head);
		KaKa.setAbsoluteLayout(imgUserHead, KaKa.scaleWidth(72), KaKa.scaleHeight(72), KaKa.scaleWidth(20.75f), KaKa.scaleHeight(14.75f));
		imgUserHead.setBackgroundDrawable(KaKa.toDrawable(userHeadBitmap));
		
		ImageView imgUserHeadBg = (ImageView)layout.findViewById(R.id.private_info_user_head_bg);
		KaKa.setAbsoluteLayout(imgUserHeadBg, KaKa.scaleWidth(76), KaKa.scaleHeight(76), KaKa.scaleWidth(18), KaKa.scaleHeight(12));
		imgUserHeadBg.setBackgroundDrawable(KaKa.toDrawable(userHeadBgBitmap));
		
		TextView txtUserName =(TextView)layout.findViewById(R.id.private_info_user_name);
		txtUserName.setText(KaKa.playerData.name);
		KaKa.setAbsoluteLayout(txtUserName, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(111), KaKa.scaleHeight(13));
		KaKa.setScaledTextSize(txtUserName, 20);
		
		TextView txtUnionName = (TextView)layout.findViewById(R.id.private_info_user_union_name);
		KaKa.setAbsoluteLayout(txtUnionName, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(111), KaKa.scaleHeight(53));
		KaKa.setScaledTextSize(txtUnionName, 18);
		txtUnionName.setText(KaKa.playerData.unionName);
		
		Button btnRadioHallRefresh = (Button)findViewById(R.id.btn_private_info_refresh);
		KaKa.setAbsoluteLayout(btnRadioHallRefresh, KaKa.scaleWidth(refreshBitmaps[0]), KaKa.scaleHeight(refreshBitmaps[0]), KaKa.scaleWidth(370), KaKa.scaleHeight(20));
		btnRadioHallRefresh.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(refreshBitmaps[0], refreshBitmaps[1]));
		btnRadioHallRefresh.setOnClickListener(new ShowOverlayClickListener(this));

		Button btnRadioHallEdit = (Button)findViewById(R.id.btn_private_info_edit);
		KaKa.setAbsoluteLayout(btnRadioHallEdit, KaKa.scaleWidth(editBitmaps[0]), KaKa.scaleHeight(editBitmaps[0]), KaKa.scaleWidth(440), KaKa.scaleHeight(20));
		btnRadioHallEdit.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(editBitmaps[0], editBitmaps[1]));
		btnRadioHallEdit.setOnClickListener(new ResetClickListener(this));


		// Loading the items also sends the serial-number range packet, so every showing of this
		// tab sends that packet.
		loadPrivateInfoItems();

        privateInfoAdapter = new PrivateInfoAdapter(this, this);
        privateInfoListView = (ListView) layout.findViewById(R.id.private_info_listview);
        KaKa.setLinearLayout(privateInfoListView, (int)secondListBgBitmap.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(10), 0, 0, 0);
        privateInfoListView.setOnScrollListener(new ListScrollListener(this));
        privateInfoListView.setOnItemClickListener(new ItemClickListener(this));
        
        if (KaKa.privateMessageCount < KaKa.privateMessageTotal) {
	        footerLayout = new LinearLayout(this);
	        footerLayout.setGravity(Gravity.CENTER);
	        TextView txt = new TextView(this);
	        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        footerLayout.addView(txt, params);
	        txt.setPadding(0, KaKa.scaleHeight(5), KaKa.scaleWidth(10), KaKa.scaleHeight(5));
	        KaKa.setScaledTextSize(txt, 25);
	        txt.setText("更多");
	        txt.setTextColor(Color.WHITE);
	        footerProgress = new ProgressBar(this);
	        footerLayout.addView(footerProgress, new ViewGroup.LayoutParams(KaKa.scaleWidth(30), KaKa.scaleHeight(30)));
	        footerProgress.setVisibility(View.INVISIBLE);
	        privateInfoListView.addFooterView(footerLayout);
        }

        privateInfoListView.setAdapter(privateInfoAdapter);
	}
	
	/**
	 * Deletes the private message at a list position. selectedId takes the original index from
	 * status; the packet carries the message's createTime as its serial at offset 8 and the player
	 * id at 12; requestType becomes 5.
	 */
	static void deletePrivateInfo(Interactive interactive, int position) {
		KaKa.responseReceived = false;
		selectedId = interactive.privateInfoItems[position].status;
		PacketHeader packet = new PacketHeader((short) 16, (byte)1, (byte)2, (short) 211, (short) 13);
		byte[] buf = new byte[16];
		System.arraycopy(packet.toBytes(), 0, buf, 0, packet.toBytes().length);
		long messageSn = interactive.privateInfoItems[position].createTime;
		System.arraycopy(PacketHeader.longToBytes(messageSn), 0, buf, 8, PacketHeader.longToBytes(messageSn).length);
		long userId = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(userId), 0, buf, 12, PacketHeader.longToBytes(userId).length);
		KaKa.sendBytes(buf);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "\u5220\u9664\u79c1\u6709\u4fe1\u606f\u4e2d......");
		interactive.requestType = 5;
		requestTask = new DelayedNotifyThread(interactive);
	}
	
	/**
	 * Compacts live private messages the same way loadPublishItems does. status keeps the original
	 * index, and createTime and updateTime are copied for the delete and add-friend packets.
	 */
	final void loadPrivateInfoItems() {
		privateInfoItems = new PrivateInfoItem[KaKa.privateMessageCapacity];
		visiblePrivateCount = 0;
		for (int i = 0; i < privateInfoItems.length; i++) {
			if (KaKa.privateMessageInfos[i].deleted) continue;
			privateInfoItems[visiblePrivateCount] = new PrivateInfoItem(this);
			privateInfoItems[visiblePrivateCount].bitmap = KaKa.reloadBitmap(privateInfoItems[visiblePrivateCount].bitmap, String.format("User_Head_Img/user_icon_%d.jpg", KaKa.privateMessageInfos[i].iconId));
			privateInfoItems[visiblePrivateCount].name = KaKa.privateMessageInfos[i].name;
			privateInfoItems[visiblePrivateCount].info = KaKa.privateMessageInfos[i].info;
			privateInfoItems[visiblePrivateCount].time = KaKa.privateMessageInfos[i].time;
			privateInfoItems[visiblePrivateCount].status = i;
			privateInfoItems[visiblePrivateCount].createTime = KaKa.privateMessageInfos[i].createTime;
			privateInfoItems[visiblePrivateCount].updateTime = KaKa.privateMessageInfos[i].updateTime;
			visiblePrivateCount++;
		}
		
		// Report the range of message serial numbers currently held
		long min = 0;
		long max = 0;

		if(privateInfoItems != null){
			for (int i = 0; i < visiblePrivateCount; i++) {
				if(privateInfoItems[i] != null){
					// The first item seeds both bounds. Without this, a minimum starting at 0
					// would never rise to a real serial.
					if(i == 0){
						min = privateInfoItems[i].createTime;
						max = privateInfoItems[i].createTime;
					}
					if(privateInfoItems[i].createTime > max){
						max = privateInfoItems[i].createTime;
					}
					if(privateInfoItems[i].createTime < min){
						min = privateInfoItems[i].createTime;
					}
				}
			}
		}
		
		Log.e("msg_sn_min", min+"");
		Log.e("msg_sn_max", max+"");
		
		
		// A 20-byte packet with command 0x13 carrying the player id, min and max at offsets 8, 12
		// and 16. It sets no requestType and starts no DelayedNotifyThread.
		PacketHeader packet = new PacketHeader((short) 20,(byte)0,(byte)0,(short) 211,(short) 0x13);
		byte[] buf = new byte[20];
		System.arraycopy(packet.toBytes(), 0, buf, 0, packet.toBytes().length);
		
		System.arraycopy(PacketHeader.longToBytes(KaKa.playerData.playerId), 0, buf, 8, PacketHeader.longToBytes(KaKa.playerData.playerId).length);
		System.arraycopy(PacketHeader.longToBytes(min), 0, buf, 12, PacketHeader.longToBytes(min).length);
		System.arraycopy(PacketHeader.longToBytes(max), 0, buf, 16, PacketHeader.longToBytes(max).length);
		
		KaKa.sendBytes(buf);
	}	
	
	/**
	 * Paging works as in requestRadioHall, using KaKa.friendInfoCount as the offset and request
	 * code 15.
	 */
	static void requestFriendList(Interactive interactive, boolean reset) {
		KaKa.responseReceived = false;
		PacketHeader packet = new PacketHeader((short) 13, (byte)1, (byte)2, (short) 211, (short) 4);
		byte[] buf = new byte[13];
		System.arraycopy(packet.toBytes(), 0, buf, 0, packet.toBytes().length);
		long userId = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(userId), 0, buf, 8, PacketHeader.longToBytes(userId).length);
		if (reset) {
			KaKa.friendInfoCount = 0;
			System.arraycopy(PacketHeader.longToBytes(0), 0, buf, 12, PacketHeader.longToBytes(KaKa.friendInfoCount).length);
		} else {
			System.arraycopy(PacketHeader.longToBytes(KaKa.friendInfoCount), 0, buf, 12, PacketHeader.longToBytes(KaKa.friendInfoCount).length);
		}
		KaKa.sendBytes(buf);
		interactive.requestType = 15;
		requestTask = new DelayedNotifyThread(interactive);
		if (interactive.footerProgress != null) {
			interactive.footerProgress.setVisibility(View.VISIBLE);
		}
		if (reset) {
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "\u52a0\u8f7d\u4e2d......");
		}
	}
	
	/**
	 * Clears the selected position, reloads the items (which also re-sends the serial-range
	 * packet) and redraws the list; privateInfoAdapter must already exist.
	 */
	static void refreshPrivateInfoList(Interactive interactive) {
		selectedPosition = -1;
		interactive.loadPrivateInfoItems();
		privateInfoAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Rebuilds all radio hall items from KaKa and redraws the list; radioHallAdapter must already
	 * exist.
	 */
	static void refreshRadioHallList(Interactive interactive) {
		interactive.loadRadioHallItems();
		radioHallAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Clears publishPosition, reloads the compacted post list and redraws it; publishAdapter must
	 * already exist.
	 */
	static void refreshPublishList(Interactive interactive) {
		publishPosition = -1;
		interactive.loadPublishItems();
		publishAdapter.notifyDataSetChanged();
	}
	
	 @Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The no-title request comes before any content is set, because window features can only
		// be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// If the foreground flag is off, for example after onStop cleared it, this activity starts
		// the KaKa activity instead and finishes. The return skips all setup, so none of the
		// fields below are initialised in that case.
		if (!KaKa.isForeground) {
			KaKa.isForeground = true;
			
			
			Intent intent = new Intent();
			intent.setClass(this, KaKa.class);
			startActivity(intent);
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			finish();
			return;
		}
		
		inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		setContentView(R.layout.interactive);
		// These static KaKa fields are what the static helpers pass to showConnectDialog, and what
		// onKeyDown uses to switch activities.
		KaKa.appContext = this;
		KaKa.rootView = findViewById(R.id.interactive);
		KaKa.activity = this;
		KaKa.inBattle = false;
		KaKa.currentActivityState = 11;
		
		LinearLayout layoutInteractive = (LinearLayout)findViewById(R.id.interactive);
		
		backgroundBitmap = KaKa.reloadBitmap(backgroundBitmap, "Backgroud/bg.jpg");
		layoutInteractive.setBackgroundDrawable(KaKa.toDrawable(backgroundBitmap));
		rightLayout = (LinearLayout)findViewById(R.id.interactive_layout_right);
		
		// Each tab has four image files, numbered 0 to 3 by the loop index.
		for (int i = 0; i < 4; i++) {
			tabRadioHallBitmaps[i] = KaKa.reloadBitmap(tabRadioHallBitmaps[i], String.format("Interactive/Button/btn_radio_hall_%d.png", i));
			tabPublishBitmaps[i] = KaKa.reloadBitmap(tabPublishBitmaps[i], String.format("Interactive/Button/btn_my_publish_%d.png", i));
			tabPrivateInfoBitmaps[i] = KaKa.reloadBitmap(tabPrivateInfoBitmaps[i], String.format("Interactive/Button/btn_private_info_%d.png", i));
			tabFriendBitmaps[i] = KaKa.reloadBitmap(tabFriendBitmaps[i], String.format("Interactive/Button/btn_my_friend_%d.png", i));
		}
		
		userHeadBitmap = KaKa.reloadBitmap(userHeadBitmap, String.format("User_Head_Img/user_icon_%d.jpg", KaKa.playerData.headIndex));
		userHeadBgBitmap = KaKa.reloadBitmap(userHeadBgBitmap, "User_Head_Img/user_head_bg.png");

		refreshBitmaps[0] = KaKa.reloadBitmap(refreshBitmaps[0], "Interactive/Button/btn_refresh_normal.png") ;
		refreshBitmaps[1] = KaKa.reloadBitmap(refreshBitmaps[1], "Interactive/Button/btn_refresh_pressed.png");
		
		editBitmaps[0] = KaKa.reloadBitmap(editBitmaps[0], "Interactive/Button/btn_edit_normal.png");
		editBitmaps[1] = KaKa.reloadBitmap(editBitmaps[1], "Interactive/Button/btn_edit_pressed.png");
				
		secondListBgBitmap= KaKa.reloadBitmap(secondListBgBitmap, "Interactive/secondray_listview_bg.png");
		// The three list backgrounds are scaled once here. The show methods then use their
		// getWidth values directly as on-screen widths.
		secondListBgBitmap = Bitmap.createScaledBitmap(secondListBgBitmap, KaKa.scaleWidth(secondListBgBitmap), KaKa.scaleHeight(secondListBgBitmap), true);
		npcListBgBitmap = KaKa.reloadBitmap(npcListBgBitmap, "Interactive/secondray_listview_npc_bg.png");
		npcListBgBitmap = Bitmap.createScaledBitmap(npcListBgBitmap, KaKa.scaleWidth(npcListBgBitmap), KaKa.scaleHeight(npcListBgBitmap), true);
		addFriendNormalBitmap = KaKa.reloadBitmap(addFriendNormalBitmap, "Interactive/Button/btn_add_friend_normal.png");
		addFriendPressedBitmap = KaKa.reloadBitmap(addFriendPressedBitmap, "Interactive/Button/btn_add_friend_pressed.png");
		
		delPrivateNormalBitmap = KaKa.reloadBitmap(delPrivateNormalBitmap, "Interactive/Button/btn_private_info_del_normal.png");
		delPrivatePressedBitmap = KaKa.reloadBitmap(delPrivatePressedBitmap, "Interactive/Button/btn_private_info_del_pressed.png");
		privateMsgBgBitmap = KaKa.reloadBitmap(privateMsgBgBitmap, "Interactive/interactive_view_private_info_msg_bg.png");
		replyNormalBitmap = KaKa.reloadBitmap(replyNormalBitmap, "Interactive/Button/btn_reply_normal.png");
		replyPressedBitmap = KaKa.reloadBitmap(replyPressedBitmap, "Interactive/Button/btn_reply_pressed.png");
		cancelNormalBitmap = KaKa.reloadBitmap(cancelNormalBitmap, "Interactive/Button/btn_cancel_normal.png");
		cancelPressedBitmap = KaKa.reloadBitmap(cancelPressedBitmap, "Interactive/Button/btn_cancel_pressed.png");
		
		editFriendBgBitmap = KaKa.reloadBitmap(editFriendBgBitmap, "Interactive/edit_friend_bg.png");
		sellFriendNormalBitmap = KaKa.reloadBitmap(sellFriendNormalBitmap, "CardBargain/Button/btn_sell_card_friend_normal.png");
		sellFriendPressedBitmap = KaKa.reloadBitmap(sellFriendPressedBitmap, "CardBargain/Button/btn_sell_card_friend_pressed.png");

		editOkNormalBitmap = KaKa.reloadBitmap(editOkNormalBitmap, "Interactive/Button/btn_edit_ok_normal.png");
		editOkPressedBitmap = KaKa.reloadBitmap(editOkPressedBitmap, "Interactive/Button/btn_edit_ok_pressed.png");
		
		searchImgBitmap = KaKa.reloadBitmap(searchImgBitmap, "Interactive/serach_img.png");
		searchEditBgBitmap = KaKa.reloadBitmap(searchEditBgBitmap, "Interactive/edit_serach_friend_bg.png");
		searchNormalBitmap = KaKa.reloadBitmap(searchNormalBitmap, "Interactive/Button/btn_serach_normal.png");
		searchPressedBitmap = KaKa.reloadBitmap(searchPressedBitmap, "Interactive/Button/btn_serach_pressed.png");
		
		friendListBgBitmap = KaKa.reloadBitmap(friendListBgBitmap, "Interactive/friend_listview_bg.png");
		friendListBgBitmap = Bitmap.createScaledBitmap(friendListBgBitmap, KaKa.scaleWidth(friendListBgBitmap), KaKa.scaleHeight(friendListBgBitmap), true);
		viewNormalBitmap = KaKa.reloadBitmap(viewNormalBitmap, "Interactive/Button/btn_view_normal.png");
		viewPressedBitmap = KaKa.reloadBitmap(viewPressedBitmap, "Interactive/Button/btn_view_pressed.png");
		
		radioListBgBitmap = KaKa.reloadBitmap(radioListBgBitmap, "Interactive/radio_hall_listview_bg.png");
		radioListBgBitmap = Bitmap.createScaledBitmap(radioListBgBitmap, KaKa.scaleWidth(radioListBgBitmap), KaKa.scaleHeight(radioListBgBitmap), true);
		viewFightNormalBitmap = KaKa.reloadBitmap(viewFightNormalBitmap, "Interactive/Button/btn_view_fighting_normal.png");
		viewFightPressedBitmap = KaKa.reloadBitmap(viewFightPressedBitmap, "Interactive/Button/btn_view_fighting_pressed.png");
		
		newBroadcastTitleBitmap = KaKa.reloadBitmap(newBroadcastTitleBitmap, "Interactive/new_broadcast_title.png");
		commentBroadcastTitleBitmap = KaKa.reloadBitmap(commentBroadcastTitleBitmap, "Interactive/comment_broadcast_title.png");
		
		returnNormalBitmap = KaKa.reloadBitmap(returnNormalBitmap, "Interactive/Button/btn_return_normal.png");
		returnPressedBitmap = KaKa.reloadBitmap(returnPressedBitmap, "Interactive/Button/btn_return_pressed.png");
		
		// Only the starting tab's dirty flag is cleared; the other three stay true.
		currentTab = KaKa.startTab;
		if (currentTab == 0) {
			radioHallDirty = false;
		} else if (currentTab == 1) {
			publishDirty = false;
		} else if (currentTab == 2) {
			privateInfoDirty = false;
		} else if (currentTab == 3){
			friendDirty = false;
		}
		// A startTab outside 0 to 3 shows no panel at all and leaves every tab button unselected.
		switch (currentTab) {
		case 0:
			showRadioHall();
			break;
		case 1:
			showPublish();
			break;
		case 2:
			showPrivateInfo();
			break;
		case 3:
			showFriends();
			break;
		}

		int t = currentTab;
		radioHallButton = (Button)findViewById(R.id.btn_radio_hall);
		KaKa.setLinearLayout(radioHallButton, KaKa.scaleWidth(tabRadioHallBitmaps[0]), KaKa.scaleHeight(tabRadioHallBitmaps[0]), 0, 0, 0, 0);
		
		publishButton = (Button)findViewById(R.id.btn_my_publish);
		KaKa.setLinearLayout(publishButton, KaKa.scaleWidth(tabPublishBitmaps[0]), KaKa.scaleHeight(tabPublishBitmaps[0]), 0, KaKa.scaleHeight(30), 0, 0);
		
		privateInfoButton = (Button)findViewById(R.id.btn_private_info);
		KaKa.setLinearLayout(privateInfoButton, KaKa.scaleWidth(tabPrivateInfoBitmaps[0]), KaKa.scaleHeight(tabPrivateInfoBitmaps[0]), 0, KaKa.scaleHeight(30), 0, 0);
		
		friendButton = (Button)findViewById(R.id.btn_my_friend);
		KaKa.setLinearLayout(friendButton, KaKa.scaleWidth(tabFriendBitmaps[0]), KaKa.scaleHeight(tabFriendBitmaps[0]), 0, KaKa.scaleHeight(30), 0, 0);

		// The selected tab gets images 2 and 3, and the other three get images 0 and 1, so exactly
		// one tab looks selected for values 0 to 3.
		if (t == 0) {
			radioHallButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(tabRadioHallBitmaps[2], tabRadioHallBitmaps[3]));
			publishButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(tabPublishBitmaps[0], tabPublishBitmaps[1]));
			privateInfoButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(tabPrivateInfoBitmaps[0], tabPrivateInfoBitmaps[1]));
			friendButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(tabFriendBitmaps[0], tabFriendBitmaps[1]));
		} else if (t == 1) {
			radioHallButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(tabRadioHallBitmaps[0], tabRadioHallBitmaps[1]));
			publishButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(tabPublishBitmaps[2], tabPublishBitmaps[3]));
			privateInfoButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(tabPrivateInfoBitmaps[0], tabPrivateInfoBitmaps[1]));
			friendButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(tabFriendBitmaps[0], tabFriendBitmaps[1]));
		} else if (t == 2) {
			radioHallButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(tabRadioHallBitmaps[0], tabRadioHallBitmaps[1]));
			publishButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(tabPublishBitmaps[0], tabPublishBitmaps[1]));
			privateInfoButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(tabPrivateInfoBitmaps[2], tabPrivateInfoBitmaps[3]));
			friendButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(tabFriendBitmaps[0], tabFriendBitmaps[1]));
		} else if (t == 3) {
			radioHallButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(tabRadioHallBitmaps[0], tabRadioHallBitmaps[1]));
			publishButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(tabPublishBitmaps[0], tabPublishBitmaps[1]));
			privateInfoButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(tabPrivateInfoBitmaps[0], tabPrivateInfoBitmaps[1]));
			friendButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(tabFriendBitmaps[2], tabFriendBitmaps[3]));
		}
		
		// Message 2 is queued after the panel and tab buttons exist, so its handling finds them in
		// place.
		postMessage(2);
		radioHallButton.setOnClickListener(new ModeZeroTabListener(this));
		radioHallButton.setOnFocusChangeListener(new FocusNotifyListener(this));
		publishButton.setOnClickListener(new ModeOneTabListener(this));
		publishButton.setOnFocusChangeListener(new FocusRefreshListener(this));
		privateInfoButton.setOnClickListener(new FirstTabClickListener(this));
		friendButton.setOnClickListener(new SecondTabClickListener(this));
		
		
		timer = new Timer();
		initState = 1;
		// The task runs once after 400 ms on the Timer's own thread, not the UI thread.
		timer.schedule(new MessageTimerTask(this), 400);
	}
	
	private Bitmap backgroundBitmap;

	/**
	 * Receives the what-codes queued by postMessage.
	 */
	public Handler handler = new InteractiveHandler(this);
	
	/**
	 * Cancelled and nulled in onPause, and recreated in onResume.
	 */
	private Timer timer;
    LayoutInflater inflater;
    LinearLayout rightLayout;
    Button radioHallButton;
    Button publishButton;
    Button privateInfoButton;
    Button friendButton;

    RadioHallItem[] radioHallItems;
    /**
     * Shared by all four lists and the friend message list. Whichever show method last built a
     * footer owns it, and the request helpers make it visible.
     */
    ProgressBar footerProgress;
    LinearLayout footerLayout;
    ListView radioHallListView;
 
    Bitmap addFriendNormalBitmap;
    Bitmap userHeadBitmap;
    Bitmap userHeadBgBitmap;
    Bitmap friendHeadBitmap;

    ListView publishListView;
    PublishInfo[] publishItems;
    boolean publishListDirty = true;

    PrivateInfoItem[] privateInfoItems;
    ListView privateInfoListView;
    
    private Bitmap searchImgBitmap;
    private Bitmap searchEditBgBitmap;
    private Bitmap searchNormalBitmap;
    private Bitmap searchPressedBitmap;
    EditText friendNameEdit;
    EditText privateMsgEdit;
    
    Bitmap returnNormalBitmap;
    Bitmap returnPressedBitmap;
    
    Button viewFriendButton;
    ListView friendListView;
    FriendItem[] friendItems;
    /**
     * Count of compacted, non-null entries at the front of friendItems. Starting at 0 means
     * onDestroy skips the array when showFriends never ran.
     */
    int visibleFriendCount = 0;
    boolean friendListDirty = true;
    
    boolean friendMsgDirty = true;
    int friendMsgCount = 0;
    
    Button delPrivateInfoButton;
    Bitmap delPrivateNormalBitmap;
    Bitmap delPrivatePressedBitmap;
    
    int visiblePrivateCount = 0;
    
    int visiblePublishCount = 0;
    
    boolean privateDirty = true;
    
    Button viewPublishButton;
    Button delPublishButton;
 
    EditText broadcastEdit;
    /**
     * Instance count of radio hall items, set by loadRadioHallItems and used only by onDestroy; it
     * is separate from KaKa.radioHallCount, which tracks paging.
     */
    int radioHallCount = 0;
    boolean broadcastDirty = true;
    
    MessageInfo[] friendMsgItems;
    ListView friendMsgListView;
    Button addFriendButton;
    Button delFriendButton;
    Bitmap addFriendPressedBitmap;
    
	private Bitmap replyNormalBitmap;
	private Bitmap replyPressedBitmap;
	Bitmap cancelNormalBitmap;
	Bitmap cancelPressedBitmap;
	Bitmap editFriendBgBitmap;
	Bitmap sellFriendNormalBitmap;
	Bitmap sellFriendPressedBitmap;
	Bitmap editOkNormalBitmap;
	Bitmap editOkPressedBitmap;
	Bitmap friendListBgBitmap;
	Bitmap viewNormalBitmap;
	Bitmap viewPressedBitmap;
	Bitmap radioListBgBitmap;
	private Bitmap viewFightNormalBitmap;
	private Bitmap viewFightPressedBitmap;
	Bitmap newBroadcastTitleBitmap;
	private Bitmap commentBroadcastTitleBitmap;
	Bitmap privateMsgBgBitmap;
	
	private int stateCode = 0;
	
	private Bitmap[] refreshBitmaps = new Bitmap[2];
	private Bitmap[] editBitmaps = new Bitmap[2];
	Bitmap secondListBgBitmap;
	Bitmap npcListBgBitmap;
	
    /**
     * Dismisses any message popup and hands every bitmap this screen loaded to KaKa.recycleBitmap,
     * including the per-item images of each list built so far.
     */
    @Override
    public void onDestroy() {
    	KaKa.isForeground = true;
    	Log.e("Interactive onDestroy", "Interactive onDestroy");
    	
    	
    	// The popup is also nulled so no later code holds a window from this destroyed activity.
    	if (KaKa.messagePopup != null) {
    		KaKa.messagePopup.dismiss();
    		KaKa.messagePopup = null;
    	}
		for (int i = 0; i < 4; i++) {
			KaKa.recycleBitmap(tabRadioHallBitmaps[i]);
			KaKa.recycleBitmap(tabPublishBitmaps[i]);
			KaKa.recycleBitmap(tabPrivateInfoBitmaps[i]);
			KaKa.recycleBitmap(tabFriendBitmaps[i]);
		}
		KaKa.recycleBitmap(userHeadBitmap);
		KaKa.recycleBitmap(userHeadBgBitmap);
		KaKa.recycleBitmap(refreshBitmaps[0]);
		KaKa.recycleBitmap(refreshBitmaps[1]);
		KaKa.recycleBitmap(editBitmaps[0]);
		KaKa.recycleBitmap(editBitmaps[1]);
		KaKa.recycleBitmap(secondListBgBitmap);
		KaKa.recycleBitmap(npcListBgBitmap);
		KaKa.recycleBitmap(addFriendNormalBitmap);
		KaKa.recycleBitmap(addFriendPressedBitmap);
		KaKa.recycleBitmap(delPrivateNormalBitmap);
		KaKa.recycleBitmap(delPrivatePressedBitmap);
		KaKa.recycleBitmap(privateMsgBgBitmap);
		KaKa.recycleBitmap(replyNormalBitmap);
		KaKa.recycleBitmap(replyPressedBitmap);
		KaKa.recycleBitmap(cancelNormalBitmap);
		KaKa.recycleBitmap(cancelPressedBitmap);
		KaKa.recycleBitmap(editFriendBgBitmap);
		KaKa.recycleBitmap(sellFriendNormalBitmap);
		KaKa.recycleBitmap(sellFriendPressedBitmap);
		KaKa.recycleBitmap(editOkNormalBitmap);
		KaKa.recycleBitmap(editOkPressedBitmap);
		KaKa.recycleBitmap(searchImgBitmap);
		KaKa.recycleBitmap(searchEditBgBitmap);
		KaKa.recycleBitmap(searchNormalBitmap);
		KaKa.recycleBitmap(searchPressedBitmap);
		KaKa.recycleBitmap(friendListBgBitmap);
		KaKa.recycleBitmap(viewNormalBitmap);
		KaKa.recycleBitmap(viewPressedBitmap);
		KaKa.recycleBitmap(radioListBgBitmap);
		KaKa.recycleBitmap(viewFightNormalBitmap);
		KaKa.recycleBitmap(viewFightPressedBitmap);
		KaKa.recycleBitmap(newBroadcastTitleBitmap);
		KaKa.recycleBitmap(commentBroadcastTitleBitmap);
		KaKa.recycleBitmap(returnNormalBitmap);
		KaKa.recycleBitmap(returnPressedBitmap);
		
		// Each loop is bounded by its count field. Those counts stay 0 for lists never built, so
		// item arrays that were never created are not touched.
		for (int i = 0; i < radioHallCount; i++) {
			if (radioHallItems[i] != null) {
				KaKa.recycleBitmap(radioHallItems[i].bitmap);
			}
		}
		for (int i = 0; i < visibleFriendCount; i++) {
			if (friendItems[i] != null) {
				KaKa.recycleBitmap(friendItems[i].headBitmap);
				KaKa.recycleBitmap(friendItems[i].headBgBitmap);
				KaKa.recycleBitmap(friendItems[i].badgeBitmap);
			}
		}
		
		KaKa.recycleBitmap(friendHeadBitmap);

		for (int i = 0; i < friendMsgCount; i++) {
			if (friendMsgItems[i] != null) {
				KaKa.recycleBitmap(friendMsgItems[i].headBitmap);
			}
		}

		for (int i = 0; i < visiblePrivateCount; i++) {
			if (privateInfoItems[i] != null) {
				KaKa.recycleBitmap(privateInfoItems[i].bitmap);
			}
		}
		
    	super.onDestroy();
    }
	
	/**
	 * Back, on its first press, returns to MainActivity and finishes this screen through
	 * KaKa.activity, which onCreate set to this instance. Menu opens the exit confirmation. Both
	 * return true so the key is consumed; every other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK 
				&& event.getRepeatCount() == 0) {
			// The back path resets KaKa.counter to 0 before switching activities.
			KaKa.counter = 0;
			Intent intent = new Intent();
			intent.setClass(KaKa.appContext, MainActivity.class);
			KaKa.activity.startActivity(intent);
			KaKa.activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			KaKa.activity.finish();
		} else if (keyCode == KeyEvent.KEYCODE_MENU 
				&& event.getRepeatCount() == 0) {
			KaKa.showExitConfirm(KaKa.appContext);
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onPause() {
		Log.e("Interactive onPause", "Interactive onPause");
		// The music is paused only when game sound is on and it is currently playing.
		if (KaKa.gameSound) {
			if (KaKa.bgMusic.isPlaying()) {
				KaKa.bgMusic.pause();
			}
		}
		// A cancelled Timer cannot schedule new tasks, so the field is nulled here and onResume
		// creates a fresh one.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onPause();
		com.umeng.a.a_2.a(this);
	}
	
	/**
	 * Sets the foreground flag, restarts the music if game sound is on, and makes a new Timer if
	 * onPause discarded the old one. It schedules no task on that timer.
	 */
	@Override
	public void onResume() {
		KaKa.isForeground = true;
		Log.e("Interactive onResume", "Interactive onResume");
		
		if (KaKa.gameSound) {
			if (!KaKa.bgMusic.isPlaying()) {
				KaKa.bgMusic.start();
			}
		}
		if (timer == null) {
			timer = new Timer();
		}
		super.onResume();
		com.umeng.a.a_2.b(this);
	}
	
	/**
	 * Clears the foreground flag. onCreate checks this flag, so an instance created while it is
	 * false redirects to the KaKa activity.
	 */
	@Override
	public void onStop() {
		KaKa.isForeground = false;
		Log.e("Interactive onStop", "Interactive onStop");
		super.onStop();
	}
	
}
