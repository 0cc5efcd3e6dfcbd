package com.ht.exam.order;

import static com.ht.exam.TestSupport.intent;
import static com.ht.exam.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.CommonDetailPlayActivity;
import com.ht.exam.activity.ConfirmOrderActivity;
import com.ht.exam.activity.ConfirmPayWayActivity;
import com.ht.exam.activity.ShopCartActivity;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.model.OrderBuyDetial;

import org.robolectric.RuntimeEnvironment;

/** What the cart, order and month-card tests share: waiting, reading screens, the course detail page's buttons. */
final class Orders {

	private Orders() {
	}

	/** The stand-in's data as the file has it, and an empty cart and favourites. */
	static void fresh() {
		TestSupport.backend();
		ShopCartActivity.isEditor = true; // static: a cart left in edit mode would reopen in it
		emptyCart();
	}

	/** The app's database helper is a static that outlives a test: no test leaves its cart to the next. */
	static void emptyCart() {
		SQLiteDatabase db = MainDbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
		db.delete("shop_cart", null, null);
		db.delete("favorite_class", null, null);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Rows of the list's adapter; -1 while it has none. */
	static int rows(Activity a, int listId) {
		Adapter adapter = ((AdapterView<?>) a.findViewById(listId)).getAdapter();
		return adapter == null ? -1 : adapter.getCount();
	}

	/** The row view the list's adapter binds at position, with its listeners. */
	static View row(Activity a, int listId, int position) {
		ListView list = (ListView) a.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	static void clickRow(Activity a, int listId, int position) {
		ListView list = (ListView) a.findViewById(listId);
		list.performItemClick(row(a, listId, position), position, position);
	}

	/** Logs in through the login screen and forgets the screens it opened. */
	static void login(String user, String password) {
		TestSupport.login(user, password);
		while (TestSupport.started(null) != null) {
		}
	}

	/** Waits until the screen opens another one, which must be of the given class, and returns its Intent. */
	static Intent opened(Activity from, Class<?> cls) {
		until(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = TestSupport.started(from);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The page the screen opened in the browser (the host's: the Intent is the result). */
	static String browser(Activity from) {
		Intent view = TestSupport.started(from);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		return view.getDataString();
	}

	/** The course detail page of rid, as the course lists open it, once its intro has arrived. */
	static CommonDetailPlayActivity detail(int rid) {
		CommonDetailPlayActivity a = TestSupport.start(CommonDetailPlayActivity.class, intent(CommonDetailPlayActivity.class).putExtra("rid", rid));
		until(() -> rows(a, R.id.class_detail_teacher_list) > 0);
		return a;
	}

	static void addToCart(int... rids) {
		for (int rid : rids) {
			detail(rid).findViewById(R.id.class_add_cart).performClick();
		}
	}

	/** The order screen as its caller opens it, once the discounts and contact have arrived. */
	static ConfirmOrderActivity confirm(Intent order) {
		ConfirmOrderActivity a = TestSupport.start(ConfirmOrderActivity.class, order);
		until(() -> text(a, R.id.tv_price_all).length() > 0);
		return a;
	}

	/** Buys rid from its detail page: the order screen's submit, up to the payment screen's Intent. */
	static Intent buy(int rid) {
		CommonDetailPlayActivity page = detail(rid);
		page.findViewById(R.id.class_buy).performClick();
		ConfirmOrderActivity order = confirm(opened(page, ConfirmOrderActivity.class));
		order.findViewById(R.id.btn_order_submit).performClick();
		return opened(order, ConfirmPayWayActivity.class);
	}

	static OrderBuyDetial detailOf(Intent pay, String key) {
		return (OrderBuyDetial) pay.getSerializableExtra(key);
	}
}
