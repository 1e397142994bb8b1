import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Soft-key mode (Mode: 0 in the JAD): the canvas draws and reads its own soft keys.
 */
public class SoftKeyTest {

	static ReaderCanvas canvas;

	@BeforeClass
	public static void start() throws Exception {
		canvas = Phone.start("--propertiesjad", "MainCl.jad");
	}

	// Dict, Menu, Select, Cancel: which of the labels are in the bar
	static String labels() {
		String shown = "";
		for (int i = 0; i < canvas.softKeys.length; i++) {
			shown += canvas.softKeys[i].enabled ? "1" : "0";
		}
		return shown;
	}

	@Test
	public void theSoftKeysLookUpOpenTheMenuAndSelect() throws Exception {
		assertEquals(0, Config.mode());
		assertEquals("1100", labels());

		Phone.key(-4);
		Phone.key(-6);
		assertEquals(10, Phone.result().split(";").length);

		Phone.key(-7);
		assertTrue(canvas.host.locked);
		assertEquals("0011", labels());

		// Small, the option under the cursor of the Text size panel
		Phone.key(-6);
		assertFalse(canvas.host.locked);
		assertEquals(0, Config.settings[Config.TEXT_SIZE]);
		assertEquals("1100", labels());

		Phone.key(-7);
		Phone.key(-2);
		Phone.key(-7);
		assertFalse(canvas.host.locked);
		assertEquals(0, Config.settings[Config.TEXT_SIZE]);
	}
}
