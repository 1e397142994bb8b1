/*
 * Holds a slice of a byte array as one run of text at x, measured once with its font and style
 * when set. paintHighlight uses that width to draw a grey box one line high, 2 pixels wider than
 * the text on each side. init lets an instance be reused for a new run, and getText converts the
 * slice through the font.
 */
import javax.microedition.lcdui.Graphics;

/**
 * TextBlock represents a single run of encoded text with its
 * position, style and optional highlight.
 */
public final class TextBlock {

	private short x = 0;

	private TextFont font = null;

	private byte[] text = null;
	private int textOffset = 0;
	private int textLength = 0;
	private int textWidth = 0;

	public boolean highlighted;

	private TextStyle style = null;

	public TextBlock(int x, TextFont font, byte[] text, int offset, int length,
			boolean highlighted, TextStyle style) {
		init(x, font, text, offset, length, highlighted, style);
	}

	public final void init(int x, TextFont font, byte[] text, int offset, int length,
			boolean highlighted, TextStyle style) {
		this.style = style;
		// Stored as a short, so an x outside the short range wraps.
		this.x = (short) x;
		this.font = font;
		this.highlighted = highlighted;

		setText(text, offset, length);
	}

	private void setText(byte[] text, int offset, int length) {
		this.text = text;
		textOffset = offset;
		textLength = length;

		// Measuring needs the font and style, so init must set both before calling setText.
		textWidth = font.measure(text, textOffset, textLength, style);
	}

	public final void paint(Graphics g, int offsetX, int offsetY) {
		if (text == null) {
			return;
		}

		font.draw(g, text, textOffset, textLength,
				offsetX + x, offsetY,
				offsetX + 10, style);
	}

	public final void paintHighlight(Graphics g, int offsetX, int offsetY) {
		if (!highlighted) {
			return;
		}

		g.setColor(0xBBBBBB);
		g.fillRect(offsetX + x - 2, offsetY, textWidth + 4, font.lineHeight);
	}

	public final String getText() {
		return font.toText(text, textOffset, textLength);
	}
}
