/*
 * Drives MainActivity under Robolectric through its buttons, dialogs, speech callbacks, lifecycle
 * and drawer, and checks both the views and the fields rosaryState, currentPrayer, speaking and
 * tts. Each test calls start(), which first writes the mysteries setting so RosaryState picks a
 * known set. at() then jumps to any position without stepping through the ones before it, so a
 * single click exercises a boundary. Speech is driven by calling the shadow engine's progress
 * listener directly, and the main looper is idled afterwards so work the activity posted has run
 * before the assertions.
 */
package com.dalrofen.rosary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrofen.rosary.utility.Mystery;
import com.dalrofen.rosary.utility.ReciteStore;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * Kept so tests can run lifecycle steps such as pause, stop, destroy or a configuration change
	 * on the activity most recently started.
	 */
	private ActivityController<MainActivity> controller;

	private MainActivity start(String mysteries)
	{
		// Passing null keeps whatever setting is already stored; the restore test relies on this
		// to reopen with the complete rosary.
		if (mysteries != null)
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("misteries_preference", mysteries).commit();
		// setup() runs create, start, resume and makes the activity visible, so it is on screen
		// when returned.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return controller.get();
	}

	private static TextView shortText(MainActivity a)
	{
		return (TextView) a.findViewById(R.id.textViewShortPrayer);
	}

	private static void at(MainActivity a, Mystery mystery, int position)
	{
		// Sets the fields directly and rebuilds currentPrayer from them, so the next click starts
		// from this position.
		a.rosaryState.mystery = mystery;
		a.rosaryState.position = position;
		a.currentPrayer = a.rosaryState.getPrayer(a);
	}

	@Test
	public void startShowsTheFirstPrayer()
	{
		// "0" fixes the set by value, so the result does not depend on the weekday.
		MainActivity a = start("0");
		assertEquals("Rosary", a.getActionBar().getTitle());
		assertEquals(a.getString(R.string.prayer_sign_of_the_cross).replace("\n", " "), shortText(a).getText().toString());
		assertEquals(View.VISIBLE, shortText(a).getVisibility());
		// In portrait the scrolling long text is hidden and the short text is shown; the rotation
		// test checks the reverse.
		assertEquals(View.GONE, a.findViewById(R.id.scrollView_ID).getVisibility());
		assertEquals(View.VISIBLE, a.playButton.getVisibility());
		assertEquals(View.GONE, a.pauseButton.getVisibility());
		assertEquals(View.GONE, a.drawerList.getVisibility());
		assertTrue(((LinearLayout) a.findViewById(R.id.adViewContaner)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void nextAndBackStepWithColoursAndAnnouncements()
	{
		MainActivity a = start("0");
		// Pressing back at position 0 stays at 0.
		a.backButton.performClick();
		assertEquals(0, a.rosaryState.position);
		a.nextButton.performClick();
		// Position 1 is drawn in yellow and position 2 in white.
		assertEquals(Color.YELLOW, shortText(a).getCurrentTextColor());
		a.nextButton.performClick();
		assertEquals(Color.WHITE, shortText(a).getCurrentTextColor());
		// Stepping from 8 reaches 9, the first announcement, which carries an animation. One more
		// step to the Our Father clears the image.
		at(a, Mystery.GAUDIOSI, 8);
		a.nextButton.performClick();
		assertEquals(9, a.rosaryState.position);
		assertNotNull(a.animationView.getAnimation());
		assertNotNull(a.animationView.getDrawable());
		a.nextButton.performClick();
		assertNull(a.animationView.getDrawable());
		// At the last position, back still steps normally to 83.
		at(a, Mystery.GAUDIOSI, 84);
		a.backButton.performClick();
		assertEquals(83, a.rosaryState.position);
	}

	@Test
	public void completeRosaryGoesOnToTheNextMysteryAndBack()
	{
		// Setting 4 is the complete rosary. From each set's last Fatima prayer at 78, next moves
		// to the following set's announcement at 9, and back from 9 returns to 78 of the previous
		// set.
		MainActivity a = start("4");
		assertTrue(a.rosaryState.completed);
		Mystery[] order = {Mystery.GAUDIOSI, Mystery.LUMINOSI, Mystery.DOLOROSI, Mystery.GLORIOSI};
		for (int i = 0; i < 3; i++)
		{
			at(a, order[i], 78);
			a.nextButton.performClick();
			assertEquals(order[i + 1], a.rosaryState.mystery);
			assertEquals(9, a.rosaryState.position);
			a.backButton.performClick();
			assertEquals(order[i], a.rosaryState.mystery);
			assertEquals(78, a.rosaryState.position);
		}
		// After the last set, 78 moves on to the closing prayers at 79 instead of starting another
		// set.
		at(a, Mystery.GLORIOSI, 78);
		a.nextButton.performClick();
		assertEquals(79, a.rosaryState.position);
		// Back from 9 in the first set goes to 7, skipping the mysteries announcement at 8.
		at(a, Mystery.GAUDIOSI, 9);
		a.backButton.performClick();
		assertEquals(7, a.rosaryState.position);
	}

	@Test
	public void finishStoresTheRosaryAndStartsAFreshOne()
	{
		MainActivity a = start("0");
		// Playing first means that finishing must also switch speech off.
		a.playButton.performClick();
		at(a, Mystery.GAUDIOSI, 84);
		// Next at 84 ends the rosary: one row is written to the recite table, a dialog reports the
		// end, speech stops and the position returns to 0.
		a.nextButton.performClick();
		ReciteStore store = new ReciteStore(a);
		store.open();
		assertEquals(1, DatabaseUtils.queryNumEntries(store.database, "recite"));
		store.helper.close();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(a.getString(R.string.recita_finita), shadowOf(dialog).getMessage().toString());
		assertFalse(a.speaking);
		assertEquals(0, a.rosaryState.position);
	}

	@Test
	public void resetAsksAndOnlyYesRestarts()
	{
		MainActivity a = start("0");
		at(a, Mystery.GAUDIOSI, 20);
		a.refreshButton.performClick();
		// The negative answer must leave the position at 20; idling lets the dialog's click
		// handling finish.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(20, a.rosaryState.position);
		a.playButton.performClick();
		a.refreshButton.performClick();
		// The positive answer, given while playing, resets to 0, switches speech off and shows the
		// play button again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, a.rosaryState.position);
		assertFalse(a.speaking);
		assertEquals(View.VISIBLE, a.playButton.getVisibility());
		// With speech off, a step must say nothing. Clearing the last text first makes any new
		// utterance visible.
		shadowOf(a.tts).clearLastSpokenText();
		a.nextButton.performClick();
		assertNull(shadowOf(a.tts).getLastSpokenText());
	}

	@Test
	public void playReadsAloudAndMovesOnUntilPaused()
	{
		// The speed is stored before start so the activity applies it when it builds the engine;
		// it is read back from the engine's private parameter bundle.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("speed_value", 50).commit();
		MainActivity a = start("0");
		assertEquals(50, ((Bundle) ReflectionHelpers.getField(a.tts, "mParams")).getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
		a.playButton.performClick();
		assertEquals(View.VISIBLE, a.pauseButton.getVisibility());
		// The first utterance is only the first line of the prayer, not the whole text.
		assertEquals(a.getString(R.string.prayer_sign_of_the_cross).split("\n")[0], shadowOf(a.tts).getSpokenTextList().get(0));
		// Completing an utterance while speaking advances by one position.
		shadowOf(a.tts).getUtteranceProgressListener().onDone("utteranceId");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, a.rosaryState.position);
		// After pause, a late completion callback must not advance.
		a.pauseButton.performClick();
		assertFalse(a.speaking);
		shadowOf(a.tts).getUtteranceProgressListener().onDone("utteranceId");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, a.rosaryState.position);
	}

	@Test
	public void speechErrorActsAsPause()
	{
		MainActivity a = start("0");
		a.playButton.performClick();
		// A speech error is handled like pause.
		shadowOf(a.tts).getUtteranceProgressListener().onError("utteranceId");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.speaking);
		assertEquals(View.VISIBLE, a.playButton.getVisibility());
	}

	@Test
	public void unsupportedLanguageKeepsPlayAndTellsWhy()
	{
		MainActivity a = start("0");
		// Calling onInit again with SUCCESS makes the activity check the language, which is
		// rejected here. Play must therefore stay available, and a toast explains why.
		a.onInit(TextToSpeech.SUCCESS);
		a.playButton.performClick();
		assertFalse(a.speaking);
		assertEquals(View.VISIBLE, a.playButton.getVisibility());
		assertEquals(a.getString(R.string.language_tts_not_supported), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingAndComingBackKeepsThePlace()
	{
		MainActivity a = start("4");
		at(a, Mystery.DOLOROSI, 40);
		// Destroying the activity and starting it again without changing the setting must restore
		// the mystery, position and complete flag, so they are saved on the way out.
		controller.pause().stop().destroy();
		MainActivity b = start(null);
		assertEquals(Mystery.DOLOROSI, b.rosaryState.mystery);
		assertEquals(40, b.rosaryState.position);
		assertTrue(b.rosaryState.completed);
		// From position 1, a pause and resume shuts down the engine, replaces it and resets the
		// place to GAUDIOSI at 0.
		at(b, Mystery.DOLOROSI, 1);
		TextToSpeech first = b.tts;
		controller.pause().resume();
		assertTrue(shadowOf(first).isShutdown());
		assertEquals(Mystery.GAUDIOSI, b.rosaryState.mystery);
		assertEquals(0, b.rosaryState.position);
	}

	@Test
	public void menuKeyAndHomeButtonOpenAndCloseTheDrawer()
	{
		MainActivity a = start("0");
		// The menu key toggles the visibility of the drawer list, while the home item opens and
		// closes the drawer layout.
		a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(View.VISIBLE, a.drawerList.getVisibility());
		a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(View.GONE, a.drawerList.getVisibility());
		shadowOf(a).clickMenuItem(android.R.id.home);
		assertTrue(a.drawerLayout.isDrawerOpen());
		shadowOf(a).clickMenuItem(android.R.id.home);
		assertFalse(a.drawerLayout.isDrawerOpen());
	}

	@Test
	public void drawerRowsStartSettingsCalendarAndShare()
	{
		MainActivity a = start("0");
		// Three rows: settings, calendar and share, in that order.
		assertEquals(3, a.drawerList.getAdapter().getCount());
		a.drawerLayout.openDrawer();
		a.drawerList.performItemClick(null, 0, 0);
		// Settings starts for a result with request code 1; SettingsTest sends that same code to
		// onActivityResult to arm the reminder.
		assertEquals(1, shadowOf(a).getNextStartedActivityForResult().requestCode);
		assertFalse(a.drawerLayout.isDrawerOpen());
		a.drawerList.performItemClick(null, 1, 1);
		assertEquals("com.dalrofen.rosary.utility.CaldroidSampleActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.drawerList.performItemClick(null, 2, 2);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		// Sharing goes through a chooser that wraps a plain-text intent.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals(a.getString(R.string.description), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(a.getString(R.string.share_url), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rotationSwapsTheTextsAndRebuildsOneBanner()
	{
		MainActivity a = start("0");
		LinearLayout ads = (LinearLayout) a.findViewById(R.id.adViewContaner);
		// Each rotation rebuilds the banner, and the container must still hold exactly one view.
		for (String orientation : new String[] {"+land", "+port"})
		{
			RuntimeEnvironment.setQualifiers(orientation);
			controller.configurationChange(new Configuration(a.getResources().getConfiguration()));
			assertEquals(1, ads.getChildCount());
		}
		// In landscape the scrolling long text, with its line breaks, replaces the short text.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange(new Configuration(a.getResources().getConfiguration()));
		assertEquals(View.VISIBLE, a.findViewById(R.id.scrollView_ID).getVisibility());
		assertEquals(View.GONE, shortText(a).getVisibility());
		assertTrue(((TextView) a.findViewById(R.id.textViewLongPrayer)).getText().toString().contains("\n"));
	}
}
