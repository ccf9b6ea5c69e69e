/*
 * Checks WordViewActivity, both when reached by tapping a search result and in isolation. The
 * helpers open a word through the main screen, pass the TTS data check and engine start by hand,
 * and read the font family or engine parameters from Robolectric shadows. The tests cover the
 * word, transcription and translation views with their flags, the HTML formatting of translations,
 * the speak button's enabled state across speaking and pause and resume, and how the speech locale
 * depends on the word and on what the engine offers.
 */
package bg.brinoren.csdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowTypeface;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WordViewActivityTest {

	/**
	 * Returns the typeface's family name, which for assets is the asset path, or null when no
	 * typeface is set.
	 */
	static String fontOf(TextView textView) {
		if (textView.getTypeface() == null) {
			return null;
		}
		return ((ShadowTypeface) Shadow.extract(textView.getTypeface())).getFontDescription().getFamilyName();
	}

	/** Searches for the word and taps the first result row, as a user does. */
	static WordViewActivity openWord(String searchWord) throws Exception {
		CSDictActivity activity = Launcher.search(Launcher.launch(), searchWord);
		ListView list = (ListView) activity.findViewById(R.id.main_wordResultsListView);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// The row click must start WordViewActivity for a result; this intent is then used to
		// build it.
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(WordViewActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(WordViewActivity.class, intent).setup().get();
	}

	/** Passes the TTS data check; the engine then reports the languages it has. */
	static TextToSpeech passTtsCheck(WordViewActivity activity, Locale... languages) {
		for (Locale language : languages) {
			ShadowTextToSpeech.addLanguageAvailability(language);
		}
		// The next activity started for a result must be the voice data check; the result sent
		// back is a pass.
		Intent check = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
		shadowOf(activity).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
		// Engine start-up is reported by calling the listener that the activity gave the engine.
		shadowOf(activity.mTextToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return activity.mTextToSpeech;
	}

	static int engineParam(TextToSpeech tts, String key) {
		// mParams is a private Bundle inside TextToSpeech, so it is read by reflection; a missing
		// key reads as 0.
		return ((Bundle) ReflectionHelpers.getField(tts, "mParams")).getInt(key);
	}

	@Test
	public void tappedRowShowsWordTranscriptionTranslationAndFlags() throws Exception {
		WordViewActivity activity = openWord("book");

		TextView word = (TextView) activity.findViewById(R.id.word_translation_wordTextView);
		assertEquals("book", word.getText().toString());
		TextView transcription = (TextView) activity.findViewById(R.id.word_translation_transcriptionTextView);
		assertEquals("[buk]", transcription.getText().toString());
		assertEquals(Constants.TRANSCRIPTION_FONT_ASSET, fontOf(transcription));

		TextView translation = (TextView) activity.findViewById(R.id.word_translation_translationTextView);
		String text = "книга; резервирам\nI. същ. 1. книга\n2. тетрадка\nII. гл. резервирам, запазвам";
		// The expected text comes from the activity's own formatter, so only the view's text is
		// checked here, not the markup.
		assertEquals(Html.fromHtml(activity.getFormattedWordTranslation(text)).toString(),
				translation.getText().toString());
		// With default settings the translation uses an 18 text size and a light grey colour.
		assertEquals(18f, translation.getTextSize(), 0.01f);
		assertEquals(0xffeeeeee, translation.getCurrentTextColor());

		// An English word shows the UK flag and its translation the Bulgarian flag.
		assertEquals(R.drawable.ic_cc_uk, shadowOf(word.getCompoundDrawables()[0]).getCreatedFromResId());
		TextView flag = (TextView) activity.findViewById(R.id.word_translation_translationFlagTextView);
		assertEquals(R.drawable.ic_cc_bg, shadowOf(flag.getCompoundDrawables()[0]).getCreatedFromResId());
	}

	@Test
	public void translationIsFormattedForHtml() {
		// The activity is built but not created, since the formatter needs no views.
		WordViewActivity activity = Robolectric.buildActivity(WordViewActivity.class).get();

		// Worked case: "I." becomes bold red, each "1." and "2." becomes blue, the word after "1."
		// becomes bold, and a newline becomes two line breaks.
		assertEquals("<b><font color=\"#ff7777\">I.</font></b> същ. <font color=\"#aaaaff\">1.</font> "
				+ "<b>book</b><br/><br/><font color=\"#aaaaff\">2.</font> тетрадка",
				activity.getFormattedWordTranslation("I. същ. 1. book\n2. тетрадка"));
	}

	@Test
	public void speakButtonSpeaksWordOnceEngineHasTheLanguage() throws Exception {
		WordViewActivity activity = openWord("book");
		ImageButton speak = (ImageButton) activity.findViewById(R.id.word_translation_ttsImageButton);
		// The button stays disabled until the engine is ready.
		assertFalse(speak.isEnabled());

		TextToSpeech tts = passTtsCheck(activity, Locale.ENGLISH);
		assertTrue(speak.isEnabled());
		ShadowTextToSpeech shadowTts = shadowOf(tts);
		assertEquals("en", shadowTts.getCurrentLanguage().getLanguage());
		assertEquals(100, engineParam(tts, TextToSpeech.Engine.KEY_PARAM_RATE));
		assertEquals(100, engineParam(tts, TextToSpeech.Engine.KEY_PARAM_PITCH));

		speak.performClick();
		assertEquals("book", shadowTts.getLastSpokenText());
		// While an utterance plays the button is disabled, so it cannot be pressed twice.
		assertFalse(speak.isEnabled());

		shadowTts.getUtteranceProgressListener().onDone("0");
		// Re-enabling happens through the main looper after onDone, so the test idles until the
		// button is enabled again.
		Launcher.idleUntil(speak::isEnabled);
		assertTrue(speak.isEnabled());

		// Pausing disables the button and resuming enables it again.
		activity.onPause();
		assertFalse(speak.isEnabled());
		activity.onResume();
		assertTrue(speak.isEnabled());
	}

	@Test
	public void speechLocaleFollowsTheWordAndNeedsTheEngineLanguage() throws Exception {
		// A Bulgarian word selects the Bulgarian locale when the engine offers it.
		WordViewActivity bulgarian = openWord("кон");
		ShadowTextToSpeech shadowTts = shadowOf(passTtsCheck(bulgarian, new Locale("bg")));
		assertEquals("bg", shadowTts.getCurrentLanguage().getLanguage());

		WordViewActivity english = openWord("cat");
		// When the engine offers no language, no locale is set and the button stays disabled.
		passTtsCheck(english);
		assertFalse(english.findViewById(R.id.word_translation_ttsImageButton).isEnabled());
		assertNull(shadowOf(english.mTextToSpeech).getCurrentLanguage());
	}
}
