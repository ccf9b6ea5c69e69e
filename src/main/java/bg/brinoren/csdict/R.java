package bg.brinoren.csdict;

/**
 * The main R resource class (Contains all app resources).
 */
public final class R {
	public static final class array {
		public static final int settings_english_pronunciation_entries=0x7f070000;
		public static final int settings_english_pronunciation_entry_values=0x7f070001;
		public static final int settings_search_result_limit_entries=0x7f070002;
		public static final int settings_search_result_limit_entry_values=0x7f070003;
		public static final int settings_word_translation_text_size_entries=0x7f070004;
		public static final int settings_word_translation_text_size_entry_values=0x7f070005;
	}
	public static final class attr {
		public static final int labelLeft=0x7f010000;
		public static final int labelRight=0x7f010001;
		public static final int units=0x7f010002;
		public static final int interval=0x7f010003;
		public static final int min=0x7f010004;
	}
	public static final class color {
		public static final int about_vendor_color=0x7f060001;
		public static final int word_translation_text_color=0x7f060000;
	}
	public static final class drawable {
		public static final int ic_bg_en=0x7f020000;
		/** Drawable for normal enabled TTS button 
         */
		public static final int ic_btn_tts=0x7f020001;
		/** Drawable for disabled TTS button 
         */
		public static final int ic_btn_tts_dis=0x7f020002;
		public static final int ic_cc_bg=0x7f020003;
		public static final int ic_cc_uk=0x7f020004;
		public static final int ic_en_bg=0x7f020005;
		public static final int ic_expand=0x7f020006;
		public static final int ic_launcher_icon=0x7f020007;
		public static final int ic_menu_about=0x7f020008;
		public static final int ic_menu_exit=0x7f020009;
		public static final int ic_menu_help=0x7f02000a;
		public static final int ic_menu_settings=0x7f02000b;
	}
	public static final class id {
		public static final int about_appInfoTextView=0x7f090004;
		public static final int about_buildDateTextView=0x7f090005;
		public static final int about_infoLinearLayout=0x7f090002;
		public static final int about_logoImageView=0x7f090001;
		public static final int about_relativeLayout=0x7f090000;
		public static final int about_vendorAboutTextTextView=0x7f09000b;
		public static final int about_vendorAboutTitleTextView=0x7f090008;
		public static final int about_vendorLinearLayout=0x7f09000a;
		public static final int about_vendorScrollView=0x7f090009;
		public static final int about_vendorTextView=0x7f090006;
		public static final int about_vendorUrlTextView=0x7f090007;
		public static final int about_versionTextView=0x7f090003;
		public static final int help_helpTextTextView=0x7f09000f;
		public static final int help_helpTitleTextView=0x7f09000c;
		public static final int help_linearLayout=0x7f09000e;
		public static final int help_scrollView=0x7f09000d;
		public static final int main_searchButton=0x7f090013;
		public static final int main_tableLayout=0x7f090010;
		public static final int main_tableRow=0x7f090011;
		public static final int main_wordEditText=0x7f090012;
		public static final int main_wordResultsListView=0x7f090014;
		public static final int menuAbout=0x7f090028;
		public static final int menuExit=0x7f090025;
		public static final int menuHelp=0x7f090027;
		public static final int menuSettings=0x7f090026;
		public static final int seekBarPrefBarContainer=0x7f090018;
		public static final int seekBarPrefLabelLeft=0x7f090017;
		public static final int seekBarPrefLabelRight=0x7f090015;
		public static final int seekBarPrefValue=0x7f090016;
		public static final int word_item_translationTextView=0x7f09001a;
		public static final int word_item_wordTextView=0x7f090019;
		public static final int word_translation_tranlsationRelativeLayout=0x7f090020;
		public static final int word_translation_transcriptionTextView=0x7f09001e;
		public static final int word_translation_translationFlagTextView=0x7f090021;
		public static final int word_translation_translationLinearLayout=0x7f090023;
		public static final int word_translation_translationScrollView=0x7f090022;
		public static final int word_translation_translationTextView=0x7f090024;
		public static final int word_translation_ttsImageButton=0x7f09001f;
		public static final int word_translation_wordLinearLayout=0x7f09001c;
		public static final int word_translation_wordRelativeLayout=0x7f09001b;
		public static final int word_translation_wordTextView=0x7f09001d;
	}
	public static final class layout {
		public static final int about=0x7f030000;
		public static final int help=0x7f030001;
		public static final int main=0x7f030002;
		public static final int seek_bar_preference=0x7f030003;
		public static final int word_item=0x7f030004;
		public static final int word_translation=0x7f030005;
	}
	public static final class menu {
		public static final int menu=0x7f080000;
	}
	public static final class string {
		public static final int about_app_build_date=0x7f050014;
		public static final int about_app_info=0x7f050013;
		public static final int about_app_vendor=0x7f050015;
		public static final int about_app_vendor_url=0x7f050016;
		public static final int about_app_version=0x7f050012;
		public static final int about_title=0x7f050011;
		public static final int about_vendor_about_text=0x7f050018;
		public static final int about_vendor_about_title=0x7f050017;
		public static final int app_description=0x7f050001;
		public static final int app_name=0x7f050000;
		public static final int app_version=0x7f050002;
		public static final int help_help_text=0x7f05001b;
		public static final int help_help_title=0x7f05001a;
		public static final int help_title=0x7f050019;
		public static final int main_empty_word_dialog_message=0x7f05000c;
		public static final int main_empty_word_dialog_ok_btn_title=0x7f05000d;
		public static final int main_missing_word_dialog_message=0x7f05000e;
		public static final int main_missing_word_dialog_ok_btn_title=0x7f05000f;
		public static final int main_search_dialog_message=0x7f05000b;
		public static final int main_search_dialog_title=0x7f05000a;
		public static final int main_title=0x7f050007;
		public static final int main_translate_btn_title=0x7f050008;
		public static final int main_word_inp_hint=0x7f050009;
		public static final int menu_item_about=0x7f050006;
		public static final int menu_item_exit=0x7f050003;
		public static final int menu_item_help=0x7f050005;
		public static final int menu_item_settings=0x7f050004;
		public static final int settings_english_pronunciation_default_value=0x7f050028;
		public static final int settings_english_pronunciation_key=0x7f050027;
		public static final int settings_english_pronunciation_summary=0x7f050026;
		public static final int settings_english_pronunciation_title=0x7f050025;
		public static final int settings_general=0x7f05001d;
		public static final int settings_search_result_limit_default_value=0x7f05002c;
		public static final int settings_search_result_limit_key=0x7f05002b;
		public static final int settings_search_result_limit_summary=0x7f05002a;
		public static final int settings_search_result_limit_title=0x7f050029;
		public static final int settings_title=0x7f05001c;
		public static final int settings_tts=0x7f05001e;
		public static final int settings_tts_engine_speech_pitch_default_value=0x7f050038;
		public static final int settings_tts_engine_speech_pitch_key=0x7f050037;
		public static final int settings_tts_engine_speech_pitch_left_label=0x7f050035;
		public static final int settings_tts_engine_speech_pitch_right_label=0x7f050036;
		public static final int settings_tts_engine_speech_pitch_summary=0x7f050034;
		public static final int settings_tts_engine_speech_pitch_title=0x7f050033;
		public static final int settings_tts_engine_speech_rate_default_value=0x7f050032;
		public static final int settings_tts_engine_speech_rate_key=0x7f050031;
		public static final int settings_tts_engine_speech_rate_left_label=0x7f05002f;
		public static final int settings_tts_engine_speech_rate_right_label=0x7f050030;
		public static final int settings_tts_engine_speech_rate_summary=0x7f05002e;
		public static final int settings_tts_engine_speech_rate_title=0x7f05002d;
		public static final int settings_use_system_font_for_transcription_key=0x7f050021;
		public static final int settings_use_system_font_for_transcription_summary=0x7f050020;
		public static final int settings_use_system_font_for_transcription_title=0x7f05001f;
		public static final int settings_use_tts_engine_key=0x7f050024;
		public static final int settings_use_tts_engine_summary=0x7f050023;
		public static final int settings_use_tts_engine_title=0x7f050022;
		public static final int settings_word_translation_text_size_default_value=0x7f05003c;
		public static final int settings_word_translation_text_size_key=0x7f05003b;
		public static final int settings_word_translation_text_size_summary=0x7f05003a;
		public static final int settings_word_translation_text_size_title=0x7f050039;
		public static final int word_translation_title=0x7f050010;
	}
	public static final class styleable {
		/** Attributes that can be used with a SeekBarPreference.
         */
		public static final int[] SeekBarPreference={
			0x7f010000,0x7f010001,0x7f010002,0x7f010003,
			0x7f010004
		};
		public static final int SeekBarPreference_labelLeft=0;
		public static final int SeekBarPreference_labelRight=1;
		public static final int SeekBarPreference_units=2;
		public static final int SeekBarPreference_interval=3;
		public static final int SeekBarPreference_min=4;
	};
	public static final class xml {
		public static final int preferences=0x7f040000;
	}
}
