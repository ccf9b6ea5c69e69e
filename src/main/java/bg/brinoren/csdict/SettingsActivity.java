/*
 * Hosts the settings screen and builds its preference list from the preferences XML resource; each
 * preference saves its own value.
 */
package bg.brinoren.csdict;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * CSDict application settings activity.
 * Preferences are stored where PreferenceManager.getDefaultSharedPreferences reads them.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.preferences);
	}

}
