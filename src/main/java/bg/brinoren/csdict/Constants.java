package bg.brinoren.csdict;

/**
 * Class with frequently used app constants
 */
public class Constants {

	// Used for logging
	public static final String APP_TAG = "CSDict";
	
	// Asset file with transcription font
	public static final String TRANSCRIPTION_FONT_ASSET = "fonts/DejaVuSans.ttf";
	
	// Asset file with Logo font
	public static final String LOGO_FONT_ASSET = "fonts/Logo.ttf";
	
	// Word object extra key used for starting WordViewActivity
	public static final String WORD_EXTRA_KEY = "word";
	
	// List of words extra key
	public static final String WORDS_LIST_EXTRA_KEY = "wordsList";
	
	// Dictionary files location and naming
	public static final String BG_EN_DICT_IDX_ASSET = "dicts/bg-en/bg-en.idx";
	/**
	 * MessageFormat pattern: {0} is filled in to name one dictionary part file in the same folder
	 * as its .idx file.
	 */
	public static final String BG_EN_DICT_PART_DAT_ASSET = "dicts/bg-en/bg-en.{0}.dat";
	public static final String EN_BG_DICT_IDX_ASSET = "dicts/en-bg/en-bg.idx";
	public static final String EN_BG_DICT_PART_DAT_ASSET = "dicts/en-bg/en-bg.{0}.dat";
	
	// Name of Dictionary encoding (Windows Bulgarian Cyrillic)
	public static final String DICT_CODE_PAGE = "windows-1251";
	
	// Used for first and last dict part letter calculations
	public static final char FIRST_BG_LETTER = 'а';
	/**
	 * Lowercase only. а is U+0430 and я is U+044F, so a range between them spans 32 code points
	 * and leaves out ё and all uppercase.
	 */
	public static final char LAST_BG_LETTER = 'я';
	
	/**
	 * Lowercase ASCII only, 26 letters. Uppercase falls outside this range.
	 */
	public static final char FIRST_EN_LETTER = 'a';
	public static final char LAST_EN_LETTER = 'z';
	
	/**
	 * The NUL character, code 0, not the digit '0'.
	 */
	public static final char ZERO_DICT_LETTER = 0;
	
	// Shared preference default value for usage of TTS engine
	public static final boolean SHARED_PREFERENC_USE_TTS_ENGINE_DEFAULT_VALUE = true;
	
	// Shared preference default value for usage of system font for transcription
	public static final boolean SHARED_PREFERENC_USE_SYSTEM_FONT_FOR_TRANSCRIPTION_DEFAULT_VALUE = false;
	
	// Text To Speech key for using Bulgarian locale
	public static final String BULGARIAN_TTS_LOCALE = "bg";
}
