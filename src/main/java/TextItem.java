import javax.microedition.lcdui.Graphics;

public final class TextItem extends AlignedItem {

	private int index = 0;
	private TextFont owner = null;

	public TextItem(Host parent, int index, TextFont owner) {
		super(parent);
		// The owner must be set before setIndex, because onChanged measures through it.
		this.owner = owner;
		setIndex(index);
	}

	private void setIndex(int index) {
		this.index = index;
		onChanged();
	}

	@Override
	public void onChanged() {
		// Size follows the indexed string in the owner font; call again after the font or strings
		// change.
		width = owner.measure(Config.string(index)); 
		height = owner.lineHeight;
	}

	@Override
	public final void layout(byte alignment, int size) {
		// The size argument is ignored.
		align(alignment, owner.measure(Config.string(index)), owner.lineHeight);
	}

	public final void layout(byte alignment) {
		align(alignment, owner.measure(Config.string(index)), owner.lineHeight);
	}

	@Override
	public final void paint(Graphics g, int offsetX, int offsetY) {
		owner.draw(g, Config.string(index), x, y, null);
	}
}
