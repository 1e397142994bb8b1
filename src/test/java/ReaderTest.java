/*
 * Starts the reader and checks the opening screen: the first word highlighted and the Dict and
 * Menu commands present. It checks that left and right move the highlight and scroll topLine to
 * keep it visible. It also checks how TextFont handles windows-1251 bytes.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The reader screen: start, moving the highlight, and the code page of the text.
 */
public class ReaderTest {

	static ReaderCanvas canvas;

	@BeforeClass
	public static void start() throws Exception {
		canvas = Phone.start();
	}

	@Test
	public void startShowsTheTextWithItsFirstWordHighlightedAndTheCommands() throws Exception {
		assertSame(canvas, Phone.display().getCurrent());
		assertEquals(0, canvas.current);
		assertTrue(canvas.blocks[0].highlighted);
		assertEquals("The", canvas.blocks[0].getText());
		assertNotNull(Phone.command(0));
		assertNotNull(Phone.command(1));
	}

	@Test
	public void leftAndRightMoveTheHighlightAndTheTextScrolls() throws Exception {
		// Left on word 0 leaves it there, because keyPressed rejects an index below 0.
		Phone.key(-3);
		assertEquals(0, canvas.current);

		Phone.key(-4);
		assertEquals(1, canvas.current);
		assertEquals("old", canvas.blocks[1].getText());
		assertTrue(canvas.blocks[1].highlighted);
		assertFalse(canvas.blocks[0].highlighted);

		// to the last word, far below the lines that fit above the list
		for (int i = 0; i < 40; i++) {
			Phone.key(-4);
		}
		assertEquals("window.", canvas.blocks[canvas.current].getText());
		assertTrue(canvas.topLine > 0);

		// Returning to word 0 hits scrollToCurrent's line < topLine case, which sets topLine back
		// to 0.
		Phone.highlight(0);
		assertEquals(0, canvas.topLine);
		assertTrue(canvas.blocks[0].highlighted);
	}

	@Test
	public void theCodePageTurnsCyrillicBytesIntoLetters() {
		TextFont font = Config.interfaceFont();
		byte[] bytes = { (byte) 0xC0, (byte) 0xFF, (byte) 0xA8, (byte) 0xB8, 'z' };
		// Each byte is masked with 0xFF, so 0xC0 becomes U+00C0 rather than a sign-extended char.
		String codes = font.toText(bytes, 0, bytes.length);
		assertEquals("\u00C0\u00FF\u00A8\u00B8z", codes);
		// 0xC0 + (0x410 - 0xC0) gives 0x410 and 0xFF gives 0x44F; 0xA8 and 0xB8 map to 0x401 and
		// 0x451, and 'z' stays as it is.
		assertEquals("\u0410\u044F\u0401\u0451z", font.localize(codes));
	}
}
