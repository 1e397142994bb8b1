import javax.microedition.lcdui.Graphics;

public final class TextItem extends AlignedItem {

	private int index = 0;
	private TextFont font = null;

	public TextItem(Host parent, int index, TextFont font) {
		super(parent);
		// The font must be set before setIndex, because onChanged measures through it.
		this.font = font;
		setIndex(index);
	}

	private void setIndex(int index) {
		this.index = index;
		onChanged();
	}

	@Override
	public void onChanged() {
		// Size follows the indexed string in the font; call again after the font or strings
		// change.
		width = font.measure(Config.string(index));
		height = font.lineHeight;
	}

	@Override
	public final void layout(byte alignment, int size) {
		// The size argument is ignored.
		align(alignment, font.measure(Config.string(index)), font.lineHeight);
	}

	public final void layout(byte alignment) {
		align(alignment, font.measure(Config.string(index)), font.lineHeight);
	}

	@Override
	public final void paint(Graphics g, int offsetX, int offsetY) {
		font.draw(g, Config.string(index), x, y, null);
	}
}
