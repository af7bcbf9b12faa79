/*
 * Checks the install-shortcut broadcast the launcher activity sends, both when started with
 * ACTION_CREATE_SHORTCUT and after the one-time prompt on phone input. Broadcasts are read from
 * the application's shadow, and assertShortcut checks the action, the name, the icon resource and
 * the target activity. The tests launch phone input twice to show that the prompt's answer, either
 * way, is remembered.
 */
package com.dallanex.mcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.dallanex.Loopers;
import com.dallanex.stub.StubServer;

/** The home-screen shortcut: the launcher's CREATE_SHORTCUT action and the one-time prompt. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {
	@Before
	public void setUp() throws Exception {
		StubServer.start().reset();
		// Only the guide is marked as seen; key_isfirstshortcut stays unset, so the first launch
		// in each test shows the prompt.
		new ConfigStore(RuntimeEnvironment.getApplication()).putBoolean("isFirstTimeUse", false);
	}

	private static List<Intent> broadcasts() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
	}

	/** Checks that this is the install-shortcut broadcast for the launcher activity. */
	private static void assertShortcut(Intent shortcut) {
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("话费充值", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		// The icon is named by its full package:type/name resource string.
		assertEquals("com.dallanex.mcharge:drawable/ump_icon", icon.resourceName);
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(DallanexInputPhoneActivity.class.getName(), target.getComponent().getClassName());
	}

	/** Starts the app to phone input; the dialog it shows then, or null. */
	private static AlertDialog phoneInput() throws Exception {
		// Counting shown dialogs before the launch keeps a dialog from an earlier launch from
		// counting, so null means this launch asked nothing.
		final int shown = ShadowDialog.getShownDialogs().size();
		final DallanexInputPhoneActivity activity = Robolectric.setupActivity(DallanexInputPhoneActivity.class);
		Loopers.runUntil(() -> activity.phoneInputView != null);
		return ShadowDialog.getShownDialogs().size() > shown ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
	}

	@Test
	public void createShortcutActionBroadcastsShortcutAndFinishes() throws Exception {
		DallanexInputPhoneActivity activity = Robolectric.buildActivity(DallanexInputPhoneActivity.class,
				new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
		// With this action the activity sends exactly one broadcast and finishes.
		assertTrue(activity.isFinishing());
		assertEquals(1, broadcasts().size());
		assertShortcut(broadcasts().get(0));
	}

	@Test
	public void promptIsAskedOnceAndOkCreatesShortcut() throws Exception {
		AlertDialog prompt = phoneInput();
		assertEquals("是否需要在桌面建立快捷方式？", shadowOf(prompt).getMessage());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertShortcut(broadcasts().get(0));
		// The second launch in the same test shows no dialog, so the answered prompt is
		// remembered.
		assertEquals(null, phoneInput());
	}

	@Test
	public void promptCancelledIsNotAskedAgain() throws Exception {
		phoneInput().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling runs what the button click posted; afterwards no broadcast has been sent, and the
		// next launch asks nothing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(broadcasts().isEmpty());
		assertEquals(null, phoneInput());
	}
}
