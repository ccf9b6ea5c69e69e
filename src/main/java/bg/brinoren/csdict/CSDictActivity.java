package bg.brinoren.csdict;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import java.util.List;

/**
 * The main dictionary Android application activity.
 * It handles UI actions and events.
 * Starts WordViewActivity when a result word is selected.
 */
public class CSDictActivity extends Activity {

	/**
	 * Mirrors SearchWordUtils' static result list. onCreate refills it from that list, and each
	 * search clears and fills both together.
	 */
	protected WordsArrayAdapter mArrayAdapter;
	/**
	 * Set only while a search runs. onPostExecute dismisses it and resets it to null. The manifest
	 * keeps this activity across rotation, so a running search ends in the instance that began it.
	 */
	protected ProgressDialog mSearchingDialog;
	
	/**
	 * Request code used when starting WordViewActivity for a result.
	 */
	protected static final int WORD_VIEW_ACTIVITY_REQ_CODE = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Measure how long activity creation took
		long start = System.currentTimeMillis();
		Log.d(Constants.APP_TAG, "CSDictActivity::onCreate() begins ...");

		super.onCreate(savedInstanceState);

		// Inflate activity for UI
		setContentView(R.layout.main);

		// Set title as defined in strings.xml
		setTitle(R.string.main_title);

		// Register listeners for word text editor
		// so we can start search of Enter is pressed
		EditText editText = (EditText) this
				.findViewById(R.id.main_wordEditText);

