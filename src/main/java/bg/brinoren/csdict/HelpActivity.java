/*
 * Shows the help screen: it inflates the help layout, puts the plain title string into the title
 * view and renders the help text string resource as styled HTML in the text view.
 */
package bg.brinoren.csdict;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

/**
 * CSDict application Help information activity
 */
public class HelpActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.help);

		TextView helpTitleTextView = (TextView) this
				.findViewById(R.id.help_helpTitleTextView);
		helpTitleTextView.setText(this.getString(R.string.help_help_title));

		TextView helpTextTextView = (TextView) this
				.findViewById(R.id.help_helpTextTextView);
		// Html.fromHtml turns the markup stored in the string resource into styled text; setting
		// the raw string would show the tags themselves.
		helpTextTextView.setText(Html.fromHtml(this
				.getString(R.string.help_help_text)));

	}

}
