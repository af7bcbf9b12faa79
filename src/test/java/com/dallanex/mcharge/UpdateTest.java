package com.dallanex.mcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.dallanex.Loopers;
import com.dallanex.stub.StubServer;

/** The update check at launch (LoadingView): forced, optional, and the seven-day "later". */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private StubServer server;
	private ConfigStore store;
	private DallanexInputPhoneActivity activity;

	@Before
	public void setUp() throws Exception {
		// start() hands back one server for the whole JVM, so state from earlier tests survives
		// until reset() on the next line clears it.
		server = StubServer.start();
		server.reset();
		server.newestClientVersion = 4;
		store = new ConfigStore(RuntimeEnvironment.getApplication());
		store.putBoolean("isFirstTimeUse", false);
		store.putBoolean("key_isfirstshortcut", true);
	}

	/** Launches and waits for the update alert, or null when the launch goes on to phone input. */
	private AlertDialog launch() throws Exception {
		// The dialog count is taken before launch, so a dialog still shown from an earlier launch
		// in the same test is not taken for the new one.
		final int shown = ShadowDialog.getShownDialogs().size();
		final DallanexInputPhoneActivity started = Robolectric.setupActivity(DallanexInputPhoneActivity.class);
		activity = started;
		// The wait ends on whichever comes first: phone input appearing, or more dialogs shown
		// than before this launch.
		Loopers.runUntil(() -> started.phoneInputView != null || ShadowDialog.getShownDialogs().size() > shown);
		// If phone input appeared, this returns null even if a dialog was also shown.
		return started.phoneInputView != null ? null : (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void forcedUpdateAtLaunchOnlyDownloadsAndInstalls() throws Exception {
		server.forcedUpdate = true;
		// 22 << 20 is 22 × 1,048,576 = 23,068,672 bytes, so the server pads the package well past
		// its few header bytes.
		server.apkSize = 22 << 20; // an ordinary package size
		AlertDialog dialog = launch();
		// A forced update leaves the negative button GONE, so the user cannot dismiss it.
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Loopers.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The activity finishes once the download is handed off, and by then the progress must
		// read 100.
		Loopers.runUntil(() -> activity.isFinishing());
		assertEquals(100, progress.getProgress());
		// No 301002 request means the forced path finished without registering a terminal.
		assertNull(server.lastRequest("301002"));
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("file://" + activity.getCacheDir().getAbsolutePath() + "/temp.apk", install.getDataString());
	}

	@Test
	public void optionalUpdateLaterIsNotAskedAgainForSevenDays() throws Exception {
		AlertDialog dialog = launch();
		// The update-now label sits on the negative button, so the positive click below is the
		// deferral.
		assertEquals("立即更新", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Loopers.runUntil(() -> activity.phoneInputView != null);
		// The deferral stores the current time in milliseconds as a string; it must be within a
		// minute of now.
		long hinted = Long.parseLong(store.getString("KEY_UPDATEHINTTIME"));
		assertTrue(Math.abs(System.currentTimeMillis() - hinted) < 60000);

		// Straight after a deferral, a second launch goes on to phone input without asking.
		assertNull(launch());
		// This moves the stored time back exactly 7 × 24 × 3600 × 1000 = 604,800,000 ms, so the
		// third launch asks again.
		store.putString("KEY_UPDATEHINTTIME", String.valueOf(hinted - 7L * 24 * 3600 * 1000));
		assertEquals("发现新版本，是否立即更新？", shadowOf(launch()).getMessage());
	}
}
