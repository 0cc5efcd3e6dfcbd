/*
 * Opens an article's comment list by its "id" extra and pages through it. The first page shows 20
 * comments, newest first. Scrolling to the end and reporting an idle scroll state loads the other
 * 2. Posting while logged out opens the login screen. After a login, the same text is posted
 * again: it appears first, the list goes back to 20 rows, and the input box is emptied.
 */
package com.ht.exam.detail;

import static com.ht.exam.TestSupport.intent;
import static com.ht.exam.TestSupport.until;
import static com.ht.exam.detail.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.CommentActivity;
import com.ht.exam.activity.LoginActivity;
import com.ht.exam.model.GetCommentDetial;
import com.ht.exam.widget.MyListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** B9: an article's comments, by Intent with its id: the list with paging, and posting one after a login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentTest {

	@Before
	public void setUp() {
		TestSupport.backend();
	}

	static String first(CommentActivity a) {
		ListView list = (ListView) a.findViewById(R.id.outher_listview);
		// Reads the item at the header count, because with header views the adapter puts them
		// before the first comment.
		return ((GetCommentDetial) list.getAdapter().getItem(list.getHeaderViewsCount())).getComment_content();
	}

	@Test
	public void listPagesAndAPostedCommentShows() {
		Intent intent = intent(CommentActivity.class);
		intent.putExtra("id", "5001");
		final CommentActivity a = TestSupport.start(CommentActivity.class, intent);
		// The first page holds 20 rows, and the newest of the 22 comments comes first.
		until(() -> rows(a, R.id.outher_listview) == 20);
		assertEquals("第22条评论", first(a));

		// scrolled to the end: the second page is added
		MyListView list = (MyListView) a.findViewById(R.id.outher_listview);
		list.setSelection(list.getCount() - 1);
		TestSupport.idle(100);
		// The scroll state is reported by hand after selecting the last row, because that is the
		// point where the list asks for the next page.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// 22 rows means the second page added the last 2 comments.
		until(() -> rows(a, R.id.outher_listview) == 22);

		EditText edit = (EditText) a.findViewById(R.id.editText1);
		edit.setText("讲得很清楚");
		a.findViewById(R.id.imageButton1).performClick();
		opened(LoginActivity.class);
		login("kaoyou01", "123456");
		// The text is set again before the second post.
		edit.setText("讲得很清楚");
		a.findViewById(R.id.imageButton1).performClick();
		until(() -> "讲得很清楚".equals(first(a)));
		// After the post the list is back to one page of 20.
		assertEquals(20, rows(a, R.id.outher_listview));
		assertEquals("", edit.getText().toString());
	}
}
