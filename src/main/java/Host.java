import javax.microedition.lcdui.Graphics;

/**
 * Host is the root widget of the reader canvas: the whole screen, with a 22 px bar at its
 * bottom that holds the aligned items.
 */
public final class Host extends Widget {

	// While set, the dictionary worker holds new requests back
	public boolean locked = false;

	private AlignedItem[] items = new AlignedItem[5];
	private int itemCount = 0;

	public Host(int width, int height) {
		super(null, 0, 0, width, height);
	}

	public final void addItem(AlignedItem item, byte alignment) {
		item.alignment = alignment;
		item.layout(alignment);
		items[itemCount] = item;
		itemCount++;
	}

	/**
	 * Measures and places the items again, after the strings changed.
	 */
	public final void onChanged() {
		for (int i = 0; i < itemCount; i++) {
			items[i].onChanged();
			items[i].layout(items[i].alignment);
		}
	}

	public final void paint(Graphics g, int offsetX, int offsetY) {
		g.setColor(0xDDDDDD);
		g.fillRect(x + offsetX, y + offsetY + height - 22, width, 22);

		for (int i = 0; i < itemCount; i++) {
			if (items[i].enabled) {
				items[i].paint(g, offsetX, offsetY);
			}
		}
	}
}
