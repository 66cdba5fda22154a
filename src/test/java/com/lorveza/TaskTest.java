package com.lorveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The task list against the stand-in: the hall's request opens it, "more" loads the next page. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {
	private CardScreens screens;

	@Before
	public void registered() throws Exception {
		screens = new CardScreens();
		screens.register("tasker");
	}

	@After
	public void stop() {
		screens.stop();
	}

	/** The hall's task entry (MainHandler 21): the reply opens the task screen on its first page. */
	static Task openTasks() {
		Task.tabIndex = 0;
		MainActivity.requestTaskData();
		CardScreens.waitFor(() -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return next != null && "com.lorveza.Task".equals(next.getComponent().getClassName());
		});
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(Task.class, intent).setup().get();
	}

	@Test
	public void theListShowsTheStandInsTasksAndMoreLoadsTheNextPage() {
		Task task = openTasks();
		ListView list = (ListView) task.findViewById(R.id.task_layout_listview);
		assertEquals(2, task.adapter.getCount());
		assertEquals("(2)", ((Button) task.findViewById(R.id.btn_task_all)).getText().toString());
		assertEquals("收集卡牌", task.tasks[0].name);
		assertEquals("3/10", task.tasks[0].expName);

		((LinearLayout) task.footerLayout).getChildAt(0).performClick();
		CardScreens.waitFor(() -> task.tasks.length == 4);
		CardScreens.idle(100);
		assertEquals(4, task.adapter.getCount());
		assertEquals("初露锋芒", task.tasks[2].name);
		assertEquals("身经百战", task.tasks[3].name);
		assertEquals("(4)", task.allButton.getText().toString());
		// the last page is in: the footer goes and another tap asks for nothing
		assertEquals(0, list.getFooterViewsCount());
		Task.moreTaskLoader = null;
		new TaskLoadMoreClickListener(task).onClick(null);
		assertNull(Task.moreTaskLoader);
	}

	@Test
	public void tabsSplitDoneFromPendingAndProgressIsCapped() {
		Task task = openTasks();
		KaKa.chatLog[0].completed = true;
		KaKa.chatLog[1].progress = 7;
		KaKa.chatLog[1].target = 5;
		task.loadTasks();
		assertEquals(1.0f, task.tasks[1].progress, 0f);
		assertEquals("7/5", task.tasks[1].expName);

		task.doneButton.performClick();
		assertEquals(1, task.adapter.getCount());
		assertEquals("收集卡牌", task.completedTasks[0].name);
		task.ingButton.performClick();
		assertEquals(1, task.adapter.getCount());
		assertEquals("结交好友", task.pendingTasks[0].name);
		task.allButton.performClick();
		assertEquals(2, task.adapter.getCount());
	}
}
