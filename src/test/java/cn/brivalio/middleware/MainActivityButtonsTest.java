package cn.brivalio.middleware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.brivalio.middleware.activity.MainActivity;
import cn.brivalio.middleware.util.AppInfoUtil;
import cn.brivalio.middleware.util.ClientUtil;

import com.nd.commplatform.NdCommplatform;

import java.util.Map;

import middlewareserver.MiddlewareServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityButtonsTest {
	private ActivityController<MainActivity> controller;
	private MainActivity main;
	private MiddlewareServer server;

	@Before
	public void launch() throws Exception {
		controller = Start.launch();
		main = controller.get();
		server = MiddlewareServer.start();
	}

	@Test
	public void bothLoginsGiveTheSameUserAndClosingSignsOut() throws Exception {
		Start.click(main, "91登录");
		Long user = server.tickets.get(ClientUtil.getTicket());
		assertNotNull(user);
		assertEquals("1:" + user, ShadowToast.getTextOfLatestToast());

		Start.click(main, "云游游登录");
		String ticket = ClientUtil.getTicket();
		assertEquals(user, server.tickets.get(ticket));
		assertEquals("1:" + user, ShadowToast.getTextOfLatestToast());
		assertTrue(server.services.get(user).contains(1L));

		controller.pause().stop().destroy();
		assertNull(ClientUtil.getTicket());
		assertFalse(server.tickets.containsKey(ticket));
	}

	@Test
	public void payOrdersAtTheServerAndAsksThe91SdkToPayThatOrder() throws Exception {
		Start.click(main, "91登录");

		Start.click(main, "91支付");
		assertOrder("8", "test");

		Start.click(main, "云游游支付");
		assertOrder("1", "513202");
	}

	@Test
	public void aRefusedOrderShowsTheServersMessageAndGives1002() throws Exception {
		ClientUtil.logout(main, null);
		int orders = server.orders.size();

		Start.click(main, "云游游支付");

		assertTrue(ShadowToast.showedToast("ticket is not live: please sign in again"));
		assertEquals("1002", ShadowToast.getTextOfLatestToast());
		assertEquals(orders, server.orders.size());
	}

	@Test
	public void aCancelledSignInGives1000() throws Exception {
		NdCommplatform.getInstance().loginCode = -12;
		try {
			Start.click(main, "91登录");
		} finally {
			NdCommplatform.getInstance().loginCode = 0;
		}
		assertEquals("1000:null", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSignInTheServerCannotTakeGives0() throws Exception {
		String address = System.getProperty(ClientUtil.SERVER_PROPERTY);
		System.setProperty(ClientUtil.SERVER_PROPERTY, "http://localhost:1");
		try {
			Start.click(main, "91登录");
		} finally {
			System.setProperty(ClientUtil.SERVER_PROPERTY, address);
		}
		assertEquals("0:null", ShadowToast.getTextOfLatestToast());
		assertNull(ClientUtil.getTicket());
	}

	@Test
	public void theUserCenterBbsAndCommunityOpenTheir91ScreenAndFinish() throws Exception {
		String[][] screens = { { "91中心", "app center" }, { "91bbs", "app BBS" }, { "91社区", "platform" } };
		for (String[] screen : screens) {
			Activity middleware = Start.click(main, screen[0]);
			assertEquals(screen[1], NdCommplatform.getInstance().lastScreen);
			assertTrue(middleware.isFinishing());
		}
	}

	@Test
	public void setXmlValueReplacesTheElementOrAddsIt() {
		assertEquals("<a><ticket>t2</ticket><b>1</b></a>",
				AppInfoUtil.setXmlValue("<a><ticket>t1</ticket><b>1</b></a>", "ticket", "t2"));
		assertEquals("<a><b>1</b><ticket>t2</ticket></a>", AppInfoUtil.setXmlValue("<a><b>1</b></a>", "ticket", "t2"));
	}

	private void assertOrder(String platformId, String extinfo) {
		Map<String, String> order = server.orders.get(server.orders.size() - 1);
		assertEquals(platformId, order.get("platformId"));
		assertEquals("3", order.get("serverSeq"));
		assertEquals(extinfo, order.get("extinfo"));
		assertEquals(order.get("orderId"), NdCommplatform.getInstance().lastPayOrderId);
	}
}
