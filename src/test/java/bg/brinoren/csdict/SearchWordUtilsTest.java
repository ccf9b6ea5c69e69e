/*
 * Calls SearchWordUtils directly over the app's asset files, with no activity involved. The tests
 * check that a limit of "0" or a non-numeric limit returns every match, that prefixes with no
 * entries return an empty list, and that the entries found carry their word, decoded transcription
 * and translations.
 */
package bg.brinoren.csdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchWordUtilsTest {

	static SearchWordUtils searchWordUtils() {
		return new SearchWordUtils(RuntimeEnvironment.getApplication().getAssets());
	}

	@Test
	public void zeroOrNonNumericLimitListsEveryMatch() {
		SearchWordUtils utils = searchWordUtils();

		// Upper and lower case give the same 16 matches, and "0" and "All" both leave the list
		// uncut.
		assertEquals(16, utils.searchWord("C", "0").size());
		assertEquals(16, utils.searchWord("c", "All").size());
	}

	@Test
	public void lettersOutsideTheIndexFindNothing() {
		SearchWordUtils utils = searchWordUtils();

		// A leading digit, a word with no entries and a prefix with no match all return an empty
		// list, not null and no exception.
		assertTrue(utils.searchWord("1st", "0").isEmpty());
		assertTrue(utils.searchWord("xylophone", "0").isEmpty());
		assertTrue(utils.searchWord("cz", "0").isEmpty());
	}

	@Test
	public void entriesDecodePhoneticBytesAndOptionalTranscription() {
		SearchWordUtils utils = searchWordUtils();

		Word bulgaria = utils.searchWord("bulgaria", "0").get(0);
		assertEquals("Bulgaria", bulgaria.getWord());
		// The transcription is stored as phonetic bytes in the asset and must decode to these
		// phonetic symbols.
		assertEquals("[bʌl'gεəriə]", bulgaria.getTranscription());
		assertEquals("България", bulgaria.getShortTranslation());

		List<Word> coffee = utils.searchWord("coffee", "0");
		assertEquals(2, coffee.size());
		Word coffeeShop = coffee.get(1);
		assertEquals("coffee shop", coffeeShop.getWord());
		// An entry without a transcription gives an empty string, not null.
		assertEquals("", coffeeShop.getTranscription());
		assertEquals("кафене", coffeeShop.getTranslation());
	}
}
