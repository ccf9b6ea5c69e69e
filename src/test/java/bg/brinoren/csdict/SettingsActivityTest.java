/*
 * Opens SettingsActivity through the main activity's menu, then changes preferences the way the
 * settings screen does and checks what the other screens do as a result. The helpers find a
 * preference by its key string resource and drag a seek bar preference through a freshly bound
 * view. The tests check the list of preferences, the search result limit, the word view's text
 * size, font and speech button, and the locale, rate and pitch passed to the TTS engine.
 */
package bg.brinoren.csdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/**
	 * Opening through the menu checks the intent that the main activity really sends, not one
	 * built by the test.
	 */
	static SettingsActivity openSettings() throws Exception {
		CSDictActivity activity = Launcher.launch();
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(R.id.menuSettings));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
	}

	static Preference preference(SettingsActivity settings, int keyId) {
		// Preference keys are string resources, so the lookup resolves them first.
		return settings.findPreference(settings.getString(keyId));
	}

	/** Moves the seek bar of the rate or pitch preference and returns the value it shows. */
	static String moveSeekBar(SettingsActivity settings, int keyId, int progress) {
		// getView with no convertView binds a new view, which runs SeekBarPreference.onBindView
		// and makes the preference the bar's listener; setProgress then persists the value and
		// updates the number text read back here.
		View view = preference(settings, keyId).getView(null, settings.getListView());
		ViewGroup barContainer = (ViewGroup) view.findViewById(R.id.seekBarPrefBarContainer);
		((SeekBar) barContainer.getChildAt(0)).setProgress(progress);
		return ((TextView) view.findViewById(R.id.seekBarPrefValue)).getText().toString();
	}

	@Test
	public void showsEveryPreferenceThatTheCodeReads() throws Exception {
		SettingsActivity settings = openSettings();

		// Two categories and seven preferences
		assertEquals(9, settings.getListView().getAdapter().getCount());
		int[] keys = { R.string.settings_search_result_limit_key, R.string.settings_word_translation_text_size_key,
				R.string.settings_use_system_font_for_transcription_key, R.string.settings_use_tts_engine_key,
				R.string.settings_english_pronunciation_key, R.string.settings_tts_engine_speech_rate_key,
				R.string.settings_tts_engine_speech_pitch_key };
		Class<?>[] types = { ListPreference.class, ListPreference.class, CheckBoxPreference.class,
				CheckBoxPreference.class, ListPreference.class, SeekBarPreference.class, SeekBarPreference.class };
		for (int i = 0; i < keys.length; i++) {
			// The class must match exactly, so a subclass of the expected type fails the check.
			assertEquals(types[i], preference(settings, keys[i]).getClass());
		}
	}

	@Test
	public void searchResultLimitCutsTheList() throws Exception {
		((ListPreference) preference(openSettings(), R.string.settings_search_result_limit_key)).setValue("5");

		// Without a limit the prefix "c" gives 16 matches, so 5 rows prove the list was cut.
		assertEquals(5, Launcher.screen(Launcher.search(Launcher.launch(), "c")).size());
	}

	@Test
	public void wordViewFollowsTextSizeFontAndSpeechSwitch() throws Exception {
		SettingsActivity settings = openSettings();
		((ListPreference) preference(settings, R.string.settings_word_translation_text_size_key)).setValue("24");
		((CheckBoxPreference) preference(settings, R.string.settings_use_system_font_for_transcription_key))
				.setChecked(true);
		((CheckBoxPreference) preference(settings, R.string.settings_use_tts_engine_key)).setChecked(false);

		WordViewActivity activity = WordViewActivityTest.openWord("book");
		TextView translation = (TextView) activity.findViewById(R.id.word_translation_translationTextView);
		assertEquals(24f, translation.getTextSize(), 0.01f);
		TextView transcription = (TextView) activity.findViewById(R.id.word_translation_transcriptionTextView);
		// With the system font chosen, the transcription must not use the transcription font
		// asset.
		assertNotEquals(Constants.TRANSCRIPTION_FONT_ASSET, WordViewActivityTest.fontOf(transcription));
		// Turning TTS off hides the speak button entirely, not just disables it.
		assertEquals(View.GONE, activity.findViewById(R.id.word_translation_ttsImageButton).getVisibility());
	}

	@Test
	public void pronunciationRateAndPitchReachTheEngine() throws Exception {
		SettingsActivity settings = openSettings();
		((ListPreference) preference(settings, R.string.settings_english_pronunciation_key)).setValue("bg");
		// The preference shows the raw bar values; the engine receives other numbers, as the
		// assertions below show.
		assertEquals("100", moveSeekBar(settings, R.string.settings_tts_engine_speech_rate_key, 100));
		assertEquals("0", moveSeekBar(settings, R.string.settings_tts_engine_speech_pitch_key, 0));

		WordViewActivity activity = WordViewActivityTest.openWord("book");
		// The Bulgarian locale must be made available to the engine, or the activity would not set
		// it.
		TextToSpeech tts = WordViewActivityTest.passTtsCheck(activity, new Locale("bg"));
		assertEquals("bg", shadowOf(tts).getCurrentLanguage().getLanguage());
		// Bar values 100 and 0 reach the engine as rate 200 and pitch 50; with untouched settings
		// both are 100.
		assertEquals(200, WordViewActivityTest.engineParam(tts, TextToSpeech.Engine.KEY_PARAM_RATE));
		assertEquals(50, WordViewActivityTest.engineParam(tts, TextToSpeech.Engine.KEY_PARAM_PITCH));
	}
}
