/*
 * Drives the settings menu through Phone. The menu helper opens it with the Menu command (string
 * 1) and presses keys. The tests then close it with Select (string 3), which stores the marked
 * options, or Cancel (string 4), which drops them, and check what changed. Settings are static and
 * shared between tests, so fallback is switched back on before each one.
 */
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The menu: moving and marking options, Select and Cancel, and what the settings change.
 */
public class MenuTest {

	static ReaderCanvas canvas;

	@BeforeClass
	public static void start() throws Exception {
		canvas = Phone.start();
	}

	@Before
	public void defaults() {
		Config.settings[Config.FALLBACK] = 1;
	}

	// Opens the menu and presses the keys
	static void menu(int... keys) throws Exception {
		Phone.fire(1);
		for (int key : keys) {
			Phone.key(key);
		}
	}

	@Test
	public void theMenuShowsTheSettingsAndItsKeysMoveAndMark() throws Exception {
		menu();
		assertTrue(canvas.host.locked);
		ItemContainer container = canvas.menu.container;
		// openMenu copies the stored settings into each panel's arrowIndex, so Text size shows 1,
		// medium, and the focus starts on panel 2.
		assertEquals(2, container.focusIndex);
		assertEquals(1, canvas.menu.panels[Config.TEXT_SIZE].arrowIndex);

		// from the Text size panel on across Fallback's end to Language's second option
		for (int i = 0; i < 4; i++) {
			Phone.key(-2);
		}
		// Marks the option under the cursor, so Language's arrow moves to 1 (Russian) while the
		// stored setting stays 0.
		Phone.key(-5);
		assertEquals(0, container.focusIndex);
		assertEquals(1, canvas.menu.panels[Config.LANGUAGE].arrowIndex);

		// Cancel discards the mark: language stays 0 and the English Dict command still exists.
		Phone.fire(4);
		assertFalse(canvas.host.locked);
		assertEquals(0, Config.settings[Config.LANGUAGE]);
		assertNotNull(Phone.command(0));
	}

	@Test
	public void selectingRussianChangesTheCommandsAndTheDictionaryTriedFirst() throws Exception {
		menu(-2, -2, -2, -2);
		Phone.fire(3);
		assertEquals(1, Config.settings[Config.LANGUAGE]);
		// Command labels are re-read in windows-1251 after the language changes, so the test
		// localizes the label before comparing.
		assertEquals("Словарь", Config.interfaceFont().localize(Phone.command(0).getLabel()));

		assertEquals("old;aged", Phone.lookUp(16));
		// Russian is now tried first, and word 16 is found in that dictionary itself, so the
		// result is 1 rather than 2.
		assertEquals(1, canvas.worker.result);

		menu(-2, -2, -2);
		Phone.fire(3);
		assertEquals("Dict", Phone.command(0).getLabel());
	}

	@Test
	public void focusWrapsPastTheLastAndTheFirstPanel() throws Exception {
		menu(-2, -2, -2);
		ItemContainer container = canvas.menu.container;
		assertEquals(0, container.focusIndex);
		assertEquals(0, canvas.menu.panels[0].cursor);

		// Moving up from panel 0's first option wraps to panel 2 with its cursor on the last
		// option.
		Phone.key(-1);
		assertEquals(2, container.focusIndex);
		assertEquals(2, canvas.menu.panels[2].cursor);
		Phone.fire(4);
	}

	@Test
	public void fallbackOffThroughTheMenuStopsTheFallback() throws Exception {
		menu(-1, -1);
		Phone.fire(3);
		assertFalse(Config.autoFallback());

		// Word 16 is only in the Russian dictionary, so an English lookup without fallback finds
		// nothing.
		assertEquals("Not found", Phone.lookUp(16));
	}

	@Test
	public void aNewTextSizeLaysTheTextOutAgainAndChangesTheRowHeight() throws Exception {
		int rowHeight = canvas.list.rowHeight;
		Phone.key(-4);
		menu();
		Phone.fire(3);
		assertEquals(0, Config.settings[Config.TEXT_SIZE]);
		// The list's row height follows the text font after the relayout that a text size change
		// triggers.
		assertEquals(Config.textFont().lineHeight + 1, canvas.list.rowHeight);
		assertNotEquals(rowHeight, canvas.list.rowHeight);
		// layout rebuilds the blocks with blockCount == current, so the highlight survives the
		// relayout.
		assertTrue(canvas.blocks[canvas.current].highlighted);

		menu(-2);
		Phone.fire(3);
		assertEquals(rowHeight, canvas.list.rowHeight);
	}
}
