/*
 * A preference that holds one int and edits it with a seek bar, shown between two labels taken
 * from XML attributes, plus a text view with the current number. The constructor reads the labels
 * and sets the custom layout. The framework then calls onGetDefaultValue and onSetInitialValue to
 * load mValue before onBindView copies it into the views. Moving the bar calls onProgressChanged,
 * which stores the value in mValue, persists it and updates the number text.
 */
package bg.brinoren.csdict;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

/**
 * Preference that stores an int from 0 to 100, chosen with a seek bar between two labels.
 * WordViewActivity reads the TTS speech rate and pitch with getInt.
 */
public class SeekBarPreference extends Preference implements OnSeekBarChangeListener {

	protected String mLabelLeft;
	protected String mLabelRight;
	protected int mValue;
	protected TextView mValueTextView;

	public SeekBarPreference(Context context, AttributeSet attrs) {

		super(context, attrs);

		// Both labels come from the SeekBarPreference styleable; a missing attribute yields null,
		// which leaves that label empty. The TypedArray must be recycled after use.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekBarPreference);
		mLabelLeft = a.getString(R.styleable.SeekBarPreference_labelLeft);
		mLabelRight = a.getString(R.styleable.SeekBarPreference_labelRight);
		a.recycle();

		setLayoutResource(R.layout.seek_bar_preference);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// Reads the XML default as an int, or 0 when it cannot be read as one.
		return a.getInt(index, 0);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		// On the first call mValue still holds the field default 0, so a value that was never
		// persisted restores as 0.
		mValue = restorePersistedValue ? getPersistedInt(mValue) : (Integer) defaultValue;
	}

	@Override
	protected void onBindView(View view) {

		super.onBindView(view);

		((TextView) view.findViewById(R.id.seekBarPrefLabelLeft)).setText(mLabelLeft);
		((TextView) view.findViewById(R.id.seekBarPrefLabelRight)).setText(mLabelRight);
		mValueTextView = (TextView) view.findViewById(R.id.seekBarPrefValue);
		mValueTextView.setText(String.valueOf(mValue));

		// The seek bar is the only child of its container
		ViewGroup barContainer = (ViewGroup) view.findViewById(R.id.seekBarPrefBarContainer);
		SeekBar seekBar = (SeekBar) barContainer.getChildAt(0);
		// The listener is removed while the stored value is pushed into the bar, so that rebinding
		// does not run onProgressChanged and call the change listener or persist again.
		seekBar.setOnSeekBarChangeListener(null);
		seekBar.setProgress(mValue);
		seekBar.setOnSeekBarChangeListener(this);
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		// A change listener that returns false vetoes the change, and the value is then neither
		// stored nor persisted.
		if (callChangeListener(progress)) {
			mValue = progress;
			persistInt(progress);
			// mValueTextView is set in onBindView, which is also where this listener is attached,
			// so it is set before any progress change arrives.
			mValueTextView.setText(String.valueOf(progress));
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
