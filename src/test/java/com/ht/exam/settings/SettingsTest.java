/*
 * Drives the settings, about, feedback, contact-details and invoice screens under Robolectric
 * against the backend that setUp starts, and asserts what each screen shows, keeps in preferences
 * or sends on. Each test starts its screens through TestSupport and waits with until wherever the
 * screen works asynchronously. The static helpers are shared with VoucherTest: meTab reaches the
 * home screen's Me tab after a login, open taps a view and builds the screen that tap started,
 * press clicks a dialog button and drains the main looper, and texts collects every TextView's
 * text under a view. Tests that change system properties or static fields put them back in finally
 * blocks, because these outlive a test.
 */
package com.ht.exam.settings;

import static com.ht.exam.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.AboutActivity;
import com.ht.exam.activity.FeedbackActivity;
import com.ht.exam.activity.HomePageActivity;
import com.ht.exam.activity.InvoicedActivity;
import com.ht.exam.activity.MoreActivity;
import com.ht.exam.activity.SettingsActivity;
import com.ht.exam.activity.WritePersonalInformationActivity;
import com.ht.exam.common.Constant;
import com.ht.exam.common.Manager;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.Dev_MountInfo;
import com.ht.exam.util.MemoryUtiily;
import com.ht.exam.util.Preference;
import com.ht.exam.util.UserUtil;
import com.ht.exam.util.Utils;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import backend.AccountApi;
import backend.SmtpServer;

