/*
 * Runs the redeem screen against a local HTTP server from RedeemServer, where code 1234 maps to
 * the goods gem and coin. The server is started with port 0 and its real port is read back into
 * Config. Each test opens WebActivity through GoodsHelper.Start, enters a code and clicks. It then
 * joins the screen's connection thread and idles the looper so that the posted result is shown.
 * Goods handed to the game are collected in received, and toasts show what the player was told.
 */
package com.nordanix.android.glucn.WebRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.nordanix.android.glucnIAP.Game;
import com.nordanix.android.glucnIAP.GlucnIAP;
import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import redeem.RedeemServer;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
	private final List<String> received = new ArrayList<>();
	private HttpServer server;
	private WebActivity screen;

	@Before
	public void openTheRedeemScreen() throws Exception {
		server = RedeemServer.start(0, Collections.singletonMap("1234", "gem,coin"));
		// Config's address is static and read at request time, which is why
		// aServerThatIsDownIsTold can change it after the screen is open.
		Config.m_strServerAddress = "http://127.0.0.1:" + server.getAddress().getPort();
		Activity game = Game.start();
		GlucnIAP.Init(game, "ct", false);
		GoodsHelper.Init(game, goods -> received.addAll(Arrays.asList(goods)));
		GoodsHelper.Start();
		// GoodsHelper.Start only records a start on game. Building that intent is what runs
		// WebActivity's onCreate.
		screen = Robolectric.buildActivity(WebActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	@After
	public void stopTheServer() {
		server.stop(0);
	}

	private ViewGroup buttons() {
		// The code field's parent holds the button row as its second child, whose first child
		// redeems and second cancels.
		return (ViewGroup) ((ViewGroup) screen.m_ctlEdit.getParent()).getChildAt(1);
	}

	private void redeem(String code) throws InterruptedException {
		screen.m_ctlEdit.setText(code);
		buttons().getChildAt(0).performClick();
		// If the click started no connection thread there is nothing to join. The 10 s join bounds
		// the wait if the server never answers.
		Thread connect = screen.m_threadConnect;
		if (connect != null)
			connect.join(10000);
		Game.idle();
	}

	@Test
	public void aGoodCodeHandsOverItsGoodsOnce() throws Exception {
		redeem("1234");
		assertEquals(Arrays.asList("gem", "coin"), received);
		assertTrue(ShadowToast.showedToast("兑换码成功"));
		assertTrue(screen.isFinishing());
		// A second use of the same code is expected to be refused as already used and then
		// reported as a failure, with received still holding two items.
		redeem("1234");
		assertTrue(ShadowToast.showedToast("兑换码已被使用"));
		assertEquals("兑换失败", ShadowToast.getTextOfLatestToast());
		assertEquals(2, received.size());
	}

	@Test
	public void anUnknownOrEmptyCodeIsToldAndSendsNothing() throws Exception {
		redeem("999");
		assertTrue(ShadowToast.showedToast("兑换码无效"));
		redeem("");
		assertEquals("请填入兑换码", ShadowToast.getTextOfLatestToast());
		assertTrue(received.isEmpty());
	}

	@Test
	public void aReplyWithoutGoodsIsAFailure() throws Exception {
		String path = "/ActivityCode/AllActivityCode/com.nordanix.servlet.All_ActivityCode_Servlet";
		server.removeContext(path);
		// Replaces the redeem endpoint with one that answers 200 and a two-byte body, the length
		// of "OK", with no goods list. The screen must treat that as a failure.
		server.createContext(path, exchange -> {
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("OK".getBytes());
			exchange.close();
		});
		redeem("1234");
		assertEquals("兑换失败", ShadowToast.getTextOfLatestToast());
		assertTrue(received.isEmpty());
	}

	@Test
	public void aServerThatIsDownIsTold() throws Exception {
		// A socket opened and closed on port 0 yields a port with nothing listening. The screen
		// must report the timeout and stay open.
		try (ServerSocket free = new ServerSocket(0)) {
			Config.m_strServerAddress = "http://127.0.0.1:" + free.getLocalPort();
		}
		redeem("1234");
		assertEquals("连接超时", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void cancelClosesTheScreen() {
		buttons().getChildAt(1).performClick();
		assertTrue(screen.isFinishing());
	}
}
