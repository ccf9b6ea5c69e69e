/*
 * Binds Word items to rows of the word_item layout, showing each word and its short translation. A
 * row passed back as convertView is reused, and a new row is inflated only when none is given.
 */
package bg.brinoren.csdict;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class WordsArrayAdapter extends ArrayAdapter<Word> {
    /**
     * Both fields are overwritten on every getView call, so they only ever refer to the last row
     * bound.
     */
    private TextView word;
    private TextView translation;

    public WordsArrayAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            Log.d(Constants.APP_TAG, "Starting XML Row Inflation ... ");
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing parent with false gives the row the list's layout params without attaching
            // it to the parent here.
            row = inflater.inflate(R.layout.word_item, parent, false);
            Log.d(Constants.APP_TAG, "Successfully completed XML Row Inflation!");
        }

        // Get item
        Word word = getItem(position);

        // Get references to the TextViews
        this.word = (TextView) row.findViewById(R.id.word_item_wordTextView);
        translation = (TextView) row.findViewById(R.id.word_item_translationTextView);

        // Set data
        this.word.setText(word.getWord());
        this.translation.setText(word.getShortTranslation());

        return row;
    }
}
