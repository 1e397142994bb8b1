/*
 * Shows a title above up to three option labels with an icon beside each: the option at arrowIndex
 * gets the second icon and the others get the first. While active, up and down move the cursor and
 * confirm keys (soft keys -5 or -6, fire or right) copy it into arrowIndex; moving past either end
 * deactivates the panel but still reports the key as consumed, so a container can move focus on.
 * moveCursor activates the panel and puts the cursor at an end, and paint marks the cursor row
 * selected for that draw only.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * OptionPanel renders a titled option list navigated with
 * up/down keys; the chosen option is marked with an icon.
 */
public final class OptionPanel extends Widget {

	public Label titleLabel = null;

	/**
	 * Index 0 is the ordinary marker and index 1 the chosen one; both stay null if loading fails.
	 */
	public Image[] arrowImages = { null, null };

	public Label[] items = null;
	public int itemCount = 0;

	// Index of the chosen option (drawn with the second icon)
	public int arrowIndex = 0;

	// Current cursor position
	public int cursor = 0;

	// X position of the marker icon
	public int arrowX = 0;

	public OptionPanel(Widget parent, int x, int y, int titleIndex) {
		super(parent, x, y, 0, 0);

		focusable = true;
		this.setActive(false);

		titleLabel = new Label(this, 0, 0, titleIndex, Config.interfaceFont());
		// Holds at most three options.
		items = new Label[3];
		width = titleLabel.width();
		// The second option starts as the chosen one.
		arrowIndex = 1;

		try {
			arrowImages[0] = Image.createImage(Config.arrowPaths[0]);
			arrowImages[1] = Image.createImage(Config.arrowPaths[1]);
			// Puts the icon's right edge 3 pixels left of the labels, which start at x 20; a
			// 10-pixel-wide icon gives arrowX 7.
			arrowX = 20 - arrowImages[0].getWidth() - 3;
		} catch (IOException ex) {
			arrowImages[0] = null;
			arrowImages[1] = null;
		}
	}

	public final boolean handleKey(int keyCode) {
		if (!this.isActive()) {
			return false;
		}

		// Confirm the option under the cursor
		if (Config.softKey(keyCode) == -5
				|| Config.softKey(keyCode) == -6
				|| Config.gameAction(keyCode) == Canvas.FIRE
				|| Config.gameAction(keyCode) == Canvas.RIGHT) {
			arrowIndex = cursor;
			return true;
		}

		if (keyCode < 0) {
			// Navigate upward
			if (Config.gameAction(keyCode) == Canvas.UP) {
				// On the first option, UP only deactivates the panel; the cursor stays 0.
				if (cursor - 1 < 0) {
					this.setActive(false);
				} else {
					cursor--;
				}
				return true;
			}

			// Navigate downward
			if (Config.gameAction(keyCode) == Canvas.DOWN) {
				if (cursor + 1 >= itemCount) {
					this.setActive(false);
				} else {
					cursor++;
				}
				return true;
			}
		}

		return false;
	}

	public final void paint(Graphics g, int offsetX, int offsetY) {
		titleLabel.paint(g, offsetX + x, offsetY + getContentTop());

		int arrowPos = 0;
		int itemY = titleLabel.height();

		for (int i = 0; i < itemCount; i++) {
			if (this.isActive() && i == cursor) {
				items[i].selected = true;
			}

			arrowPos = i == arrowIndex ? 1 : 0;

			items[i].paint(g, offsetX + x, offsetY + getContentTop() + itemY);

			if (arrowImages[arrowPos] != null) {
				g.drawImage(arrowImages[arrowPos],
						arrowX + offsetX + x,
						offsetY + getContentTop() + itemY
							+ (Config.textFont().lineHeight - 10) / 2,
						Graphics.LEFT | Graphics.TOP);
			}

			itemY += items[i].height();
			// Cleared after drawing, so the selected mark does not outlast this paint.
			items[i].selected = false;
		}
	}

	public final void addItem(int index) {
		items[itemCount] = new Label(this, 20, 0, index, Config.textFont());
		itemCount++;
	}

	@Override
	public final int width() {
		int maxWidth = titleLabel.width();
		int itemWidth = 0;

		for (int i = 0; i < itemCount; i++) {
			// Each option's width counts its label, the first icon's width and a 3-pixel gap; the
			// widest of these or the title wins.
			itemWidth = items[i].width() + arrowImages[0].getWidth() + 3;
			if (itemWidth > maxWidth) {
				maxWidth = itemWidth;
			}
		}

		return maxWidth;
	}

	// direction 5 puts the cursor on the first option, 6 on the last
	public final void moveCursor(boolean active, byte direction) {
		this.setActive(active);

		if (direction == 5) {
			cursor = 0;
		} else if (direction == 6) {
			cursor = itemCount - 1;
		}
	}

	@Override
	public final void setX(int parentX) {
		// Labels are positioned from the parent's x plus this panel's x.
		titleLabel.setX(parentX + x);

		for (int i = 0; i < itemCount; i++) {
			items[i].setX(parentX + x);
		}
	}

	@Override
	public final int height() {
		int height = titleLabel.height();

		for (int i = 0; i < itemCount; i++) {
			height += items[i].height();
		}

		return height;
	}
}
