import javax.microedition.lcdui.Graphics;

/**
 * Widget is the base of every element drawn on the reader canvas:
 * its position and size, focus and keyboard handling.
 */
public abstract class Widget {

	public Widget parent = null;

	public int x = 0;
	public int y = 0;
	public int width = 0;
	public int height = 0;

	public boolean focusable = false;

	// Alignment in the parent: 0 = left, 1 = center, 2 = right
	public byte alignment = 0;

	private boolean active = false;

	public Widget(Widget parent, int x, int y, int width, int height) {
		this.parent = parent;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public abstract void paint(Graphics g, int offsetX, int offsetY);

	public boolean handleKey(int keyCode) {
		return false;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void moveCursor(boolean active, byte direction) {
		setActive(active);
	}

	public int width() {
		return width;
	}

	public int height() {
		return height;
	}

	public int getContentTop() {
		return y;
	}

	/**
	 * Tells the widget the x of its parent. A plain widget is placed relative to its parent and
	 * painted with the parent's offset, so it keeps its own x.
	 */
	public void setX(int parentX) {
	}

	public void layout(byte alignment) {
		this.alignment = alignment;
	}
}