/** A8 settings (MoreActivity, SettingsActivity by Intent, About), A9 feedback, A10 contact details and invoice title. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void setUp() {
		// Runs before every test, so the accounts, vouchers, points and messages the assertions
		// read come from TestSupport.backend() rather than from an earlier test.
		TestSupport.backend();
	}

	/** A login leaves UserInfo.toLogin set for the home screen, which most of these tests don't open; a new process has it clear. */
	@After
	public void tearDown() {
		// VoucherTest's tearDown calls this method too, so both classes leave the flag cleared.
		UserInfo.toLogin = false;
	}

	/**
	 * From the home screen's start: shown with its banner pictures (so that no download is left half written), log
	 * in, back on home (which then fetches the profile), to the Me tab.
	 */
	static HomePageActivity meTab(String user, String password) {
		UserInfo.toLogin = false; // as in a new process; a login in an earlier test may have left it set
		// A controller rather than TestSupport.start, so the same instance can be paused, stopped,
		// restarted and handed a new Intent around the login.
		ActivityController<HomePageActivity> c = Robolectric.buildActivity(HomePageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class)).setup();
		HomePageActivity home = c.get();
		final ViewGroup ads = (ViewGroup) home.findViewById(R.id.vp_home_ad);
		// Both conditions are needed: pictures is true for a pager with no children, so without
		// the child count this could pass before any page exists.
		until(() -> ads.getChildCount() > 0 && pictures(ads));
		// Pausing and stopping home first lets the login screen take the foreground as it would on
		// a device.
		c.pause().stop();
		TestSupport.login(user, password);
		// The Intent the login flow started is delivered to the existing home instance through
		// newIntent before it resumes, instead of creating a second home screen.
		c.restart().newIntent(TestSupport.started(null)).resume();
		final TextView name = (TextView) home.findViewById(R.id.tv_info_username);
		// The name prefix shows that the profile fetch after the login has finished; the banners
		// are checked again so no picture load is still pending when the test goes on.
		until(() -> name.getText().toString().startsWith(user) && pictures(ads));
		home.findViewById(R.id.btn_main_info).performClick();
		// Runs the looper briefly so the tab switch has finished before the caller taps anything
		// on the Me tab.
		TestSupport.idle(100);
		return home;
	}

	/**
	 * Returns false as soon as one page has no drawable in its iv_guide image, and true for an
	 * empty pager.
	 */
	static boolean pictures(ViewGroup pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (((ImageView) pager.getChildAt(i).findViewById(R.id.iv_guide)).getDrawable() == null) {
				return false;
			}
		}
		return true;
	}

	/** Presses a dialog's button; the dialog hands the click on through the main looper. */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Without draining the looper, the dialog's listener would not yet have run when the
		// caller asserts on its effect.
		TestSupport.idle(0);
	}

	/**
	 * Fails if the tap started a different screen; otherwise builds and sets up that screen with
	 * the very Intent the tap produced, so its extras reach it.
	 */
	static <T extends Activity> T open(Activity from, View tap, Class<T> screen) {
		tap.performClick();
		Intent intent = TestSupport.started(from);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Depth-first, a parent before its children, appending to out in layout order; buttons count
	 * too, since Button extends TextView. Returns out so a call can start with a new list.
	 */
	static List<String> texts(View v, List<String> out) {
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		}
		// The instanceof test guards the cast, so a leaf view ends the loop at once.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			texts(((ViewGroup) v).getChildAt(i), out);
		}
		return out;
	}

	@Test
	public void settingsSaveTheWifiAndPushSwitches() {
		// Logged in, so the logout row is shown and asserted visible.
		TestSupport.login("kaoyou01", "123456");
		// as the Me tab opens it
		MoreActivity more = TestSupport.start(MoreActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class).putExtra("title", "设置"));
		assertEquals("设置", text(more, R.id.title_name));
		assertEquals("意见反馈", ((TextView) more.findViewById(R.id.suggestion).findViewById(R.id.textView)).getText().toString());
		assertEquals("退出登录", text(more, R.id.login_out));
		assertEquals(View.VISIBLE, more.findViewById(R.id.login_out).getVisibility());

		// Wi-Fi only: on at once; off asks first, and cancelling keeps it on
		more.findViewById(R.id.setting_wifi_switch).performClick();
		// The first click turns Wi-Fi-only on at once, with no dialog.
		assertTrue(Utils.getOnlyWifi(more));
		more.findViewById(R.id.setting_wifi_switch).performClick();
		// The second click, turning it off, opens a confirmation dialog whose title is the
		// settings_wifi_dialog_message string.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(more.getString(R.string.settings_wifi_dialog_message), shadowOf(ask).getTitle().toString());
		// The negative button cancels, so the saved setting stays true.
		press(ask, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(Utils.getOnlyWifi(more));

		// push: saved as the push setting, without the Wi-Fi dialog and leaving Wi-Fi only alone
		more.findViewById(R.id.setting_push_switch).performClick();
		assertFalse(Utils.getMsgPush(more));
		assertTrue(Utils.getOnlyWifi(more));
		// The latest dialog is still the Wi-Fi one, which proves that the push switch opened none.
		assertSame(ask, ShadowAlertDialog.getLatestAlertDialog());
		more.findViewById(R.id.setting_push_switch).performClick();
		assertTrue(Utils.getMsgPush(more));
	}

	@Test
	public void aboutUpdateCheckAndShare() {
		MoreActivity more = TestSupport.start(MoreActivity.class, new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class));
		AboutActivity about = open(more, more.findViewById(R.id.guanyu), AboutActivity.class);
		List<String> shown = texts(about.findViewById(android.R.id.content), new ArrayList<String>());
		for (int id : new int[] { R.string.about_name, R.string.about_version, R.string.about_site_url, R.string.about_phone_number,
				R.string.about_company, R.string.about_copyright }) {
			// The expected string doubles as the failure message, so a failure names the missing
			// text.
			assertTrue(about.getString(id), shown.contains(about.getString(id)));
		}
		about.findViewById(R.id.back).performClick();
		// The back button finishes the about screen rather than opening another.
		assertTrue(about.isFinishing());

		// the stand-in's version is the app's own
		more.findViewById(R.id.update).performClick();
		// The update check answers asynchronously, so the test waits for the toast instead of
		// reading it right after the click.
		until(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		// the share row is hidden by the screen; its click still asks the share service
		assertEquals(View.GONE, more.findViewById(R.id.tuijian).getVisibility());
		more.findViewById(R.id.tuijian).performClick();
		// UMSocialService.last records the activity and descriptor of the latest share request,
		// which shows that the hidden row's click still reached the share service.
		assertSame(more, UMSocialService.last.getShareActivity());
		assertEquals("com.umeng.share", UMSocialService.last.getDescriptor());
	}

	@Test
	public void storagePathChosenOnATwoCardDeviceIsKeptForTheNextStart() throws Exception {
		MoreActivity more = TestSupport.start(MoreActivity.class, new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class));
		more.findViewById(R.id.settingpath).performClick();
		// With the default mount setup only one card is found, and the screen answers with a toast
		// instead of a path dialog.
		assertEquals("您只有一张SD卡，无需设置", ShadowToast.getTextOfLatestToast());

		// a device whose mount table lists an internal and an external card
		File internal = Files.createTempDirectory("sdcard0").toFile();
		File external = Files.createTempDirectory("sdcard1").toFile();
		File fstab = File.createTempFile("vold", ".fstab");
		Files.write(fstab.toPath(), ("dev_mount sdcard " + internal + " auto /devices/mmc0\n"
				+ "dev_mount extsd " + external + " auto /devices/mmc1\n").getBytes("UTF-8"));
		// Registers block counts for each mount point, so the path dialog can show the free space
		// of each card.
		ShadowStatFs.registerStats(internal, 4000, 3000, 3000);
		ShadowStatFs.registerStats(external, 8000, 6000, 6000);
		// Points the mount reader at the temporary table; it is cleared in finally so later tests
		// see the default device again.
		System.setProperty("vold.fstab", fstab.getPath());
		// Clearing the cached static dev makes Dev_MountInfo read the table anew; it is cleared
		// again in finally so the next reader does not keep these two cards.
		ReflectionHelpers.setStaticField(Dev_MountInfo.class, "dev", null);
		// Kept because choosing a path overwrites MemoryUtiily.VIDEO_PATH, which is restored in
		// finally.
		String videoPath = MemoryUtiily.VIDEO_PATH;
		try {
			more.findViewById(R.id.settingpath).performClick();
			AlertDialog paths = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(2, shadowOf(paths).getItems().length);
			// Item 1 is the internal card: its path, a newline, then its free space.
			assertTrue(shadowOf(paths).getItems()[1].toString().startsWith(internal.getPath() + "\n剩余："));
			shadowOf(paths).clickOnItem(1);
			assertEquals(internal.getPath(), text(more, R.id.text));
			// The chosen path is shown on the screen and also saved, both in Preference and where
			// UserUtil reads it.
			assertEquals(internal.getPath(), Preference.getVideoPath(more));
			// what SplashActivity reads on the next start
			assertEquals(internal.getPath(), UserUtil.getVideoPath(more));
		} finally {
			System.clearProperty("vold.fstab");
			ReflectionHelpers.setStaticField(Dev_MountInfo.class, "dev", null);
			MemoryUtiily.VIDEO_PATH = videoPath;
		}
	}

	@Test
	public void settingsScreenClearsTheCacheAndAsksQqForTheOpenId() throws Exception {
		File cache = new File(Constant.CACHE_PATH);
		cache.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(cache, "page.html"));
		// Exactly 2 * 1024 * 1024 zero bytes, so the screen reports 2 MiB as "2.00M".
		out.write(new byte[2 * 1024 * 1024]);
		out.close();
		SettingsActivity settings = TestSupport.start(SettingsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
		assertEquals("2.00M", text(settings, R.id.cache_size));
		settings.findViewById(R.id.setting_delete_rl).performClick();
		// Confirming empties the cache directory, and the size label drops to "0K".
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, cache.list().length);
		assertEquals("0K", text(settings, R.id.cache_size));

		// the QQ page hands back a token; the stand-in authorises nothing
		settings.sendBroadcast(new Intent("com.tencent.auth.BROWSER").putExtra("access_token", "TOKEN-1").putExtra("expires_in", "7776000"));
		// Gives the receiver and the request it makes time to finish before the checks.
		TestSupport.idle(200);
		// The token is kept in shareSp even though the authorisation that follows fails, and the
		// QQ binding flag stays false.
		assertEquals("TOKEN-1", Manager.shareSp.getString("access_token", null));
		assertEquals("无法连接QQ服务器", ShadowToast.getTextOfLatestToast());
		assertFalse(Manager.bindingBl.getBoolean("qq", false));
	}

	@Test
	public void feedbackIsMailedWithTheTimeAndTheUserName() throws Exception {
		// These two properties send the app's mail to the local SmtpServer on the port its start()
		// returned; both are cleared in finally.
		System.setProperty("mail.smtp.host.override", "127.0.0.1");
		System.setProperty("mail.smtp.port.override", String.valueOf(SmtpServer.start()));
		try {
			TestSupport.login("kaoyou01", "123456");
			MoreActivity more = TestSupport.start(MoreActivity.class, new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class));
			FeedbackActivity feedback = open(more, more.findViewById(R.id.suggestion), FeedbackActivity.class);
			// With empty content the submit only shows a toast, and the screen stays open.
			feedback.findViewById(R.id.fapiao_btnSubmit).performClick();
			assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
			assertFalse(feedback.isFinishing());

			((EditText) feedback.findViewById(R.id.txtContent)).setText("希望增加夜间模式");
			feedback.findViewById(R.id.fapiao_btnSubmit).performClick();
			assertEquals("提交成功，感谢支持", ShadowToast.getTextOfLatestToast());
			assertTrue(feedback.isFinishing());
			// The mail goes out in the background after the screen has finished, so the test waits
			// for the server to receive it.
			until(() -> SmtpServer.received().size() == 1);
			MimeMessage mail = SmtpServer.received().get(0);
			// The subject is a fixed prefix, a yyyy-MM-dd HH:mm:ss timestamp and the user name,
			// separated by commas.
			assertTrue(mail.getSubject(), mail.getSubject().matches("示例学堂移动客户端反馈,\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d,kaoyou01"));
			assertEquals("feedback@exam-app.example", mail.getRecipients(Message.RecipientType.TO)[0].toString());
			assertEquals("希望增加夜间模式", mail.getContent());
		} finally {
			System.clearProperty("mail.smtp.host.override");
			System.clearProperty("mail.smtp.port.override");
		}
	}

	@Test
	public void contactDetailsAreSavedAndTheInvoiceTitleReturned() {
		// not logged in: the stand-in knows no such user
		WritePersonalInformationActivity contact = TestSupport.start(WritePersonalInformationActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WritePersonalInformationActivity.class));
		// Not logged in, the submit fails with a toast and the screen stays open.
		contact.findViewById(R.id.fapiao_btnSubmit).performClick();
		until(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(contact.isFinishing());

		TestSupport.login("kaoyou01", "123456");
		contact = TestSupport.start(WritePersonalInformationActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WritePersonalInformationActivity.class));
		assertEquals("个人信息", text(contact, R.id.fapiao_title_name));
		((EditText) contact.findViewById(R.id.username)).setText("王小明");
		((EditText) contact.findViewById(R.id.phone)).setText("13900000009");
		((EditText) contact.findViewById(R.id.address)).setText("北京市朝阳区建国路1号");
		((EditText) contact.findViewById(R.id.postcode)).setText("100022");
		contact.findViewById(R.id.fapiao_btnSubmit).performClick();
		// A final copy for the method reference, because contact was reassigned above and is not
		// effectively final.
		final WritePersonalInformationActivity saved = contact;
		until(saved::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The contact screen finishes with result code 331; the invoice screen below uses 332.
		assertEquals(331, shadowOf(contact).getResultCode());
		assertEquals("王小明", AccountApi.user("kaoyou01", "realName"));
		assertEquals("13900000009", AccountApi.user("kaoyou01", "mobile"));
		assertEquals("北京市朝阳区建国路1号", AccountApi.user("kaoyou01", "address"));
		assertEquals("100022", AccountApi.user("kaoyou01", "zipCode"));

		// The invoice title needs no backend call: submit finishes the screen at once and hands
		// the title back in the "text" extra.
		InvoicedActivity invoice = TestSupport.start(InvoicedActivity.class, new Intent(RuntimeEnvironment.getApplication(), InvoicedActivity.class));
		((EditText) invoice.findViewById(R.id.username)).setText("示例科技有限公司");
		invoice.findViewById(R.id.fapiao_btnSubmit).performClick();
		assertTrue(invoice.isFinishing());
		assertEquals(332, shadowOf(invoice).getResultCode());
		assertEquals("示例科技有限公司", shadowOf(invoice).getResultIntent().getStringExtra("text"));
	}
}
