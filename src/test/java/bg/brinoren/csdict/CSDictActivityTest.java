/*
 * Drives the main activity through Robolectric as a user would: launch it, type a word, press
 * Search and read what the screen shows, using the Launcher helpers. The tests cover restoring the
 * last search at a new launch, English and Bulgarian prefix matches with their direction icons,
 * Enter and IME search actions, a search that outlives a rotation, the blank and not-found
 * dialogs, and the options menu entries. Search state lives in static SearchWordUtils fields, so
 * it is reset before each test.
 */
package bg.brinoren.csdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CSDictActivityTest {

	/**
	 * The last word and result list are static, so they would leak from one test into the next
	 * launch, which restores them.
	 */
	@Before
	public void forgetLastSearch() {
		SearchWordUtils.setSearchWord("");
		SearchWordUtils.getWordsSearchResultList().clear();
	}

	/**
	 * Index 0 of getCompoundDrawables is the left drawable; its resource id shows the search
	 * direction.
	 */
	static int directionIcon(CSDictActivity activity) {
		EditText editText = (EditText) activity.findViewById(R.id.main_wordEditText);
		return shadowOf(editText.getCompoundDrawables()[0]).getCreatedFromResId();
	}

	@Test
	public void startRestoresLastWordAndResults() throws Exception {
		Launcher.search(Launcher.launch(), "abo");

		// A second launch is a new activity instance, so the word and rows it shows can only come
		// from the state kept by the first search.
		CSDictActivity again = Launcher.launch();
		assertEquals("abo", ((EditText) again.findViewById(R.id.main_wordEditText)).getText().toString());
		assertEquals(Arrays.asList("about - за, относно; около", "above - над, горе"), Launcher.screen(again));
	}

	@Test
	public void searchButtonListsEnglishPrefixMatches() throws Exception {
		CSDictActivity activity = Launcher.search(Launcher.launch(), "co");

		List<String> rows = Launcher.screen(activity);
		// The prefix "co" yields 13 rows, in dictionary order from "coat" to "count".
		assertEquals(13, rows.size());
		assertEquals("coat - палто", rows.get(0));
		assertEquals("count - броя, смятам", rows.get(12));
		assertEquals(R.drawable.ic_en_bg, directionIcon(activity));
	}

	@Test
	public void enterKeyAndSearchActionStartSearch() throws Exception {
		CSDictActivity activity = Launcher.launch();
		EditText editText = (EditText) activity.findViewById(R.id.main_wordEditText);

		editText.setText("bank");
		editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Launcher.waitForSearch(activity);
		assertEquals(Arrays.asList("bank - банка; бряг"), Launcher.screen(activity));

		editText.setText("cup");
		editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Launcher.waitForSearch(activity);
		assertEquals(Arrays.asList("cup - чаша"), Launcher.screen(activity));
	}

	@Test
	public void searchButtonListsBulgarianPrefixMatches() throws Exception {
		// The uppercase prefix matches lowercase entries, so the search ignores case, and Cyrillic
		// input switches the icon to the Bulgarian-to-English direction.
		CSDictActivity activity = Launcher.search(Launcher.launch(), "Ко");

		assertEquals(Arrays.asList("кола - car", "колело - wheel; bicycle", "кон - horse", "котка - cat"),
				Launcher.screen(activity));
		assertEquals(R.drawable.ic_bg_en, directionIcon(activity));
	}

	@Test
	public void rotationWhileSearchingKeepsTheResults() throws Exception {
		// Background AsyncTask work is collected rather than run, so the search is still pending
		// when the activity is recreated.
		List<Runnable> background = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		ActivityController<CSDictActivity> controller = Robolectric.buildActivity(CSDictActivity.class).setup();
		((EditText) controller.get().findViewById(R.id.main_wordEditText)).setText("ко");
		controller.get().findViewById(R.id.main_searchButton).performClick();

		Configuration rotated = new Configuration(controller.get().getResources().getConfiguration());
		rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
		rotated.screenWidthDp = rotated.screenHeightDp;
		rotated.screenHeightDp = controller.get().getResources().getConfiguration().screenWidthDp;
		// configurationChange destroys and recreates the activity, so from here on
		// controller.get() returns the new instance.
		controller.configurationChange(rotated);
		// The held work runs only after the recreation, so its results must reach the new instance
		// to appear on screen.
		background.forEach(Runnable::run);
		Launcher.waitForSearch(controller.get());

		assertEquals(Arrays.asList("кола - car", "колело - wheel; bicycle", "кон - horse", "котка - cat"),
				Launcher.screen(controller.get()));
	}

	@Test
	public void blankAndUnknownWordsShowTheirDialogs() throws Exception {
		// A word made only of spaces counts as blank and shows the prompt dialog instead of
		// results.
		CSDictActivity activity = Launcher.search(Launcher.launch(), "  ");
		assertEquals(Arrays.asList("Please type a word to search for."), Launcher.screen(activity));

		// The same activity searches again; screen reads the message of the newest dialog, as long
		// as it is showing.
		Launcher.search(activity, "abc");
		assertEquals(Arrays.asList("The word is not in the dictionary."), Launcher.screen(activity));
	}

	@Test
	public void menuExitsAndOpensSettingsHelpAndAbout() throws Exception {
		CSDictActivity activity = Launcher.launch();
		// RoboMenu lets the activity inflate its menu without a real menu bar.
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));

		activity.onOptionsItemSelected(menu.findItem(R.id.menuSettings));
		assertEquals(SettingsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.onOptionsItemSelected(menu.findItem(R.id.menuHelp));
		Intent help = shadowOf(activity).getNextStartedActivity();
		// Building the activity from the captured intent checks both where the intent points and
		// what that screen then shows.
		HelpActivity helpActivity = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
		assertEquals("How to use the dictionary",
				((TextView) helpActivity.findViewById(R.id.help_helpTitleTextView)).getText().toString());
		assertTrue(((TextView) helpActivity.findViewById(R.id.help_helpTextTextView)).getText().toString()
				.startsWith("Type an English or Bulgarian word"));

		activity.onOptionsItemSelected(menu.findItem(R.id.menuAbout));
		Intent about = shadowOf(activity).getNextStartedActivity();
		AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		assertEquals("Version 1.0",
				((TextView) aboutActivity.findViewById(R.id.about_versionTextView)).getText().toString());
		assertTrue(((TextView) aboutActivity.findViewById(R.id.about_vendorAboutTextTextView)).getText()
				.toString().startsWith("Brinoren makes"));
		TextView vendor = (TextView) aboutActivity.findViewById(R.id.about_vendorTextView);
		assertEquals("Brinoren", vendor.getText().toString());
		// fontOf gives the typeface family, which the logo font asset path must match.
		assertEquals(Constants.LOGO_FONT_ASSET, WordViewActivityTest.fontOf(vendor));

		activity.onOptionsItemSelected(menu.findItem(R.id.menuExit));
		// The exit item only finishes the activity.
		assertTrue(activity.isFinishing());
	}
}
