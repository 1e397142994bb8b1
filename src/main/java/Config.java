import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Config holds the settings, the interface strings, the fonts and the layout constants,
 * and reaches the canvas and the MIDlet.
 */
public final class Config {

	public static int topMargin = 4;
	public static int pageMargin = 6;
	public static int sideMargin = 4;

	// Icons of an option and of the marked option
	public static String[] arrowPaths = { "/arrow0.png", "/arrow1.png" };

	// Indexes of the settings, in the order of the menu's panels
	public static final int LANGUAGE = 0;
	public static final int FALLBACK = 1;
	public static final int TEXT_SIZE = 2;

	// Language 0 English, 1 Russian; fallback 0 off, 1 on; text size 0 small, 1 medium, 2 large
	public static int[] settings = { 0, 1, 1 };

	static ReaderCanvas canvas = null;
	static MainCl midlet = null;

	private static TextFont interfaceFont = new TextFont(Font.SIZE_SMALL);
	private static TextFont[] textFonts = { new TextFont(Font.SIZE_SMALL),
			new TextFont(Font.SIZE_MEDIUM), new TextFont(Font.SIZE_LARGE) };

	// Interface strings of each language, read at first use
	private static String[][] strings = new String[2][];

	public static ReaderCanvas canvas() {
		return canvas;
	}

	public static int screenHeight() {
		return canvas.getHeight();
	}

	public static TextFont textFont() {
		return textFonts[settings[TEXT_SIZE]];
	}

	public static TextFont interfaceFont() {
		return interfaceFont;
	}

	public static String string(int index) {
		int language = settings[LANGUAGE];
		if (strings[language] == null) {
			strings[language] = lines("/lang" + language + ".txt");
		}
		return strings[language][index];
	}

	public static boolean autoFallback() {
		return settings[FALLBACK] == 1;
	}

	/**
	 * The MIDlet attribute Mode; a negative mode drives the menus by commands.
	 */
	public static int mode() {
		String mode = midlet.getAppProperty("Mode");
		return mode == null ? -1 : Integer.parseInt(mode.trim());
	}

	/**
	 * The codes of the Select and Cancel commands become the left and right soft keys.
	 */
	public static int softKey(int keyCode) {
		if (keyCode == -255) {
			return -6;
		}
		if (keyCode == -254) {
			return -7;
		}
		return keyCode;
	}

	public static int gameAction(int keyCode) {
		try {
			return canvas.getGameAction(keyCode);
		} catch (IllegalArgumentException ex) {
			// A code the device doesn't know
			return 0;
		}
	}

	/**
	 * Reads a resource whole; null where it can't be read.
	 */
	public static byte[] read(String resource) {
		InputStream in = Config.class.getResourceAsStream(resource);
		if (in == null) {
			return null;
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			for (int c = in.read(); c >= 0; c = in.read()) {
				out.write(c);
			}
			in.close();
		} catch (IOException ex) {
			return null;
		}
		return out.toByteArray();
	}

	/**
	 * Reads a resource as lines of one char per byte; null where it can't be read.
	 */
	public static String[] lines(String resource) {
		byte[] data = read(resource);
		if (data == null) {
			return null;
		}

		Vector lines = new Vector();
		int start = 0;
		for (int i = 0; i <= data.length; i++) {
			if (i == data.length || data[i] == '\n') {
				int end = i > start && data[i - 1] == '\r' ? i - 1 : i;
				lines.addElement(interfaceFont.toText(data, start, end - start));
				start = i + 1;
			}
		}

		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
