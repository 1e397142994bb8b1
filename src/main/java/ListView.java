/*
 * Draws a bordered white list of words from a WordList and scrolls it one row at a time with up
 * and down game keys. Rows are the font line height plus one pixel, and visibleRows counts the
 * rows that fit plus one partly visible row; paintItems draws from scrollOffset on, clipped to the
 * padded inner area. handleKey repeats a held key: a new key code fires at once, then repeats
 * after repeatDelay divided by a speed that rises every 500 ms, up to 4.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * ListView provides classic list navigation:
 * keys perform scrolling.
 */
public class ListView extends Widget {

	public byte visibleRows = 0;
	public int itemCount = 0;
	public byte rowHeight = 0;

	/**
	 * Base repeat interval in milliseconds; at full speed it becomes 300 / 4 = 75.
	 */
	public int repeatDelay = 300;

	public static int paddingX = 5;
	public static int paddingY = 4;

	private WordList model = null;

	// Key repeat state
	public int lastKey = 0;
	public long lastTime = 0;
	/**
	 * When the current key code was first seen; lastTime is when it last fired.
	 */
	public long pressStart = 0;

	// Scroll position
	public int scrollOffset = 0;

	public int pendingIndex = 0;

	public ListView(Widget parent, int x, int y, int width, int height) {
		super(parent, x, y, width, height);

		focusable = true;
		rowHeight = (byte) (Config.textFont().lineHeight + 1);

		// Height 100, paddingY 4 and rowHeight 13 give 1 + 92 / 13 = 8 rows, the extra one partly
		// visible.
		visibleRows = (byte) (1 + (this.height - paddingY * 2) / rowHeight);
	}

	/**
	 * Recalculates row metrics after font or layout change.
	 */
	public void updateRowMetrics() {
		// Must be called after the font changes, since the constructor computes these only once.
		rowHeight = (byte) (Config.textFont().lineHeight + 1);
		visibleRows = (byte) (1 + (this.height - paddingY * 2) / rowHeight);
	}

	@Override
	public void paint(Graphics g, int offsetX, int offsetY) {
		int left = x + offsetX;
		int top = offsetY + getContentTop();

		// Background
		g.setColor(0xFFFFFF);
		g.fillRect(left + 1, top + 1, width - 2, height - 2);

		// Border
		g.setColor(0x444444);
		g.drawLine(left + 1, top + 1, left + width - 2, top + 1);
		g.drawLine(left + 1, top + 1, left + 1, top + height - 2);
		g.setColor(0x999999);
		g.drawLine(left + 1, top + height - 1, left + width - 2, top + height - 1);
		g.drawLine(left + width - 2, top + 2, left + width - 2, top + height - 2);

		// List content
		paintItems(g, left, top);

		System.gc();
	}

	/**
	 * Paints visible list rows starting from scroll offset.
	 */
	public void paintItems(Graphics g, int left, int top) {
		if (model == null) {
			return;
		}

		// The caller's clip is saved and restored, so rows are cut to the inner area within it
		// without affecting later drawing.
		int saveX = g.getClipX();
		int saveY = g.getClipY();
		int saveW = g.getClipWidth();
		int saveH = g.getClipHeight();

		g.clipRect(left + getPaddingX(), top + getPaddingY(), getInnerWidth(),
				getInnerHeight());

		for (int row = 0, idx; row < visibleRows; row++) {
			idx = scrollOffset + row;
			// Stops at the end of the list when it is shorter than the visible rows.
			if (idx >= itemCount) {
				break;
			}

			Config.textFont().draw(g, model.getWord(idx),
					left + paddingX, top + paddingY + row * rowHeight, null);
		}

		g.setClip(saveX, saveY, saveW, saveH);
	}

	@Override
	public final boolean handleKey(int keyCode) {
		boolean consumed = false;
		boolean triggerNow = false;
		int speed = 1;
		int action = 0;

		// Detect new key press
		if (keyCode != lastKey) {
			pressStart = System.currentTimeMillis();
			lastKey = keyCode;
			lastTime = System.currentTimeMillis();
			triggerNow = true;
		}

		// Integer.MAX_VALUE is stored as the last key before returning, so the next real key
		// counts as a new press and fires at once.
		if (keyCode == Integer.MAX_VALUE) {
			return false;
		}

		// Accelerate scrolling on long hold
		speed += (int) ((System.currentTimeMillis() - pressStart) / 500);
		if (speed > 4) {
			speed = 4;
		}

		// Key repeat handling
		if (triggerNow
				|| (System.currentTimeMillis() - lastTime > repeatDelay / speed)) {

			// Only negative key codes are mapped to game actions.
			if (keyCode != Integer.MAX_VALUE && keyCode < 0) {
				action = Config.gameAction(keyCode);

				if (action == Canvas.DOWN) {
					scrollDown();
					consumed = true;
				} else if (action == Canvas.UP) {
					scrollUp();
					consumed = true;
				}
			}

			// The repeat timer restarts even when the key did not scroll.
			lastTime = System.currentTimeMillis();
		}

		return consumed;
	}

	/* ---------- Helpers ---------- */

	public final int getInnerWidth() {
		return width - 2 * paddingX;
	}

	public final int getInnerHeight() {
		return height - 2 * paddingY;
	}

	public static int getPaddingX() {
		return paddingX;
	}

	public static int getPaddingY() {
		return paddingY;
	}

	/**
	 * Sets list model and resets scroll position.
	 */
	public final void setModel(WordList model) {
		scrollOffset = 0;
		this.model = model;
		// The item count is read only here; a later change in the model's size is not seen until
		// setModel is called again.
		itemCount = model.size();
	}

	/* ---------- Scrolling ---------- */

	public void scrollUp() {
		if (scrollOffset > 0) {
			scrollOffset--;
		}
	}

	public void scrollDown() {
		// Lets the last item reach the second-to-last visible row: with 10 items and 8 visible
		// rows the offset stops at 3.
		if (scrollOffset + visibleRows < itemCount + 1) {
			scrollOffset++;
		}
	}
}
