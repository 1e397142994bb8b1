/*
 * Stacks child widgets in a vertical column, paints them inside a clipped grey box and moves
 * keyboard focus between focusable children. addItem places each child under the previous one
 * using nextY, runs its layout and alignment, and focuses the first focusable child added; paint
 * repeats the stacking on every frame. Keys go to the focused child first, and an up or down key
 * that the child consumes after becoming inactive moves focus, with scrollToItem adjusting the
 * scrollOffset that getContentTop adds to y. setX re-sums the height and recentres the container
 * on the screen.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * ItemContainer is responsible for vertical layout,
 * rendering and keyboard focus management of its child widgets.
 */
public final class ItemContainer extends Widget {

	/**
	 * Capacity is fixed by the constructor; addItem ignores items beyond it.
	 */
	public Widget[] children = null;
	public int childCount = 0;

	/**
	 * Relative y for the next added child: starts at Config.topMargin and grows by each added
	 * child's height.
	 */
	public int nextY = 0;

	/**
	 * Stays -1 until a focusable child is added.
	 */
	public int focusIndex = -1;

	public boolean scrollable = false;
	public int scrollOffset = 0;

	/**
	 * Height given at construction; paint clips and caps the background to it even when height()
	 * grows later.
	 */
	private int maxHeight = 0;

	public ItemContainer(Widget parent, int x, int y, int width, int height,
			int capacity, boolean scrollable) {
		super(parent, x, y, width, height);

		children = new Widget[capacity];
		childCount = 0;
		nextY = Config.topMargin;

		this.scrollable = scrollable;
		this.maxHeight = height;
	}

	/**
	 * Renders container background, border,
	 * optional header and all child widgets.
	 */
	public final void paint(Graphics g, int offsetX, int offsetY) {
		int saveX = g.getClipX();
		int saveY = g.getClipY();
		int saveW = g.getClipWidth();
		int saveH = g.getClipHeight();

		g.setClip(x + offsetX, y + offsetY, width(), maxHeight);

		g.setColor(0xBBBBBB);
		g.fillRect(x + offsetX, y + offsetY, width(),
				height() > maxHeight ? maxHeight : height());

		int headerHeight = Config.textFont().lineHeight + 3;

		if (scrollable) {
			g.setColor(0xAAAAAA);
			g.fillRect(x + offsetX, getContentTop() + offsetY,
					width(), headerHeight);
		}

		g.setColor(0x999999);
		g.drawRect(x + offsetX, y + offsetY, width() - 1,
				height() > maxHeight ? maxHeight - 1 : height() - 1);

		if (scrollable) {
			g.drawLine(x + offsetX,
					getContentTop() + offsetY + headerHeight,
					x + offsetX + width() - 1,
					getContentTop() + offsetY + headerHeight);
		}

		// The local nextY shadows the field, so child positions are recomputed each frame and pick
		// up changed child heights.
		int nextY = Config.topMargin;

		for (int i = 0; i < childCount; i++) {
			alignItem(i);
			children[i].y = nextY;
			nextY += children[i].height();
			// Children are painted relative to getContentTop, so a negative scrollOffset moves
			// them up inside the clip.
			children[i].paint(g, x + offsetX, getContentTop() + offsetY);
		}

		g.setClip(saveX, saveY, saveW, saveH);
	}

	/**
	 * Moves keyboard focus to the previous focusable child.
	 */
	private void focusPrev() {
		int index = 0;
		for (int i = 0; i < childCount; i++) {
			// childCount is added before subtracting so the operand stays non-negative; with 4
			// children and focus on 0, i = 0 gives index 3, wrapping to the last child.
			index = (childCount + focusIndex - 1 - i) % childCount;
			if (children[index].focusable) {
				focusIndex = index;
				children[index].moveCursor(true, (byte) 6);
				scrollToItem(index);
				return;
			}
		}
	}

	/**
	 * Moves keyboard focus to the next focusable child.
	 */
	private void focusNext() {
		int index = 0;
		for (int i = 0; i < childCount; i++) {
			// Wraps past the end: with 4 children and focus on 3, i = 0 gives index 0.
			index = (focusIndex + 1 + i) % childCount;
			if (children[index].focusable) {
				focusIndex = index;
				children[index].moveCursor(true, (byte) 5);
				scrollToItem(index);
				return;
			}
		}
	}

