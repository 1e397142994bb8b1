import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * ReaderCanvas shows the text with its highlighted word, the translations of the last lookup
 * and, while it is open, the menu. Its thread polls the dictionary worker for results.
 */
public final class ReaderCanvas extends GameCanvas implements Runnable {

	public Host host = null;
	public Menu menu = null;
	public ListView list = null;

	private Dictionary[] dictionaries = null;
	DictionaryWorker worker = null;
	// The language the outstanding lookup was asked in
	private int lookupLanguage = 0;

	// Enabled while a lookup is outstanding
	ImageItem busy = null;
	// Soft-key mode only: the labels Dict, Menu, Select and Cancel
	TextItem[] softKeys = null;

	private byte[] text = null;
	TextBlock[] blocks = null;
	// The line of each block
	private int[] blockLines = null;
	private int blockCount = 0;

	// The highlighted block and the first line shown
	public int current = 0;
	int topLine = 0;

	public ReaderCanvas(boolean suppressKeyEvents, MainCl midlet) {
		super(suppressKeyEvents);

		Config.canvas = this;
		Config.midlet = midlet;

		// Only in full screen mode do the soft keys reach keyPressed
		setFullScreenMode(Config.mode() >= 0);
		host = new Host(getWidth(), getHeight());

		try {
			busy = new ImageItem(host, Image.createImage("/busy.png"));
		} catch (IOException ex) {
			throw new RuntimeException(ex.getMessage());
		}
		host.addItem(busy, (byte) 1);
		busy.disable();

		if (Config.mode() >= 0) {
			// Strings 0, 1, 3 and 4; Dict and Select on the left, Menu and Cancel on the right
			softKeys = new TextItem[4];
			for (int i = 0; i < softKeys.length; i++) {
				softKeys[i] = new TextItem(host, i < 2 ? i : i + 1, Config.interfaceFont());
				host.addItem(softKeys[i], (byte) (i % 2 == 0 ? 0 : 2));
			}
			showSoftKeys(false);
		}

		dictionaries = new Dictionary[] { new Dictionary("/dict0.txt"), new Dictionary("/dict1.txt") };
		worker = new DictionaryWorker(dictionaries);
		menu = new Menu(host);

		new Thread(this).start();
	}

	/**
	 * Loads the text, lays it out from its first word and clears the result list.
	 */
	public final void reset() {
		text = Config.read("/text.txt");
		// A word takes a byte and a separator at least
		blocks = new TextBlock[text.length / 2 + 1];
		blockLines = new int[blocks.length];
		current = 0;
		topLine = 0;

		int listHeight = getHeight() / 3;
		list = new ListView(host, 0, getHeight() - 22 - listHeight, getWidth(), listHeight);

		layout();
	}

	/**
	 * Lays the words out in lines of the screen's width in the current text font.
	 */
	public final void layout() {
		TextFont font = Config.textFont();
		int width = getWidth() - 2 * Config.sideMargin;
		int space = font.measure(" ");
		int line = 0;
		int x = 0;
		blockCount = 0;

		for (int i = 0, end = 0; i < text.length; i = end) {
			end = i + 1;
			if (text[i] == '\n') {
				line++;
				x = 0;
			} else if ((text[i] & 0xFF) > ' ') {
				while (end < text.length && (text[end] & 0xFF) > ' ') {
					end++;
				}

				int wordWidth = font.measure(text, i, end - i, null);
				if (x > 0 && x + wordWidth > width) {
					line++;
					x = 0;
				}

				if (blocks[blockCount] == null) {
					blocks[blockCount] = new TextBlock(x, font, text, i, end - i,
							blockCount == current, null);
				} else {
					blocks[blockCount].init(x, font, text, i, end - i, blockCount == current, null);
				}
				blockLines[blockCount] = line;
				blockCount++;
				x += wordWidth + space;
			}
		}

		list.updateRowMetrics();
		scrollToCurrent();
	}

	// Keeps the line of the highlighted word between the top margin and the list
	private void scrollToCurrent() {
		int visibleLines = (list.y - Config.pageMargin) / Config.textFont().lineHeight;
		int line = blockLines[current];

		if (line < topLine) {
			topLine = line;
		} else if (line >= topLine + visibleLines) {
			topLine = line - visibleLines + 1;
		}
	}

	/**
	 * Looks the highlighted word up in the current language's dictionary.
	 */
	public final void lookup() {
		lookupLanguage = Config.settings[Config.LANGUAGE];
		worker.lookup(blocks[current].getText(), lookupLanguage);
		busy.enable();
		repaint();
	}

	public final void run() {
		while (true) {
			if (worker.consumeResult()) {
				// Result 1: the entry of the language's dictionary, 2: of the other one
				int result = worker.result;
				list.setModel(result == 0 ? new WordList(Config.string(2))
						: dictionaries[result == 1 ? lookupLanguage : 1 - lookupLanguage].words);
				busy.disable();
				repaint();
			}

			try {
				Thread.sleep(30);
			} catch (InterruptedException ignored) {
			}
		}
	}

	public final void openMenu() {
		for (int i = 0; i < menu.panels.length; i++) {
			menu.panels[i].arrowIndex = Config.settings[i];
		}
		menu.container.resetFocus();

		host.locked = true;
		showSoftKeys(true);
		repaint();
	}

	public final void closeMenu() {
		host.locked = false;
		showSoftKeys(false);
		repaint();
	}

	// Shows Select and Cancel while the menu is open, Dict and Menu otherwise
	private void showSoftKeys(boolean menuOpen) {
		if (softKeys == null) {
			return;
		}

		for (int i = 0; i < softKeys.length; i++) {
			if ((i >= 2) == menuOpen) {
				softKeys[i].enable();
			} else {
				softKeys[i].disable();
			}
		}
	}

	public final void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());

		// The text stays above the list
		g.setClip(0, 0, getWidth(), list.y);
		int lineHeight = Config.textFont().lineHeight;
		for (int i = 0; i < blockCount; i++) {
			int y = Config.pageMargin + (blockLines[i] - topLine) * lineHeight;
			blocks[i].paintHighlight(g, Config.sideMargin, y);
			blocks[i].paint(g, Config.sideMargin, y);
		}
		g.setClip(0, 0, getWidth(), getHeight());

		list.paint(g, 0, 0);
		host.paint(g, 0, 0);

		if (host.locked) {
			menu.container.paint(g, 0, 0);
		}
	}

	protected final void keyPressed(int keyCode) {
		int action = Config.gameAction(keyCode);

		if (host.locked) {
			menu.handleKey(keyCode);
			menu.apply();
		} else if (keyCode == -6) {
			lookup();
		} else if (keyCode == -7) {
			Config.midlet.showMenu();
		} else if (action == Canvas.LEFT || action == Canvas.RIGHT) {
			int next = current + (action == Canvas.RIGHT ? 1 : -1);
			if (next >= 0 && next < blockCount) {
				blocks[current].highlighted = false;
				blocks[next].highlighted = true;
				current = next;
				scrollToCurrent();
			}
		} else {
			list.handleKey(keyCode);
		}
		repaint();
	}

	protected final void keyRepeated(int keyCode) {
		if (!host.locked) {
			list.handleKey(keyCode);
			repaint();
		}
	}

	protected final void keyReleased(int keyCode) {
		list.handleKey(Integer.MAX_VALUE);
	}
}
