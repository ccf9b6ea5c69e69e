/*
 * Shows one dictionary entry, passed in the launching intent as a serialized Word: the headword,
 * its transcription in an optional asset font, an HTML-formatted translation, and flag icons
 * chosen from the headword's first character. When the speech preference is on, onCreate starts
 * the engine's voice-data check. A passing result in onActivityResult builds the TextToSpeech, and
 * its onInit picks the locale, pitch and rate, then enables the speak button. The button stays
 * disabled while an utterance plays, while paused and until onInit succeeds, and speech is stopped
 * on pause and the engine shut down on destroy.
 */
package bg.brinoren.csdict;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;

public class WordViewActivity extends Activity
    implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener
{
    /**
     * Request code for the voice-data check; onActivityResult acts only on results carrying this
     * value.
     */
    protected static final int REQ_TTS_STATUS_CHECK = 0;

    protected TextToSpeech mTextToSpeech;
    protected ImageButton mSpeakImageButton = null;
    /**
     * Each click takes the current count as its utterance id and then increments it, so the first
     * id is "0", the next "1", and so on.
     */
    protected int mUtteranceCount = 0;
    protected int mLastUtterance = -1;
    // Set once onInit finds the word's language, so a resumed screen can enable the button again.
    protected boolean mTextToSpeechReady = false;
    /**
     * One map is reused for every speak call; each click overwrites only its utterance id entry.
     */
    protected HashMap<String,String> mTextToSpeechParams = new HashMap<String, String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_translation);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        /* Get the intent object that we were instantiated with */
        Intent intent = this.getIntent();

        /* Get the word object that we will display from the extras we pass through */
        final Word word = (Word)intent.getSerializableExtra(Constants.WORD_EXTRA_KEY);

        /* Get references to the TextView objects */
        TextView wordTextView = (TextView) findViewById(R.id.word_translation_wordTextView);
        wordTextView.setText(word.getWord());

        TextView transcriptionTextView = (TextView) findViewById(R.id.word_translation_transcriptionTextView);
        transcriptionTextView.setText(word.getTranscription());
        boolean useSystemFonForTranscription = prefs.getBoolean(getString(R.string.settings_use_system_font_for_transcription_key), Constants.SHARED_PREFERENC_USE_SYSTEM_FONT_FOR_TRANSCRIPTION_DEFAULT_VALUE);
        if (!useSystemFonForTranscription) {
            Typeface tf = Typeface.createFromAsset(getAssets(), Constants.TRANSCRIPTION_FONT_ASSET);
            transcriptionTextView.setTypeface(tf);
        }

        TextView translationTextView = (TextView) findViewById(R.id.word_translation_translationTextView);
        String translationTextSizeString = prefs.getString(getString(R.string.settings_word_translation_text_size_key), getString(R.string.settings_word_translation_text_size_default_value));
        translationTextView.setText(Html.fromHtml(getFormattedWordTranslation(word.getTranslation())));
        translationTextView.setTextColor(getResources().getColor( R.color.word_translation_text_color ));
        // The size preference is stored as a string and applied in dp, so a value such as "18"
        // gives 18dp text; a non-numeric value would make parseFloat throw.
        translationTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(translationTextSizeString));

        TextView translationFlagTextView = (TextView)findViewById(R.id.word_translation_translationFlagTextView);
        // The headword must be non-empty, since its first character decides which flag marks the
        // source side and which marks the translation; a character of neither alphabet clears both
        // icons.
        if (SearchWordUtils.isBulgarianChar(word.getWord().charAt(0))) {
            wordTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cc_bg, 0, 0, 0);
            translationFlagTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cc_uk, 0, 0, 0);
        } else if (SearchWordUtils.isEnglishChar(word.getWord().charAt(0))){
            wordTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cc_uk, 0, 0, 0);
            translationFlagTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cc_bg, 0, 0, 0);
        } else {
            wordTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            translationFlagTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        /* TextToSpeech initialization code */
        mSpeakImageButton = (ImageButton) findViewById(R.id.word_translation_ttsImageButton);
        // Only onInit, a completed utterance or a resume after onInit turns the button back on.
        mSpeakImageButton.setEnabled(false);
        mSpeakImageButton.setImageResource(R.drawable.ic_btn_tts_dis);

        boolean useTtsEngine = prefs.getBoolean(getString(R.string.settings_use_tts_engine_key), Constants.SHARED_PREFERENC_USE_TTS_ENGINE_DEFAULT_VALUE);
        if(useTtsEngine) {
            mSpeakImageButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mSpeakImageButton.setEnabled(false);
                    mSpeakImageButton.setImageResource(R.drawable.ic_btn_tts_dis);
                    
                    // The id must be set before speak so the completion callback can report which
                    // utterance ended.
                    mTextToSpeechParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, String.valueOf(mUtteranceCount++));

                    if(mTextToSpeech != null) {
                        // QUEUE_ADD appends rather than interrupts, but the button stays disabled
                        // until onUtteranceCompleted, so normally only one utterance is queued.
                        mTextToSpeech.speak(word.getWord(),
                            TextToSpeech.QUEUE_ADD,
                            mTextToSpeechParams);
                    }
                    
                }
            });
    
            /* TextToSpeech is created in onActivityResult, which then leads to onInit */
            Intent checkIntent = new Intent();
            checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);

            // The outcome arrives in onActivityResult with REQ_TTS_STATUS_CHECK as its request
            // code.
            startActivityForResult(checkIntent, REQ_TTS_STATUS_CHECK);
        } else {
            // With speech turned off no check is started and mTextToSpeech stays null, so the
            // later null checks skip every engine call.
            mSpeakImageButton.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after onCreate as well, when mTextToSpeechReady is still false, so the button stays
     * disabled until onInit has finished.
     */
    public void onResume() {
        super.onResume();
        Log.v(Constants.APP_TAG, "WordViewActivity::onResume()");

        /* Enable TTS button only if onInit has already set the engine up */
        mSpeakImageButton.setEnabled(mTextToSpeechReady);
        mSpeakImageButton.setImageResource(mTextToSpeechReady ? R.drawable.ic_btn_tts : R.drawable.ic_btn_tts_dis);
    }

    /**
     * Only CHECK_VOICE_DATA_PASS creates the engine; every other result leaves mTextToSpeech null,
     * so the speak button is never enabled for this screen.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_TTS_STATUS_CHECK) {
            switch (resultCode) {
                case TextToSpeech.Engine.CHECK_VOICE_DATA_PASS:
                    // this means the app is ready to go
                    mTextToSpeech = new TextToSpeech(this, this);
                    Log.v(Constants.APP_TAG, "TextToSpeech is installed okay");
                    break;
                case TextToSpeech.Engine.CHECK_VOICE_DATA_BAD_DATA:
                case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_VOLUME:
                case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA:
                    //  need to download the data
                    Log.v(Constants.APP_TAG, "Need language stuff: " + resultCode);
                    Intent dataIntent = new Intent();
                    dataIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    // Opens the system installer for voice data; this screen itself does not retry
                    // the check afterwards.
                    startActivity(dataIntent);
                    break;
                default:
                    Log.e(Constants.APP_TAG, "Got a failure. TTS apparently not available");
            }
        }
    }

    public void onInit(int aStatus) {
        if (aStatus == TextToSpeech.SUCCESS) {

            /* Get the word object that we will display from the extras we pass through */
            final Word word = (Word) getIntent()
                .getSerializableExtra(Constants.WORD_EXTRA_KEY);
            /* Pick the TTS locale for the word being displayed -
             * Bulgarian, the configured English one, or the default */
            char wordFirstChar = word.getWord().toLowerCase().charAt(0);
            // A word starting with neither alphabet falls back to the default English
            // pronunciation value.
            String localeString = getString(R.string.settings_english_pronunciation_default_value);
            if (SearchWordUtils.isBulgarianChar(wordFirstChar)) {
                localeString = Constants.BULGARIAN_TTS_LOCALE;
            } else if (SearchWordUtils.isEnglishChar(wordFirstChar)){
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                localeString = prefs.getString(
                    getString(R.string.settings_english_pronunciation_key),
                    getString(R.string.settings_english_pronunciation_default_value));
            }
            // The string is used as the language part of the Locale.
            Locale locale = new Locale(localeString);
            Log.v(Constants.APP_TAG, "WordViewActivity::onInit() using TTS Locale " + locale);
            if(mTextToSpeech != null) {
                int result = mTextToSpeech.isLanguageAvailable(locale);
                // Any other result, such as missing data or an unsupported language, leaves the
                // button disabled and the engine on its own defaults.
                if (result == TextToSpeech.LANG_AVAILABLE ||
                    result == TextToSpeech.LANG_COUNTRY_AVAILABLE ||
                    result == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
                    // Enable the button
                    mTextToSpeechReady = true;
                    mSpeakImageButton.setEnabled(true);
                    mSpeakImageButton.setImageResource(R.drawable.ic_btn_tts);
                    // Set listener after onInit
                    mTextToSpeech.setOnUtteranceCompletedListener(this);
                    // Set locale
                    mTextToSpeech.setLanguage(locale);
                    // Set pitch / rate
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                    int ttsSpeechRatePersistedValue = prefs.getInt(getString(R.string.settings_tts_engine_speech_rate_key),
                        Integer.parseInt(getString(R.string.settings_tts_engine_speech_rate_default_value)));
                    int ttsSpeechPitchPersistedValue = prefs.getInt(getString(R.string.settings_tts_engine_speech_pitch_key),
                        Integer.parseInt(getString(R.string.settings_tts_engine_speech_pitch_default_value)));
                    // Maps a stored value of 0 to 100 onto a factor of 0.5 to 2.0 on a log scale:
                    // 0 gives 2^-1 = 0.5, 50 gives 2^0 = 1.0, and 100 gives 2^1 = 2.0.
                    float ttsSpeechRate = (float) Math.pow(2, -1 + 2 * (ttsSpeechRatePersistedValue / 100.0));
                    float ttsSpeechPitch = (float) Math.pow(2, -1 + 2 * (ttsSpeechPitchPersistedValue / 100.0));
                    Log.v(Constants.APP_TAG, "WordViewActivity::onInit() ttsSpeechRate " + ttsSpeechRate);
                    Log.v(Constants.APP_TAG, "WordViewActivity::onInit() ttsSpeechPitch " + ttsSpeechPitch);

                    mTextToSpeech.setPitch(ttsSpeechPitch);
                    mTextToSpeech.setSpeechRate(ttsSpeechRate);
                }
            }
        }
    }

    /**
     * Disabling here means a resume shows the button only through the mTextToSpeechReady check in
     * onResume.
     */
    public void onPause() {
        super.onPause();
        Log.v(Constants.APP_TAG, "WordViewActivity::onPause()");

        /* Disable TTS button */
        mSpeakImageButton.setEnabled(false);
        mSpeakImageButton.setImageResource(R.drawable.ic_btn_tts_dis);

        if(mTextToSpeech != null) {
            // Stopping cuts off the current utterance, so the button is re-enabled only by
            // onResume.
            mTextToSpeech.stop();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        if(mTextToSpeech != null) {
            // Releases the engine's resources; without this the bound engine would outlive the
            // activity.
            mTextToSpeech.shutdown();
        }
        Log.v(Constants.APP_TAG, "WordViewActivity::onDestroy() called");
    }

    /**
     * The engine may invoke this off the main thread, which is why the button update below is
     * posted with runOnUiThread.
     */
    public void onUtteranceCompleted(String aUtteranceId) {
        Log.v(Constants.APP_TAG, "Got completed message for uttId: " + aUtteranceId);

        /* Mark last utterance as completed */
        mLastUtterance = Integer.parseInt(aUtteranceId);

        /* Re-enable the button on the UI thread */
        runOnUiThread(new Runnable() {
            public void run() {
                // Enable the button
                mSpeakImageButton.setEnabled(true);
                mSpeakImageButton.setImageResource(R.drawable.ic_btn_tts);
            }
        });

    }

    public String getFormattedWordTranslation(String aWordTranslation) {
        // Order matters: bolding runs first so the later tags' words (font, color) are not bolded,
        // and the digit pass runs before the numeral pass so the digits in "#ff7777" are not
        // wrapped. For example, "I. cat 2." becomes "<b><font color=\"#ff7777\">I.</font></b>
        // <b>cat</b> <font color=\"#aaaaff\">2.</font>", and each newline becomes a blank-line
        // break.
        return aWordTranslation.replaceAll("([a-zA-Z]+\\.?)", "<b>$1</b>").
            replaceAll("([0-9]+\\.?)", "<font color=\"#aaaaff\">$1</font>").
            replaceAll("([IVX]+\\.)", "<font color=\"#ff7777\">$1</font>").
            replaceAll("\n","<br/><br/>");
    }
}
