package com.ht.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import com.ht.exam.activity.LoginActivity;
import com.ht.exam.util.Preference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.AccountApi;
import backend.BackendServer;

/** What the tests share: the backend stand-in, and running the main looper while replies arrive. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Starts the backend stand-in (once per sandbox) with its data as the file has it. */
	public static void backend() {
		BackendServer.start();
		BackendServer.reset();
	}

	/** Runs the main looper for about ms milliseconds, so that replies from background threads are shown. */
	public static void idle(long ms) {
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds (at most about 20 s). */
	public static void until(BooleanSupplier condition) {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			idle(50);
		}
		assertTrue("waited too long", condition.getAsBoolean());
	}

	/** Runs what while the backend is out of reach: the proxy points at a closed port. */
	public static void unreachable(Runnable what) throws IOException {
		String proxyPort = System.getProperty("http.proxyPort");
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		closed.close();
		try {
			what.run();
		} finally {
			System.setProperty("http.proxyPort", proxyPort);
		}
	}

	/** Runs what with a local server in the backend's place: front answers each request, and may hand it on with fetch. */
	public static void via(HttpHandler front, Runnable what) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", front);
		server.start();
		String proxyPort = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			what.run();
		} finally {
			System.setProperty("http.proxyPort", proxyPort);
			server.stop(0);
		}
	}

	/** The backend's reply to the GET that the front received. */
	public static String fetch(HttpExchange exchange) throws IOException {
		Proxy backend = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", BackendServer.start()));
		return new String(exchange.getRequestURI().toURL().openConnection(backend).getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Answers the exchange with 200 and body. */
	public static void reply(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	/** An explicit Intent for the screen. */
	public static Intent intent(Class<?> cls) {
		return new Intent(RuntimeEnvironment.getApplication(), cls);
	}

	/** Starts the screen with the Intent its caller sends, through create, start, resume and the first layout. */
	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The Intent that the given screen (or, when null, anything in the app) started last, or null. */
	public static Intent started(Activity from) {
		return from != null ? shadowOf(from).getNextStartedActivity()
				: shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Logs in through LoginActivity's own views (user: name or phone), as its callers open it, and waits until the user's login key is stored. */
	public static void login(String user, String password) {
		ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).create();
		LoginActivity login = screen.get();
		EditText name = (EditText) login.findViewById(R.id.username);
		shadowOf(login).setCurrentFocus(name); // the focused field, which a login's success hides the keyboard from
		screen.start().postCreate(null).resume().visible();
		// with an account saved, the screen first logs that one in by itself; a person types after it has
		for (int i = 0; i < 400 && login.getString(R.string.login_loadding).equals(ShadowToast.getTextOfLatestToast()); i++) {
			idle(50);
		}
		name.setText(user);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.loginBtn).performClick();
		String account = AccountApi.user(user, "userName");
		for (int i = 0; i < 400 && !(account != null && account.equals(Preference.getUserName(login))
				&& !"".equals(Preference.getLoginKey(login))); i++) {
			idle(50);
		}
		assertEquals("logged in as", account, Preference.getUserName(login));
		assertNotEquals("login key stored", "", Preference.getLoginKey(login));
	}
}
