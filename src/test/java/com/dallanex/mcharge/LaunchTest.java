/*
 * Drives the launcher activity against the stub server to check first-run registration and how a
 * stored terminal the server does not know is handled. Each test launches
 * DallanexInputPhoneActivity under Robolectric and waits on the UI. It then reads both the
 * requests the stub logged and the values left in ConfigStore.
 */
package com.dallanex.mcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.math.BigInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.dallanex.Loopers;
import com.dallanex.mcharge.view.ReViewPager;
import com.dallanex.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		// Every test starts from a reset stub, so lastRequest and terminals reflect only what this
		// test's launch sent.
		server.reset();
	}

	@Test
	public void freshInstallRegistersTerminalAndShowsGuide() throws Exception {
		final DallanexInputPhoneActivity activity = Robolectric.setupActivity(DallanexInputPhoneActivity.class);
		final int pagerId = ResourceUtils.getViewId(activity, "guide_viewpager");
		// With no stored preferences the launch shows the guide; waiting for its pager gives the
		// launch's requests time to be answered before the stub and the store are read.
		Loopers.runUntil(() -> activity.findViewById(pagerId) != null);

		assertEquals("3", server.lastRequest("401015").get("clientVersion"));
		ConfigStore store = new ConfigStore(activity);
		assertEquals(server.terminals.get(0), store.getString("terminalId"));
		// BigInteger(1, bytes) reads the encoded public key as unsigned, so toString(16) gives a
		// non-negative hex string without leading zeros, and the stored value must match that
		// exact form.
		assertEquals(new BigInteger(1, server.keyPair.getPublic().getEncoded()).toString(16),
				store.getString("newestUmpSeq"));
		ReViewPager pager = (ReViewPager) activity.findViewById(pagerId);
		assertEquals(3, pager.getAdapter().getCount());
	}

	@Test
	public void unknownTerminalIsForgottenAndReported() throws Exception {
		// Built without setup only to get a Context, so the terminal id and uuid are in the store
		// before the real launch below reads them.
		final DallanexInputPhoneActivity activity = Robolectric.buildActivity(DallanexInputPhoneActivity.class).get();
		ConfigStore store = new ConfigStore(activity);
		store.putString("terminalId", "T-unknown");
		store.putString("umpuuid", "uuid-1");
		DallanexInputPhoneActivity started = Robolectric.buildActivity(DallanexInputPhoneActivity.class).setup().get();
		Loopers.runUntil(() -> ShadowDialog.getLatestDialog() != null);

		assertEquals("T-unknown", server.lastRequest("301002").get("terminalId"));
		assertEquals("", store.getString("terminalId"));
		assertEquals("", store.getString("umpuuid"));
		assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);

		// A volume key leaves the alert; back cancels.
		for (int key : new int[] { KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_BACK }) {
			// Checked before each key, so it proves the volume key alone did not end the activity
			// and only the back key does.
			assertFalse(started.isFinishing());
			ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		}
		assertTrue(started.isFinishing());
		// Cancelling the alert returns 1001 in umpResultCode to whoever started the activity.
		assertEquals("1001", shadowOf(started).getResultIntent().getStringExtra("umpResultCode"));
	}
}
