/*
 * Shared Robolectric helpers for the activity tests. launch starts the launcher activity named in
 * the manifest, search types a word, clicks Search and waits, and screen reads back either the
 * visible dialog message or each result row. Waiting works by idling the main looper until the
 * activity clears mSearchingDialog, while AsyncTask work runs on its own threads. start chains
 * these steps for the word in the "word" system property and prints every line.
 */
package bg.brinoren.csdict;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start (README): Robolectric, the Android host here, starts the manifest's launcher
 * activity; the user types the word given as -Dword, presses Search, and the screen is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		// With no word property the search term is the empty string.
		for (String line : screen(search(launch(), System.getProperty("word", "")))) {
			System.out.println(line);
		}
	}

	/** Starts the activity that the manifest names as MAIN/LAUNCHER, as the host does. */
	static CSDictActivity launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("bg.brinoren.csdict");
		Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return (CSDictActivity) Robolectric.buildActivity(activityClass, intent).setup().get();
	}

	/** Types the word, presses Search and waits until the search task has finished. */
	static CSDictActivity search(CSDictActivity activity, String word) throws Exception {
		((EditText) activity.findViewById(R.id.main_wordEditText)).setText(word);
		activity.findViewById(R.id.main_searchButton).performClick();
		waitForSearch(activity);
		return activity;
	}

	static void waitForSearch(CSDictActivity activity) throws Exception {
		// The activity keeps mSearchingDialog non-null while a search runs and sets it to null
		// when the search ends.
		idleUntil(() -> activity.mSearchingDialog == null);
	}

	/** Runs the main looper until the condition holds, or 10 s pass, while AsyncTask threads work. */
	static void idleUntil(BooleanSupplier condition) throws Exception {
		// 2000 rounds of 5 ms give the 10 s limit; on timeout the loop just ends, so the caller's
		// next assertion sees whatever the screen shows at that point.
		for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(5);
			// idle runs the work posted to the main thread, such as results delivered by a
			// finished task.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** What the screen shows: the shown dialog's message, or each result row's two texts. */
	static List<String> screen(CSDictActivity activity) {
		List<String> lines = new ArrayList<String>();
		// A showing dialog takes priority over the list, since it covers the results; a dialog
		// that has been dismissed is ignored.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			lines.add(shadowOf(dialog).getMessage().toString());
			return lines;
		}
		ListView list = (ListView) activity.findViewById(R.id.main_wordResultsListView);
		for (int i = 0; i < list.getCount(); i++) {
			// Passing a null convertView builds a fresh row for each position, so rows that lie
			// off screen are read too.
			View row = list.getAdapter().getView(i, null, list);
			lines.add(((TextView) row.findViewById(R.id.word_item_wordTextView)).getText() + " - "
					+ ((TextView) row.findViewById(R.id.word_item_translationTextView)).getText());
		}
		return lines;
	}
}
