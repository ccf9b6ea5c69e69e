/*
 * Fills the About screen by formatting the version into its template, rendering the vendor text
 * and vendor name from HTML string resources, and setting the vendor name in a font loaded from
 * the app's assets.
 */
package bg.brinoren.csdict;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import java.text.MessageFormat;

/**
 * CSDict application About information activity
 */
public class AboutActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById call, or the lookups below return null.
		setContentView(R.layout.about);

		TextView appInfoTextView = (TextView) this
				.findViewById(R.id.about_versionTextView);
		String appVersion = this.getString(R.string.app_version);
		String aboutAppVersion = this.getString(R.string.about_app_version);
		// MessageFormat puts appVersion into each {0} placeholder of the template, and it treats
		// single quotes in the template as escape marks.
		aboutAppVersion = MessageFormat.format(aboutAppVersion, appVersion);
		appInfoTextView.setText(aboutAppVersion);

		TextView wordTextView = (TextView) this
				.findViewById(R.id.about_vendorAboutTextTextView);
		wordTextView.setText(Html.fromHtml(this
				.getString(R.string.about_vendor_about_text)));

		// Set Logo font for the vendor name
		TextView vendorTextView = (TextView) this
				.findViewById(R.id.about_vendorTextView);
		vendorTextView.setText(Html.fromHtml(this
				.getString(R.string.about_app_vendor)));

		Typeface tf = Typeface.createFromAsset(this.getAssets(),
				Constants.LOGO_FONT_ASSET);
		vendorTextView.setTypeface(tf);

	}

}