	/**
	 * Adjusts scroll offset so the given item becomes visible.
	 */
	private void scrollToItem(int index) {
		// The child's own content top is relative to the container, so the container's content
		// top, which includes scrollOffset, is added to get a screen y.
		int itemY = getContentTop() + children[index].getContentTop();

		// When the item's bottom passes the box bottom, the offset drops by the overflow; with y
		// 10, maxHeight 100, itemY 100 and height 20 it drops by 10. An item above y raises it by
		// the gap.
		if (itemY + children[index].height() > y + maxHeight) {
			scrollOffset += (y + maxHeight - (itemY + children[index].height()));
		} else if (itemY < y) {
			scrollOffset -= (itemY - y);
		}
	}

	/**
	 * Routes keyboard events to the focused child
	 * or handles focus navigation.
	 */
	public final boolean handleKey(int keyCode) {
		if (focusIndex >= 0) {
			if (children[focusIndex].handleKey(keyCode)) {
				// Focus moves only for a negative key code the child consumed while leaving active
				// state, as a child does when its cursor runs past an end.
				if (!children[focusIndex].isActive() && keyCode < 0) {
					if (Config.canvas().getGameAction(keyCode) == Canvas.UP) {
						focusPrev();
					} else if (Config.canvas().getGameAction(keyCode) == Canvas.DOWN) {
						focusNext();
					}
				}
				return true;
			}
		}

		// Reached with no focused child or when the child declines the key.
		return false;
	}

	/**
	 * Moves focus to the last child.
	 */
	public final void resetFocus() {
		// Needs a focused child; it is deactivated before focus jumps to the last child.
		children[focusIndex].setActive(false);
		focusIndex = childCount - 1;

		children[focusIndex].moveCursor(true, (byte) 5);
		scrollToItem(focusIndex);
	}

	/**
	 * Adds a child widget and performs local layout.
	 */
	public final void addItem(Widget item, byte layoutMode) {
		if (childCount >= children.length) {
			return;
		}

		children[childCount] = item;
		// The parent is set before layout so the child's layout can read this container.
		children[childCount].parent = this;
		children[childCount].y = nextY;

		nextY += children[childCount].height();

		children[childCount].layout(layoutMode);
		alignItem(childCount);

		// Only the first focusable child added gets focus and is made active here.
		if (focusIndex < 0 && children[childCount].focusable) {
			focusIndex = childCount;
			children[childCount].setActive(true);
		}

		childCount++;
	}

	/**
	 * Applies horizontal offset to all child widgets,
	 * then recomputes the height and vertical position.
	 */
	public final void setX(int offsetX) {
		// Starts at topMargin to match the stacking done in addItem and paint.
		int totalHeight = Config.topMargin;

		for (int i = 0; i < childCount; i++) {
			children[i].setX(x + offsetX);
			totalHeight += children[i].height();
		}
 
		height = totalHeight;

		layoutItems();
	}

	private void layoutItems() {
		// Centres the box in the screen height minus 22 and two page margins; screen 320, height
		// 200 and pageMargin 10 give y = 39. If the content top, scroll included, lands above
		// pageMargin, y is pinned to pageMargin.
		y = (Config.screenHeight() - 22 - height()
				- 2 * Config.pageMargin) / 2;

		if (getContentTop() < Config.pageMargin) {
			y = Config.pageMargin;
		}
	}

	// Alignment: 0 = left, 1 = center, 2 = right
	private void alignItem(int i) {
		// Any other alignment value leaves the child's x unchanged.
		if (children[i].alignment == 0) {
			children[i].x = Config.sideMargin;
		} else if (children[i].alignment == 1) {
			children[i].x = (width() - children[i].width()) / 2;
		} else if (children[i].alignment == 2) {
			children[i].x = width() - children[i].width() - Config.sideMargin;
		}
	}

	@Override
	public final int getContentTop() {
		return y + scrollOffset;
	}
}
