/*
 * Tests the More screen opened from a page header: its folding sections, the update check, and the
 * download and install of a newer APK. Every test goes through phoneInput and help, which launch
 * phone input with the guide marked as seen and build UmpMoreActivity from the intent its help
 * button started. The stub's newestClientVersion, forcedUpdate, unreachable and downloadUrl fields
 * are set before checkUpdate runs, and they choose which answer the More screen gets and what the
 * download fetches.
 */
package com.dallanex.mcharge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dallanex.Loopers;
import com.dallanex.stub.StubServer;

/** The More screen, its update check and the APK download, reached from phone input's help button. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		server.reset();
	}

	/** Starts the app after its first run (guide seen, as the app stores it): phone input. */
	private static DallanexInputPhoneActivity phoneInput() throws Exception {
		// Only the guide flag is set, so a shortcut prompt may still show; the before check in
		// nextAlert keeps such an earlier dialog from being taken as an answer.
		new ConfigStore(RuntimeEnvironment.getApplication()).putBoolean("isFirstTimeUse", false);
		final DallanexInputPhoneActivity input = Robolectric.setupActivity(DallanexInputPhoneActivity.class);
		Loopers.runUntil(() -> input.phoneInputView != null);
		return input;
	}

	/** Clicks the header's help button and starts the More screen it asks for. */
	private static UmpMoreActivity help(Activity screen) {
		// Id 5 is the header's help view; the started intent is only recorded, so the More
		// activity has to be built from it by hand.
		screen.findViewById(5).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(UmpMoreActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(UmpMoreActivity.class, intent).setup().get();
	}

	private static UmpMoreActivity openMore() throws Exception {
		return help(phoneInput());
	}

	/** The section whose arrow carries this icon's id. */
	private static View section(UmpMoreActivity more, String icon) {
		// The arrow's view id equals the drawable's resource id, so resolving the drawable name
		// finds the arrow, and its parent is the clickable section row.
		return (View) more.findViewById(ResourceUtils.getDrawableId(more, icon)).getParent();
	}

	/** The view after this one: a section's folding content. */
	private static View next(View view) {
		ViewGroup parent = (ViewGroup) view.getParent();
		// Returns null when the view is its parent's last child, which would make the calling
		// assertion throw.
		return parent.getChildAt(parent.indexOfChild(view) + 1);
	}

	/** Waits for an alert (not a progress bar) shown after this dialog. */
	private static AlertDialog nextAlert(final Dialog before) throws Exception {
		// ProgressDialog is a subclass of AlertDialog, so the last check keeps a progress bar from
		// satisfying the wait; comparing with before skips a dialog that was already the latest.
		Loopers.runUntil(() -> ShadowDialog.getLatestDialog() != before
				&& ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Clicks "check update" and waits for the alert that answers it. */
	private static AlertDialog checkUpdate(UmpMoreActivity more) throws Exception {
		// Captured before the click so that an earlier answer, still the latest dialog, is not
		// returned again.
		Dialog before = ShadowDialog.getLatestDialog();
		section(more, "ump_more_checkupdate").performClick();
		return nextAlert(before);
	}

	@Test
	public void helpButtonOpensMoreWhoseSectionsFoldOpenOneAtATime() throws Exception {
		UmpMoreActivity more = openMore();
		View cooperation = section(more, "ump_more_cooporation");
		cooperation.performClick();
		assertEquals(View.VISIBLE, next(cooperation).getVisibility());
		View questions = section(more, "ump_more_questions");
		View about = section(more, "ump_more_about");
		View questionsInfo = next(questions);
		View aboutInfo = next(about);
		// Fold state is read from each section's next sibling: opening about folds questions away,
		// and a second click on about folds it again.
		questions.performClick();
		assertEquals(View.VISIBLE, questionsInfo.getVisibility());
		about.performClick();
		assertEquals(View.GONE, questionsInfo.getVisibility());
		assertEquals(View.VISIBLE, aboutInfo.getVisibility());
		about.performClick();
		assertEquals(View.GONE, aboutInfo.getVisibility());
		// Id 4 is the header's back view; clicking it finishes More.
		more.findViewById(4).performClick();
		assertTrue(more.isFinishing());
	}

	@Test
	public void amountPageHelpButtonOpensMore() throws Exception {
		final DallanexInputPhoneActivity input = phoneInput();
		((EditText) input.findViewById(0x3241)).setText("13800138000");
		input.findViewById(0x10700001).performClick();
		Loopers.runUntil(() -> shadowOf(input).peekNextStartedActivity() != null);
		DallanexChargeActivity amountPage = Robolectric.buildActivity(DallanexChargeActivity.class,
				shadowOf(input).getNextStartedActivity()).setup().get();
		help(amountPage);
	}

	@Test
	public void checkUpdateSaysLatestWhenServerHasNoNewerVersion() throws Exception {
		UmpMoreActivity more = openMore();
		AlertDialog dialog = checkUpdate(more);
		// No newer version is configured on the stub here, so the check answers with the
		// latest-version message.
		assertEquals("3", server.lastRequest("401015").get("clientVersion"));
		assertEquals("当前版本是最新版本", shadowOf(dialog).getMessage());
	}

	@Test
	public void checkUpdateNetworkErrorClosesMore() throws Exception {
		UmpMoreActivity more = openMore();
		// Makes the check request fail; the error alert's positive button closes More.
		server.unreachable.add("401015");
		AlertDialog error = checkUpdate(more);
		assertEquals("网络异常，请稍后重试", shadowOf(error).getMessage());
		error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the work the click posted to the main looper, and the finish happens in that
		// work.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(more.isFinishing());
	}

	@Test
	public void forcedUpdateOffersOnlyDownloadOptionalAlsoLater() throws Exception {
		UmpMoreActivity more = openMore();
		server.newestClientVersion = 4;
		server.forcedUpdate = true;
		AlertDialog forced = checkUpdate(more);
		assertEquals("立即更新", forced.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		// A forced update puts the update action on the positive button and hides the negative
		// one; in the optional case below the update action moves to the negative button.
		assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

		server.forcedUpdate = false;
		// Dismissed first, and checkUpdate then waits for an alert newer than this one.
		forced.dismiss();
		AlertDialog optional = checkUpdate(more);
		assertEquals("立即更新", optional.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		// Positive on the optional alert is the later choice: it only closes the dialog, leaving
		// More open and starting nothing.
		optional.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(optional.isShowing());
		assertFalse(more.isFinishing());
		assertEquals(null, shadowOf(more).getNextStartedActivity());
	}

	@Test
	public void updateDownloadsTheApkWithProgressAndStartsItsInstall() throws Exception {
		final UmpMoreActivity more = openMore();
		server.newestClientVersion = 4;
		server.forcedUpdate = true;
		checkUpdate(more).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// More finishes once the download is saved and the install intent has started, so waiting
		// on isFinishing covers the whole download.
		Loopers.runUntil(() -> more.isFinishing());

		// The download is written to temp.apk in the cache directory, and its bytes must equal a
		// fresh read of the stub's download URL.
		String apk = more.getCacheDir().getAbsolutePath() + "/temp.apk";
		try (InputStream served = new URL(server.downloadUrl).openStream()) {
			assertArrayEquals(served.readAllBytes(), Files.readAllBytes(Paths.get(apk)));
		}
		ProgressDialog progress = null;
		// Scans every dialog shown in the test and keeps the last ProgressDialog that is not a
		// LoadingDialog, which is the download bar; if there is none it stays null and the next
		// line throws.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ProgressDialog && !(d instanceof LoadingDialog)) {
				progress = (ProgressDialog) d;
			}
		}
		assertEquals(100, progress.getProgress());
		Intent install = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The install intent points at the cached file through a file URI and carries the
		// package-archive MIME type.
		assertEquals("file://" + apk, install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void failedDownloadShowsItsAlertAndClosesMore() throws Exception {
		final UmpMoreActivity more = openMore();
		server.newestClientVersion = 4;
		server.forcedUpdate = true;
		// The example domain is reserved and does not resolve, so the download fails after the
		// forced update is accepted.
		server.downloadUrl = "http://m.unreachable.example:8080/download/mcharge.apk";
		AlertDialog update = checkUpdate(more);
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AlertDialog failed = nextAlert(update);
		assertEquals("下载失败", shadowOf(failed).getMessage());
		// A failed download starts no install intent; the failure alert's positive button then
		// closes More.
		assertEquals(null, shadowOf(more).getNextStartedActivity());
		failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(more.isFinishing());
	}
}
