package com.lorveza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The interactive screen against the stand-in: broadcasts, my publishes, friends, private messages. */
@RunWith(RobolectricTestRunner.class)
public class InteractiveTest {
	private CardScreens screens;

	@Before
	public void start() throws Exception {
		screens = new CardScreens();
		// the stand-in again, to learn its HTTP port too: adding a friend by name is an HTTP call
		screens.server.stop();
		int[] ports = screens.server.start(0, 0);
		System.setProperty("kaka.server.port", String.valueOf(ports[0]));
		System.setProperty("kaka.http.base", "http://127.0.0.1:" + ports[1] + "/");
	}

	@After
	public void stop() {
		screens.stop();
		System.clearProperty("kaka.http.base");
	}

	private static Interactive openedScreen() {
		CardScreens.waitFor(() -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return next != null && "com.lorveza.Interactive".equals(next.getComponent().getClassName());
		});
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(Interactive.class, intent).setup().get();
	}

	/** The control bar's broadcast button: the radio hall's reply opens the screen. */
	private static Interactive openFromControlBar() {
		KaKa.showControlButtons(KaKa.appContext, KaKa.rootView, 1);
		KaKa.marketButton.performClick();
		return openedScreen();
	}

	private static void toast(String text) {
		CardScreens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String rowText(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.user_info)).getText().toString();
	}

	@Test
	public void aBroadcastShowsInTheRadioHallAndMyPublishesAndDeletingRemovesIt() {
		screens.register("caster");
		Interactive screen = openFromControlBar();
		assertEquals(0, Interactive.radioHallAdapter.getCount());

		screen.findViewById(R.id.btn_radio_hall_edit).performClick();
		((EditText) screen.findViewById(R.id.interactive_edittext_broadcast_msg)).setText("今晚八点竞技房见");
		screen.findViewById(R.id.btn_send).performClick();
		toast("发表成功");
		screen.findViewById(R.id.btn_radio_hall_refresh).performClick();
		CardScreens.waitFor(() -> Interactive.radioHallAdapter.getCount() == 1);
		assertEquals("今晚八点竞技房见", rowText((ListView) screen.findViewById(R.id.radio_hall_listview), 0));

		screen.publishButton.performClick();
		CardScreens.waitFor(() -> screen.findViewById(R.id.my_publish_listview) != null && Interactive.publishAdapter.getCount() == 1);
		ListView publishes = (ListView) screen.findViewById(R.id.my_publish_listview);
		assertEquals("今晚八点竞技房见", rowText(publishes, 0));

		// a swipe shows the row's buttons
		Interactive.publishPosition = 0;
		row(publishes, 0).findViewById(R.id.btn_del_my_publish).performClick();
		toast("删除广播成功");
		assertEquals(0, Interactive.publishAdapter.getCount());
		screen.radioHallButton.performClick();
		screen.findViewById(R.id.btn_radio_hall_refresh).performClick();
		CardScreens.waitFor(() -> KaKa.radioHallTotal == 0 && Interactive.radioHallAdapter.getCount() == 0);
	}

	@Test
	public void aFriendAddedByNameShowsInTheListTheirDetailOpensAndDeletingRemovesThem() {
		screens.register("bob");
		Interactive bobs = openFromControlBar();
		bobs.findViewById(R.id.btn_radio_hall_edit).performClick();
		((EditText) bobs.findViewById(R.id.interactive_edittext_broadcast_msg)).setText("今晚八点竞技房见");
		bobs.findViewById(R.id.btn_send).performClick();
		toast("发表成功");
		KaKa.outputStream = null;
		screens.register("amy");
		Interactive screen = openFromControlBar();
		screen.friendButton.performClick();
		CardScreens.waitFor(() -> screen.findViewById(R.id.my_friend_listview) != null);

		((EditText) screen.findViewById(R.id.interactive_my_friend_name)).setText("bob");
		screen.findViewById(R.id.btn_interactive_my_friend_serach).performClick();
		CardScreens.waitFor(() -> Interactive.friendAdapter != null && Interactive.friendAdapter.getCount() == 1);
		ListView friends = (ListView) screen.findViewById(R.id.my_friend_listview);
		assertEquals("bob", ((TextView) row(friends, 0).findViewById(R.id.user_name)).getText().toString());

		Interactive.friendMsgPosition = 0;
		row(friends, 0).findViewById(R.id.btn_view_my_friend).performClick();
		CardScreens.waitFor(() -> screen.findViewById(R.id.my_friend_friend_name) != null);
		assertEquals("bob", ((TextView) screen.findViewById(R.id.my_friend_friend_name)).getText().toString());
		assertEquals("今晚八点竞技房见", rowText((ListView) screen.findViewById(R.id.my_friend_msg_listview), 0));

		row(friends, 0).findViewById(R.id.btn_del_my_friend).performClick();
		toast("删除好友成功");
		assertEquals(0, Interactive.friendAdapter.getCount());
	}

	@Test
	public void aFriendsRowSwipedShowsItsButtonsWhoseDeleteRemovesThemAndATappedRowChallenges() {
		screens.register("bob");
		KaKa.outputStream = null;
		screens.register("carl");
		KaKa.outputStream = null;
		screens.register("amy");
		Interactive screen = openFromControlBar();
		screen.friendButton.performClick();
		CardScreens.waitFor(() -> screen.findViewById(R.id.my_friend_listview) != null);
		for (String name : new String[] { "bob", "carl" }) {
			((EditText) screen.findViewById(R.id.interactive_my_friend_name)).setText(name);
			screen.findViewById(R.id.btn_interactive_my_friend_serach).performClick();
			toast("添加好友成功");
			ShadowToast.reset();
		}
		CardScreens.waitFor(() -> Interactive.friendAdapter.getCount() == 2);
		ListView friends = (ListView) screen.findViewById(R.id.my_friend_listview);
		CardScreens.waitFor(() -> friends.getChildCount() == 2);

		// a finger drags bob's row to the right: the row shown gets its buttons
		View bob = friends.getChildAt(0);
		float y = bob.getTop() + bob.getHeight() / 2f;
		CardScreens.swipeRight(friends, y);
		CardScreens.waitFor(() -> friends.getChildAt(0).findViewById(R.id.btn_del_my_friend).isShown());
		friends.getChildAt(0).findViewById(R.id.btn_del_my_friend).performClick();
		toast("删除好友成功");
		CardScreens.waitFor(() -> friends.getChildCount() == 1);
		assertEquals("carl", ((TextView) friends.getChildAt(0).findViewById(R.id.user_name)).getText().toString());

		// a tap on carl's row offers the challenge, which goes out
		View carl = friends.getChildAt(0);
		y = carl.getTop() + carl.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		friends.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		friends.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, y, 0));
		CardScreens.idle(200);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("挑战已经送出，好友将接受或者拒绝你的挑战！");
	}

	@Test
	public void anEmptyMessageIsRefusedASentOneReachesTheFriendsInboxWhereItsSenderIsAddedAndItIsDeleted() {
		screens.register("bob");
		KaKa.outputStream = null;
		screens.register("amy");
		Interactive screen = openFromControlBar();
		screen.friendButton.performClick();
		CardScreens.waitFor(() -> screen.findViewById(R.id.my_friend_listview) != null);
		((EditText) screen.findViewById(R.id.interactive_my_friend_name)).setText("bob");
		screen.findViewById(R.id.btn_interactive_my_friend_serach).performClick();
		CardScreens.waitFor(() -> Interactive.friendAdapter != null && Interactive.friendAdapter.getCount() == 1);

		// a tap on the friend (not a swipe) offers a challenge or a private message
		Interactive.soundEnabled = false;
		ListView friends = (ListView) screen.findViewById(R.id.my_friend_listview);
		friends.performItemClick(null, 0, 0);
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		CardScreens.idle(100);
		assertEquals("bob", ((EditText) screen.findViewById(R.id.interactive_friend_name)).getText().toString());
		screen.findViewById(R.id.btn_edit_private_msg_ok).performClick();
		assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.interactive_edittext_private_msg)).setText("明天一起打竞技房吧");
		screen.findViewById(R.id.btn_edit_private_msg_ok).performClick();
		toast("发送成功");

		// bob logs in; the hall's message request opens his private messages
		KaKa.outputStream = null;
		Robolectric.buildActivity(KaKa.class, new Intent().putExtra("mKaKaStates", 1)).setup();
		CardScreens.waitFor(() -> KaKa.outputStream != null);
		android.app.Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.login_account)).setText("bob");
		((EditText) login.findViewById(R.id.login_password)).setText("secret1");
		login.findViewById(R.id.login_submit).performClick();
		CardScreens.waitFor(() -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return next != null && "com.lorveza.MainActivity".equals(next.getComponent().getClassName());
		});
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("bob", KaKa.playerData.name);
		MainActivity.requestPrivateMessages();
		Interactive inbox = openedScreen();
		assertEquals(2, Interactive.currentTab);
		ListView messages = (ListView) inbox.findViewById(R.id.private_info_listview);
		assertEquals(1, messages.getAdapter().getCount());
		assertEquals("明天一起打竞技房吧", rowText(messages, 0));
		assertEquals("amy", ((TextView) row(messages, 0).findViewById(R.id.user_name)).getText().toString());

		// the message's buttons: add the sender as a friend, then delete it
		Interactive.selectedPosition = 0;
		row(messages, 0).findViewById(R.id.btn_add_friend).performClick();
		toast("添加好友成功");
		row(messages, 0).findViewById(R.id.btn_del_private_info).performClick();
		toast("删除私有信息成功");
		assertEquals(0, messages.getAdapter().getCount());
	}

	@Test
	public void aMessageWithoutRecipientToOneselfOrTooLongIsRefusedAndAnUnknownNameGetsTheServersReason() {
		screens.register("solo");
		Interactive screen = openFromControlBar();
		screen.privateInfoButton.performClick();
		CardScreens.waitFor(() -> screen.findViewById(R.id.btn_private_info_edit) != null);
		screen.findViewById(R.id.btn_private_info_edit).performClick();
		EditText name = (EditText) screen.findViewById(R.id.interactive_friend_name);
		EditText text = (EditText) screen.findViewById(R.id.interactive_edittext_private_msg);
		View send = screen.findViewById(R.id.btn_edit_private_msg_ok);
		text.setText("你好");
		send.performClick();
		assertEquals("请输入对方姓名", ShadowToast.getTextOfLatestToast());
		name.setText("solo");
		send.performClick();
		assertEquals("不能自己给自己发信息!", ShadowToast.getTextOfLatestToast());
		// 71 two-byte characters are 142 GBK bytes, over the 140 that fit
		name.setText("nobody");
		text.setText(new String(new char[71]).replace('\0', '好'));
		send.performClick();
		assertEquals("你输入内容的长度超过的限制长度!", ShadowToast.getTextOfLatestToast());

		ShadowAlertDialog.reset();
		text.setText("你好");
		send.performClick();
		CardScreens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("玩家不存在", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
