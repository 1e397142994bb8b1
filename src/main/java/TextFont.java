import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * TextFont draws text held in the windows-1251 code page (as bytes, or as Strings of one char
 * per byte) with a system font.
 */
public final class TextFont {

	public int lineHeight = 0;

	private Font font = null;

	public TextFont(int size) {
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size);
		lineHeight = font.getHeight();
	}

	public final int measure(String text) {
		return font.stringWidth(localize(text));
	}

	public final int measure(byte[] text, int offset, int length, TextStyle style) {
		return measure(toText(text, offset, length));
	}

	public final void draw(Graphics g, String text, int x, int y, TextStyle style) {
		g.setFont(font);
		g.setColor(0x000000);
		g.drawString(localize(text), x, y, Graphics.LEFT | Graphics.TOP);
	}

	public final void draw(Graphics g, byte[] text, int offset, int length, int x, int y,
			int left, TextStyle style) {
		draw(g, toText(text, offset, length), x, y, style);
	}

	/**
	 * Returns the codes as a String of one char per byte.
	 */
	public final String toText(byte[] text, int offset, int length) {
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			chars[i] = (char) (text[offset + i] & 0xFF);
		}
		return new String(chars);
	}

	/**
	 * Turns windows-1251 codes into Unicode: below 0x80 as is, 0xC0-0xFF are the letters
	 * from U+0410, 0xA8 and 0xB8 are the two forms of Yo.
	 */
	public final String localize(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] >= 0xC0 && chars[i] <= 0xFF) {
				chars[i] += 0x410 - 0xC0;
			} else if (chars[i] == 0xA8) {
				chars[i] = 0x401;
			} else if (chars[i] == 0xB8) {
				chars[i] = 0x451;
			}
		}
		return new String(chars);
	}
}
