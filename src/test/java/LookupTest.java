/*
 * Starts the reader once for the class in MicroEmulator through Phone and checks lookups as a user
 * makes them: the Dict command looks up the highlighted word, the list shows its translations, and
 * the fallback setting decides whether the other dictionary is tried. Phone.result waits until
 * busy is disabled, which the canvas thread does when a result arrives.
 */
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Looking the highlighted word up, and scrolling the translations.
 */
public class LookupTest {

	static ReaderCanvas canvas;

	@BeforeClass
	public static void start() throws Exception {
		canvas = Phone.start();
	}

	/**
	 * Settings are static, so each test first restores English with fallback on.
	 */
	@Before
	public void englishWithFallback() {
		Config.settings[Config.LANGUAGE] = 0;
		Config.settings[Config.FALLBACK] = 1;
	}

	@Test
	public void dictShowsTheTranslationsOfTheHighlightedWord() throws Exception {
		assertEquals("человек;мужчина", Phone.lookUp(2));
	}

	@Test
	public void downAndUpScrollTheTranslationsAndStopAtTheEnds() throws Exception {
		assertEquals(10, Phone.lookUp(1).split(";").length);

		ListView list = canvas.list;
		// Taken as the largest scroll offset; with 10 items and 4 visible rows it is 7, and the
		// two extra presses check that scrolling stops there.
		int last = list.itemCount + 1 - list.visibleRows;
		for (int i = 1; i <= last + 2; i++) {
			Phone.key(-2);
			assertEquals(Math.min(i, last), list.scrollOffset);
		}
		for (int i = last - 1; i >= -2; i--) {
			Phone.key(-1);
			assertEquals(Math.max(i, 0), list.scrollOffset);
		}

		// A list of more than 127 words scrolls as well
		StringBuilder words = new StringBuilder("0");
		// Builds "0;1;...;129", 130 entries.
		for (int i = 1; i < 130; i++) {
			words.append(';').append(i);
		}
		list.setModel(new WordList(words.toString()));
		Phone.key(-2);
		assertEquals(1, list.scrollOffset);
	}

	@Test
	public void theOtherDictionaryIsTriedOnlyWithFallbackOn() throws Exception {
		// "Старый": in the Russian-English dictionary only, as is "the" in neither
		assertEquals("old;aged", Phone.lookUp(16));
		// Result 2 means the entry came from the other language's dictionary.
		assertEquals(2, canvas.worker.result);

		Config.settings[Config.FALLBACK] = 0;
		// Refiring Dict on the same word with fallback off yields string 2, "Not found".
		Phone.fire(0);
		assertEquals("Not found", Phone.result());

		Config.settings[Config.FALLBACK] = 1;
		// Word 0, "The", is in neither dictionary, so fallback cannot help.
		assertEquals("Not found", Phone.lookUp(0));
	}

	@Test
	public void aSecondLookupDropsTheResultOfTheFirst() throws Exception {
		Phone.highlight(2);
		canvas.lookup();
		// The second lookup is for the next word; waiting 100 ms afterwards shows the first
		// lookup's result never replaces it.
		Phone.key(-4);
		canvas.lookup();
		assertEquals("шёл;гулял", Phone.result());
		Thread.sleep(100);
		assertEquals("шёл;гулял", Phone.result());
	}

	@Test
	public void aLookupWaitsWhileTheMenuIsOpen() throws Exception {
		Phone.highlight(11);
		// The Menu command sets host.locked, which holds the worker's new request back.
		Phone.fire(1);
		assertTrue(Config.canvas().host.locked);
		canvas.lookup();
		Thread.sleep(300);
		assertTrue(canvas.busy.enabled);

		// Cancel unlocks the host, and only then does the held request produce its result.
		Phone.fire(4);
		assertEquals("камень", Phone.result());
	}
}
