import javax.microedition.lcdui.Graphics;

/**
 * Label shows one interface string in the given font.
 */
public final class Label extends Widget {

	// Set by the owner while the label is under the cursor
	public boolean selected = false;

	private int index = 0;
	private TextFont font = null;

	public Label(Widget parent, int x, int y, int index, TextFont font) {
		super(parent, x, y, 0, 0);
		this.index = index;
		this.font = font;
	}

	@Override
	public final int width() {
		return font.measure(Config.string(index));
	}

	@Override
	public final int height() {
		return font.lineHeight;
	}

	public final void paint(Graphics g, int offsetX, int offsetY) {
		if (selected) {
			g.setColor(0xFFFFFF);
			g.fillRect(offsetX + x - 2, offsetY, width() + 4, height());
		}
		font.draw(g, Config.string(index), offsetX + x, offsetY, null);
	}
}
