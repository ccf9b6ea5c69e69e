/*
 * Looks up words by prefix in two bundled dictionaries: one for queries that start with an English
 * letter, one for queries that start with a Bulgarian letter. The constructor reads each
 * dictionary's index asset once. Each index maps a first letter to a data part number and to byte
 * ranges for each second letter. searchWord picks the dictionary from the query's first character,
 * then searchInDictForWord opens the matching part asset and reads only the indexed byte range. It
 * scans that range's zero-separated, sorted entries, decoding each with getWordString2 and parsing
 * it into a Word. A static search word and a static result list are shared by all instances.
 */
package bg.brinoren.csdict;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchWordUtils {

	/**
	 * Used when the caller's limit is zero or not a number, which in practice makes those searches
	 * unlimited.
	 */
	static private final int INTERNAL_MAX_SEARCH_RESULT_LIMIT = 250_000;
	
	protected AssetManager mAssetManager;
	/**
	 * Maps a lowercase first letter to the number substituted into the part data asset name.
	 */
	protected Map<Character, Integer> mEnBgDictPartNumberIndex;
	/**
	 * Maps a first letter to its byte ranges in the part file, keyed by second letter; the key
	 * ZERO_DICT_LETTER holds the range of the whole first-letter section.
	 */
	protected Map<Character, Map<Character, SecondLetterIndexData>> mEnBgDictPartLetterIndex;

	protected Map<Character, Integer> mBgEnDictPartNumberIndex;
	protected Map<Character, Map<Character, SecondLetterIndexData>> mBgEnDictPartLetterIndex;

	
	/**
	 * Static, so one value is shared by every instance and by callers without an instance.
	 */
	protected static String mSearchWord = "";	
	public static String getSearchWord() {
		return mSearchWord;
	}
	public static void setSearchWord(String aSearchWord) {
		mSearchWord = aSearchWord;
	}	
		
	/**
	 * The reference is final, but the list itself is mutable and returned directly, so every
	 * caller works on the same list.
	 */
	protected static final List<Word> mWordsSearchResultList = new ArrayList<Word>();
	public static List<Word> getWordsSearchResultList() {
		return mWordsSearchResultList;
	}

	/**
	 * Both index assets are parsed here, so construction does asset I/O, and a malformed index
	 * makes the constructor throw a RuntimeException.
	 */
	public SearchWordUtils(AssetManager aAssetManager) {
		long start = System.currentTimeMillis();
		Log.d(Constants.APP_TAG, "SearchWordUtils() begins ... ");

		this.mAssetManager = aAssetManager;

		mEnBgDictPartNumberIndex = new HashMap<Character, Integer>();
		mEnBgDictPartLetterIndex = new HashMap<Character, Map<Character,SecondLetterIndexData>>();
		
		mBgEnDictPartNumberIndex = new HashMap<Character, Integer>();
		mBgEnDictPartLetterIndex = new HashMap<Character, Map<Character,SecondLetterIndexData>>();
		
		fillDictIndexes(mAssetManager, Constants.EN_BG_DICT_IDX_ASSET, mEnBgDictPartNumberIndex, mEnBgDictPartLetterIndex);
		fillDictIndexes(mAssetManager, Constants.BG_EN_DICT_IDX_ASSET, mBgEnDictPartNumberIndex, mBgEnDictPartLetterIndex);		
		
		long end = System.currentTimeMillis();
		Log.d(Constants.APP_TAG, "SearchWordUtils() ends in " + (end - start) + " ms");
	}

	/**
	 * The limit arrives as text: "25" gives 25, while "0", "" or null fall back to 250000. A
	 * negative value such as "-3" is kept, and because the count is checked after each add, the
	 * search then returns at most one word.
	 */
	public List<Word> searchWord(String aSearchWord, String aSearchResultLimit) {
		int searchResultLimit = INTERNAL_MAX_SEARCH_RESULT_LIMIT;
		try {
			searchResultLimit = Integer.parseInt(aSearchResultLimit);
			if (searchResultLimit == 0) searchResultLimit = INTERNAL_MAX_SEARCH_RESULT_LIMIT;
		} catch (Exception e) {
			searchResultLimit = INTERNAL_MAX_SEARCH_RESULT_LIMIT;
		}
		// An empty query throws StringIndexOutOfBoundsException here; a first character that is
		// neither Bulgarian nor English yields an empty list.
		char firstChar = aSearchWord.charAt(0);
		
		if (isBulgarianChar(firstChar)) {
			return searchInBgEnForWord(aSearchWord, searchResultLimit);
		} else if (isEnglishChar(firstChar)) {
			return searchInEnBgForWord(aSearchWord, searchResultLimit);
		} else {
			return new ArrayList<Word>();			
		}
	}
	
	protected List<Word> searchInEnBgForWord(String aSearchWord, int aSearchResultLimit) {
		long start = System.currentTimeMillis();
		Log.d(Constants.APP_TAG, "SearchWordUtils::searchInEnBgForWord() begins ... ");

		try {
			List<Word> result = searchInDictForWord(aSearchWord, aSearchResultLimit, mEnBgDictPartNumberIndex, Constants.EN_BG_DICT_PART_DAT_ASSET, mEnBgDictPartLetterIndex, Constants.FIRST_EN_LETTER, Constants.LAST_EN_LETTER);
			
			Log.d(Constants.APP_TAG, "SearchWordUtils::searchInEnBgForWord() Search returns " + result.size() + " words");
			return result;
		} finally {
			long end = System.currentTimeMillis();
			Log.d(Constants.APP_TAG, "SearchWordUtils::searchInEnBgForWord() ends in " + (end - start) + " ms");
		}
	}

	protected List<Word> searchInBgEnForWord(String aSearchWord, int aSearchResultLimit) {
		long start = System.currentTimeMillis();
		Log.d(Constants.APP_TAG, "SearchWordUtils::searchInBgEnForWord() begins ... ");

		try {
			List<Word> result = searchInDictForWord(aSearchWord, aSearchResultLimit, mBgEnDictPartNumberIndex, Constants.BG_EN_DICT_PART_DAT_ASSET, mBgEnDictPartLetterIndex, Constants.FIRST_BG_LETTER, Constants.LAST_BG_LETTER);
			
			Log.d(Constants.APP_TAG, "SearchWordUtils::searchInBgEnForWord() Search returns " + result.size() + " words");
			return result;
		} finally {
			long end = System.currentTimeMillis();
			Log.d(Constants.APP_TAG, "SearchWordUtils::searchInBgEnForWord() ends in " + (end - start) + " ms");
		}
	}
	
	/**
	 * aFistLetter and aLastLetter bound this dictionary's alphabet and decide how an unindexed
	 * second character is treated. IOExceptions are rethrown as RuntimeException, and the stream
	 * is closed on every path.
	 */
	protected List<Word> searchInDictForWord(String aSearchWord, int aSearchResultLimit, Map<Character, Integer> aDictPartNumberIndex, String aDictPartDatAssetPattern, Map<Character, Map<Character, SecondLetterIndexData>> aDictPartLetterIndex, char aFistLetter, char aLastLetter) {
		long start = System.currentTimeMillis();
		Log.d(Constants.APP_TAG, "SearchWordUtils::searchInDictForWord() begins ... ");

		InputStream is = null;
		
		try {					
			// Lowercased so it matches the lowercase index keys and the lowercased dictionary
			// words compared below.
			String searchString = aSearchWord.toLowerCase();
			char searchStringFirstChar = searchString.charAt(0);
			
			Integer partNumber = aDictPartNumberIndex.get(searchStringFirstChar);
			// No part for this first letter means no entry can match.
			if (partNumber == null) {
				return new ArrayList<Word>();
			}
			
			is = mAssetManager.open(MessageFormat.format(aDictPartDatAssetPattern, partNumber));			
			
			long seekPos = -1;
			int length = 0;
			
			// Find the section of the data file to read; key 0 denotes the whole first-letter section
			Map<Character, SecondLetterIndexData> secondLetterIndexDataMap = aDictPartLetterIndex.get(searchStringFirstChar);
			// A one-letter query scans the whole first-letter section.
			if (searchString.length() == 1) {
				SecondLetterIndexData secondLetterIndexData = secondLetterIndexDataMap.get(Constants.ZERO_DICT_LETTER);
				seekPos = secondLetterIndexData.getSeekPosistion();
				length = secondLetterIndexData.getLength();
			} else {
				char searchStringSecondLetter = searchString.charAt(1);
				SecondLetterIndexData secondLetterIndexData = secondLetterIndexDataMap.get(searchStringSecondLetter);
				if (secondLetterIndexData == null) {
					// A second character inside the alphabet with no index entry means no word has
					// that two-letter prefix.
					if (aFistLetter <= searchStringSecondLetter && searchStringSecondLetter <= aLastLetter) {
						return new ArrayList<Word>();
					} else {
						// For a second character outside the alphabet, such as a space, a
						// two-character query falls back to the whole first-letter section, and a
						// longer query looks up its third character in the same second-letter map.
						if (searchString.length() == 2) {
							SecondLetterIndexData firstLetterSectionData = secondLetterIndexDataMap.get(Constants.ZERO_DICT_LETTER);
							seekPos = firstLetterSectionData.getSeekPosistion();
							length = firstLetterSectionData.getLength();
						} else {
							char searchStringThirdLetter = searchString.charAt(2);
							SecondLetterIndexData thirdLetterIndexData = secondLetterIndexDataMap.get(searchStringThirdLetter);
			
							if (thirdLetterIndexData == null) {
								return new ArrayList<Word>();
							} else {
								seekPos = thirdLetterIndexData.getSeekPosistion();
								length = thirdLetterIndexData.getLength();
							}
						}
					}
				} else {
					seekPos = secondLetterIndexData.getSeekPosistion();
					length = secondLetterIndexData.getLength();
				}
			}
			
			long iStart = System.currentTimeMillis();
			// Index positions count from the start of the part file, so the freshly opened stream
			// is skipped forward by the stored offset.
			is.skip(seekPos);
			long iEnd = System.currentTimeMillis();
			Log.d(Constants.APP_TAG, "SearchWordUtils::searchInDictForWord() seek in " + (iEnd - iStart) +  " ms");
									
			byte[] allBytes = new byte[length];
			int nRead;
			int pos = 0;
			// read may return fewer bytes than asked for, so this loops until the buffer is full
			// or the stream ends; pos is left as the number of bytes actually read.
			while ((nRead = is.read(allBytes, pos, allBytes.length - pos)) > 0) {
				pos += nRead;
			}
									
			// Entries are separated by zero bytes and sorted, so stop at the first entry past the prefix
			int startPos = 0;
			// The byte at startPos is taken as the separator before an entry, so an entry spans
			// startPos+1 to cursor-1; bytes after the last zero never become a Word.
			int cursor = 1;
			int allBytesLength = pos;
			
			int numOfFoundWord = 0;
			
			List<Word> resultList = new ArrayList<Word>();			
			while (cursor < allBytesLength) {
				if (allBytes[cursor] == 0) {
					String dictLine = getWordString2(allBytes, startPos + 1, cursor - startPos - 1);
					startPos = cursor;
					
					Word word = new Word(dictLine);
					String dictWord = word.getWord();					
										
					// For query "cab" over the sorted entries "ca", "cab", "cabin", "cad": "ca"
					// sorts before the query and is skipped, "cab" and "cabin" are added, and
					// "cad" sorts after it without the prefix, so the scan stops there.
					if (dictWord.toLowerCase().compareTo(searchString) >= 0) {
						if (dictWord.toLowerCase().startsWith(searchString)) {
							resultList.add(word);
							
							numOfFoundWord++;
							// Stops once the limit is reached, even if more matching entries
							// follow.
							if (numOfFoundWord >= aSearchResultLimit) break;							
						} else {
							break;
						}
					}
				}
				
				cursor ++;
			}
						
			return resultList;
		} catch (IOException e) {				
			throw new RuntimeException(e);
		} finally {
			// A failure on close is ignored so it cannot replace the returned list or the original
			// exception.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}			
			
			long end = System.currentTimeMillis();
			Log.d(Constants.APP_TAG, "SearchWordUtils::searchInDictForWord() ends in " + (end - start) + " ms");
		}
	}
	
	/**
	 * Fills the two maps passed in; a later line with the same first letter replaces an earlier
	 * one. Any parse or I/O error, such as a line with fewer than three fields, is rethrown as
	 * RuntimeException.
	 */
	protected static void fillDictIndexes(AssetManager aAssetManager, String aDictIdxAsset, Map<Character, Integer> aDictPartNumberIndex, Map<Character, Map<Character, SecondLetterIndexData>> aDictPartLetterIndex) {
		BufferedReader br = null;
		
		try {
			br = new BufferedReader(new InputStreamReader(aAssetManager.open(aDictIdxAsset), "UTF-8"));
	    
			String line;
			String[] lineSplit;
			
			// Line format: letter:part:length[:secondLetter:position:length]...
			while (br.ready()) {
		    	line = br.readLine();

		    	lineSplit = line.split(":");
		    	Character firstLetter = lineSplit[0].toLowerCase().charAt(0);
	    		Integer partNumber = Integer.valueOf(lineSplit[1]);
	    		aDictPartNumberIndex.put(firstLetter, partNumber);

	    		// LinkedHashMap keeps the entries in the order they appear on the line.
	    		Map<Character, SecondLetterIndexData> letterIndexData = new LinkedHashMap<Character, SecondLetterIndexData>();

				// The whole first-letter section starts at offset 0 of its part file, with its
				// length taken from the third field.
				Character secondLetter = Constants.ZERO_DICT_LETTER;
				long secondLetterPos = 0;
				int secondLetterLength = Integer.valueOf(lineSplit[2]);
				SecondLetterIndexData secondLetterIndexData = new SecondLetterIndexData(secondLetter, secondLetterPos, secondLetterLength);
				letterIndexData.put(secondLetter, secondLetterIndexData);
				
				// The remaining fields come in triples of letter, position and length; an
				// incomplete trailing triple indexes past the array and throws.
				for (int i = 3; i < lineSplit.length; i += 3) {
					secondLetter = Character.valueOf(lineSplit[i].toLowerCase().charAt(0));
					secondLetterPos = Long.parseLong(lineSplit[i + 1]);
					secondLetterLength = Integer.parseInt(lineSplit[i + 2]);
					secondLetterIndexData = new SecondLetterIndexData(secondLetter, secondLetterPos, secondLetterLength);
					letterIndexData.put(secondLetter, secondLetterIndexData);
				}
				
				aDictPartLetterIndex.put(firstLetter, letterIndexData);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}			
		}
	}
	
	public static boolean isBulgarianChar(char aChar) {
		// Lowercasing through String lets uppercase input pass; the lowercased char must lie
		// between the two constants, inclusive.
		char lcchar = new String(new char[] {aChar}).toLowerCase().charAt(0);
		return (lcchar >= Constants.FIRST_BG_LETTER) && (lcchar <= Constants.LAST_BG_LETTER);
	}
	

	public static boolean isEnglishChar(char aChar) {
		char lcchar = new String(new char[] {aChar}).toLowerCase().charAt(0);
		return (lcchar >= Constants.FIRST_EN_LETTER) && (lcchar <= Constants.LAST_EN_LETTER);
	}
	
	/**
	 * Byte range of one section in a part data file: seekPosistion is the offset from the file
	 * start and length is the byte count; the fields are set only in the constructor.
	 */
	static protected class SecondLetterIndexData {
		protected char letter;
		protected long seekPosistion;
		protected int length;
		
		SecondLetterIndexData(char aLetter, long aSeekPosistion, int aLength) {
			letter = aLetter;
			seekPosistion = aSeekPosistion;
			length = aLength;			
		}

		public char getLetter() {
			return letter;
		}

		public long getSeekPosistion() {
			return seekPosistion;
		}

		public int getLength() {
			return length;
		}
		
	}	

	// Decodes a windows-1251 based entry, mapping special bytes to phonetic symbols
	@Deprecated
	protected static String getWordString2(byte[] aByteArray, int aStartPos, int aLength) {
		// Each byte becomes exactly one char, so the result has aLength characters.
		char[] charArray = new char[aLength];

		for (int i = 0; i < aLength; i++) {
			int symbol = aByteArray[aStartPos + i];

			if (symbol == -95) {
				charArray[i] = 230;				
			} else if (symbol == -94) {
				charArray[i] = 601;				
			} else if (symbol == -93) {
				charArray[i] = 596;				
			} else if (symbol == -92) {
				charArray[i] = 331;
			} else if (symbol == -91) {
				charArray[i] = 952;
			} else if (symbol == -90) {
				charArray[i] = 643;
			} else if (symbol == -89) {
				charArray[i] = 652;	
			} else if (symbol == -88) {
				charArray[i] = 949;
			} else if (symbol == -87) {
				charArray[i] = 658;
			} else if (symbol == -83) {
				charArray[i] = 240;
			} else if (symbol == 10) {
				charArray[i] = '\n';
			} else {
				// Non-negative bytes are used as char codes unchanged. Negative bytes other than
				// -72 are mapped arithmetically: -64 becomes ((-64 & 127) - 48) | 1024 = (64 - 48)
				// | 1024 = 1040.
				if (symbol < 0) {
					if (symbol == -88) {
						symbol = 1025;
					} else if (symbol == -72) {
						symbol = 1105;
					} else {
						symbol = ((symbol & 127) - 48) | 1024;
					}
				}
				
				charArray[i] = (char) symbol;
			}
		}
		
		return new String(charArray);
	}

	/**
	 * Decodes with the DICT_CODE_PAGE charset rather than fixed arithmetic. Runs of ordinary bytes
	 * are decoded as whole strings, and each special byte between them is replaced through
	 * getCharForSpecialByte; bytes "ab", S, "c" yield decode("ab"), then the char for S, then
	 * decode("c").
	 */
	protected static String getWordString(byte[] aByteArray, int aStartPos, int aLength) {
		byte[] wordBytes = new byte[aLength];
		
		for (int i = 0; i < aLength; i++) {
			wordBytes[i] = aByteArray[aStartPos + i];
		}

		StringBuffer sb = new StringBuffer();
		String subWord;
		int subWordStartPos = 0; 
		
		for (int i = 0; i < aLength; i++) {
			if (isSpecialByte(wordBytes[i])) {
				try {
					subWord = new String(wordBytes, subWordStartPos, i - subWordStartPos, Constants.DICT_CODE_PAGE);
				} catch (UnsupportedEncodingException e) {
					throw new RuntimeException(e);
				}
				sb.append(subWord);				
				sb.append(getCharForSpecialByte(wordBytes[i]));				
				subWordStartPos = i + 1; 
			}
		}
		
 		// Appends the tail after the last special byte; if the entry ends with a special byte,
 		// subWordStartPos equals aLength and nothing is added.
 		if (subWordStartPos < aLength) {
			try {
				subWord = new String(wordBytes, subWordStartPos, aLength - subWordStartPos, Constants.DICT_CODE_PAGE);
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e);
			}
			sb.append(subWord);
 		}
		
		return sb.toString();
	}

	/**
	 * Must list exactly the bytes that getCharForSpecialByte handles, or getWordString throws for
	 * a byte accepted here.
	 */
	protected static boolean isSpecialByte(byte aByte) {
		switch (aByte) {
			case -95:
			case -94:
			case -93:
			case -92:
			case -91:
			case -90:
			case -89:
			case -88:
			case -87:
			case -83:
				return true;
			default:
				return false;
		}		
	}

	/**
	 * Throws for any byte that isSpecialByte rejects.
	 */
	protected static char getCharForSpecialByte(byte aByte) {
		switch (aByte) {
			case -95:
				return 230;
			case -94:
				return 601;			
			case -93:
				return 596;			
			case -92:
				return 331;
			case -91:
				return 952;
			case -90:
				return 643;
			case -89:
				return 652;	
			case -88:
				return 949;
			case -87:
				return 658;
			case -83:
				return 240;
			default:
				throw new RuntimeException("Not a special byte");
		}		
	}
	
}
