/*
 * Parses one decoded dictionary entry, whose lines are separated by newlines, into the headword,
 * an optional bracketed transcription, the first translation line and the full translation text.
 * Setters let callers replace any field after parsing.
 */
package bg.brinoren.csdict;

import java.io.Serializable;

public class Word implements Serializable {
	private static final long serialVersionUID = 1793045846171752590L;
	
	protected String word;
	protected String transcription;
	protected String shortTranslation;
	protected String translation;

	/**
	 * The entry needs at least two lines and a non-empty second line, or indexing throws; split
	 * drops trailing empty lines.
	 */
	public Word(String aWordLine) {		
		String[] splittedWordLines = aWordLine.split("\n");
		
		int declensionStartIndex = 2; 

		word = splittedWordLines[0];
		
		transcription = "";
		if (splittedWordLines[1].charAt(0) == '[') {
			transcription = splittedWordLines[1];
		} else {
			declensionStartIndex = 1;
		}
		
		shortTranslation = splittedWordLines[declensionStartIndex];
		
		translation = "";
		StringBuffer translationSb = new StringBuffer("");
		// Rejoins the lines from the start index with newlines, so translation begins with
		// shortTranslation.
		for (int j = declensionStartIndex; j < splittedWordLines.length; j++) {
			translationSb.append(splittedWordLines[j]);
			if (j + 1 < splittedWordLines.length) {
				translationSb.append("\n");
			}
		}
		translation = translationSb.toString();
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getTranscription() {
		return transcription;
	}

	public void setTranscription(String transcription) {
		this.transcription = transcription;
	}

	public String getTranslation() {
		return translation;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}

	public String getShortTranslation() {
		return shortTranslation;
	}

	public void setShortTranslation(String shortTranslation) {
		this.shortTranslation = shortTranslation;
	}
	
}