		// Only ACTION_DOWN is handled, so one Enter press starts one search rather than one per
		// down and up event.
		OnKeyListener keyListener = new OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {

				boolean result = false;

				// If our key is pressed down
				if (event.getAction() == KeyEvent.ACTION_DOWN) {

					switch (keyCode) {
					
					// No break here: Enter falls through to the D-pad centre case.
					case KeyEvent.KEYCODE_ENTER:
							
					case KeyEvent.KEYCODE_DPAD_CENTER: {

						Log.d(Constants.APP_TAG,
								"CSDictActivity edittext enter pressed");

						// Obtain word text editor and search string
						EditText editText = (EditText) findViewById(R.id.main_wordEditText);
						
						// Hide keyboard
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

						// Handle search
						handleSearch(editText);

						result = true;
						break;
					}

					// Any other key leaves result false, so the EditText still receives normal
					// typing.
					default:
						// Do nothing
					}
				}
				return result;
			}
		};

		editText.setOnKeyListener(keyListener);

		// Returns true for every editor action, so the IME action is always consumed. Only the
		// search action starts a search.
		OnEditorActionListener editorActionListener = new OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					
					Log.d(Constants.APP_TAG,
							"CSDictActivity edittext search action");
					
					// Obtain word text editor and search string
					EditText editText = (EditText) findViewById(R.id.main_wordEditText);
					
					// Hide keyboard
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

					// Handle search
					handleSearch(editText);
				}
				
				return true;
			}
		};

		editText.setOnEditorActionListener(editorActionListener);

		// Set last searched word as default text
		editText.setText(SearchWordUtils.getSearchWord());

		// Register listeners for search button click
		Button searchBtn = (Button) findViewById(R.id.main_searchButton);

		OnClickListener searchBtnClickListener = new OnClickListener() {

			public void onClick(View v) {

				// Obtain word text editor and search string
				EditText editText = (EditText) findViewById(R.id.main_wordEditText);
				
				// Hide keyboard
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

				handleSearch(editText);
			}
		};

		searchBtn.setOnClickListener(searchBtnClickListener);

		// Initialize array adapter and listener for results
		mArrayAdapter = new WordsArrayAdapter(getApplicationContext(),
				R.layout.word_item);

		final ListView wordResultsListView = (ListView) findViewById(R.id.main_wordResultsListView);
		wordResultsListView.setAdapter(mArrayAdapter);
		
		// Display last stored search result list (word items)
		// If there are any ...
		if (!SearchWordUtils.getWordsSearchResultList().isEmpty()) {
		
			for (Word word : SearchWordUtils.getWordsSearchResultList()) {
			
				mArrayAdapter.add(word);
			}
		}
		
		// Set click listener for list items (words)
		OnItemClickListener listener = new OnItemClickListener() {
			
			// The Word goes into the Intent as an extra, so Word must stay Serializable or
			// Parcelable.
			public void onItemClick(AdapterView parent, final View view,
					int position, long id) {

				// Get word from selected position
				Word word = (Word) parent.getItemAtPosition(position);
				
				// Start WordViewActivity
				Intent intent = new Intent(CSDictActivity.this,
						WordViewActivity.class);
				intent.putExtra(Constants.WORD_EXTRA_KEY, word);
				startActivityForResult(intent, WORD_VIEW_ACTIVITY_REQ_CODE);
			}
		};

		wordResultsListView.setOnItemClickListener(listener);

		// Measure how long activity creation took
		long end = System.currentTimeMillis();
		Log.d(Constants.APP_TAG, "CSDictActivity::onCreate() ends in "
				+ (end - start) + " ms");

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.menuExit:
			Log.d(Constants.APP_TAG,
					"CSDictActivity::onOptionsItemSelected() menuExit");
			finish();
			break;

		case R.id.menuSettings:
			Log.d(Constants.APP_TAG,
					"CSDictActivity::onOptionsItemSelected() menuSettings");

			// Start settings activity
			Intent settingsActivity = new Intent(this,
					SettingsActivity.class);
			startActivity(settingsActivity);
			break;

		case R.id.menuHelp:
			Log.d(Constants.APP_TAG,
					"CSDictActivity::onOptionsItemSelected() menuHelp");
			Intent helpActivity = new Intent(this, HelpActivity.class);
			startActivity(helpActivity);
			break;

		case R.id.menuAbout:
			Log.d(Constants.APP_TAG,
					"CSDictActivity::onOptionsItemSelected() menuAbout");
			Intent aboutActivity = new Intent(this,
					AboutActivity.class);
			startActivity(aboutActivity);
			break;

		}
		// Handled items still fall through to the superclass call, and its return value is passed
		// on.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Stores the text, empty or not, so onCreate can restore it. Blank or whitespace-only text
	 * shows a dialog and starts no search.
	 */
	protected void handleSearch(EditText wordEditText) {
		
		String searchString = wordEditText.getText().toString();
		
		// Store last search word (helps if Activity is destroyed)
		SearchWordUtils.setSearchWord(searchString);
		
		// If search string is empty, just display dialog and do nothing else
		if (searchString.trim().equals("")) {
			
			Builder builder = new AlertDialog.Builder(CSDictActivity.this);
			builder.setMessage(getString(R.string.main_empty_word_dialog_message));
			builder.setNeutralButton(
					getString(R.string.main_empty_word_dialog_ok_btn_title),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							// Nothing to do here, dialog will be closed
						}
					});
			builder.show();
		} else {
			// Determine search language and set Left drawable
			// NOTE: This is just simple guess so
			// assume it is English search for non Cyrillic chars
			
			// If bulgarian first char is used -> bulgarian word to translate
			if (SearchWordUtils.isBulgarianChar(searchString.charAt(0))) {
				// Both the English branch and the fallback pick ic_en_bg, so only a first
				// character accepted by isBulgarianChar switches the icon. That character is taken
				// before trimming.
				wordEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bg_en, 0, 0, 0);
			}
			// If english first char is used -> english word to translate
			else if (SearchWordUtils.isEnglishChar(searchString.charAt(0))) {
				wordEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_en_bg, 0, 0, 0);
			}			
			// For non Cyrillic assume that it is English word to translate
			else {
				wordEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_en_bg, 0, 0, 0);
			}

			// Obtain application preferences
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(CSDictActivity.this);

			// The limit is read as a string preference and passed to the task unparsed. The
			// resource default applies when the user never set it.
			String settingsSearchResultLimit = preferences
					.getString(
							this.getString(R.string.settings_search_result_limit_key),
							this.getString(R.string.settings_search_result_limit_default_value));

			// Start search
			new SearchWordTask()
					.execute(searchString, settingsSearchResultLimit);
		}
	}

	// Searches for a word in background, showing an indefinite progress dialog
	protected class SearchWordTask extends
			AsyncTask<String, Void, List<Word>> {

		/**
		 * Runs on the UI thread before doInBackground. Clearing the static list and the adapter
		 * together keeps them matching. The true argument makes the dialog indeterminate.
		 */
		protected void onPreExecute() {
			
			// Clear previous results
			SearchWordUtils.getWordsSearchResultList().clear();
			mArrayAdapter.clear();

			mSearchingDialog = ProgressDialog.show(CSDictActivity.this,
					getString(R.string.main_search_dialog_title),
					getString(R.string.main_search_dialog_message), true);
		}

		/**
		 * Runs off the UI thread, so it must not touch views. Parameters must keep the order of
		 * the execute call: the word at index 0 and the limit at index 1.
		 */
		protected List<Word> doInBackground(String... searchParameters) {
			
			// Extract search parameters string array 
			// Word to search at index 0 and search limit at index 1
			String searchWord = searchParameters[0];
			String searchResultLimit = searchParameters[1];

			// Search word
			SearchWordUtils searchWordUtils = new SearchWordUtils(
					getAssets());
			List<Word> resultList = searchWordUtils.searchWord(searchWord, searchResultLimit);

			return resultList;
		}

		/**
		 * Runs on the UI thread. A null or empty result shows the missing-word dialog. Otherwise
		 * each word goes into both the adapter and the static list.
		 */
		protected void onPostExecute(List<Word> resultList) {

			// Measure how long action took
			long start = System.currentTimeMillis();
			Log.d(Constants.APP_TAG,
					"CSDictActivity::SearchWordTask::onPostExecute() begins ...");

			// Print out results if there are any
			if ( (resultList != null) && (!resultList.isEmpty()) ) {

				for (Word word : resultList) {

					mArrayAdapter.add(word);
					SearchWordUtils.getWordsSearchResultList().add(word);
				}
			} else {
				// ... else display dialog for missing word in dictionary
				Builder builder = new AlertDialog.Builder(CSDictActivity.this);
				builder.setMessage(getString(R.string.main_missing_word_dialog_message));
				builder.setNeutralButton(
						getString(R.string.main_missing_word_dialog_ok_btn_title),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								// Nothing to do here, dialog will be closed
							}
						});
				builder.show();
			}

			// Null-checked because the dialog is held in a shared field. Resetting it to null
			// marks that no search is running.
			if (mSearchingDialog != null) {
				
				mSearchingDialog.dismiss();
			}
			
			mSearchingDialog = null;

			// Measure how long action took
			long end = System.currentTimeMillis();
			Log.d(Constants.APP_TAG,
					"CSDictActivity::SearchWordTask::onPostExecute() ends in "
							+ (end - start) + " ms");

		}
	}
}
