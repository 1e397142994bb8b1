/**
 * Menu holds the option panels of the settings: Language, Fallback and Text size.
 * Select applies them and Cancel drops them; both close the menu.
 */
public final class Menu {

	public ItemContainer container = null;
	public OptionPanel[] panels = new OptionPanel[3];

	// The soft key that closes the menu: -6 Select, -7 Cancel, 0 none yet
	private int closeKey = 0;

	public Menu(Host host) {
		container = new ItemContainer(host, Config.pageMargin, 0,
				host.width - 2 * Config.pageMargin, host.height - 22 - 2 * Config.pageMargin,
				panels.length, true);

		// Strings 5 to 14: each panel's title followed by its options
		int index = 5;
		for (int i = 0; i < panels.length; i++) {
			panels[i] = new OptionPanel(container, 0, 0, index++);
			for (int n = i == Config.TEXT_SIZE ? 3 : 2; n > 0; n--) {
				panels[i].addItem(index++);
			}
			container.addItem(panels[i], (byte) 1);
		}
		container.setX(0);
	}

	public final void handleKey(int keyCode) {
		container.handleKey(keyCode);

		int key = Config.softKey(keyCode);
		if (key == -6 || key == -7) {
			closeKey = key;
		}
	}

	/**
	 * Once Select or Cancel came, applies the marked options (on Select) and closes the menu.
	 */
	public final void apply() {
		if (closeKey == 0) {
			return;
		}

		if (closeKey == -6) {
			int language = Config.settings[Config.LANGUAGE];
			int textSize = Config.settings[Config.TEXT_SIZE];
			for (int i = 0; i < panels.length; i++) {
				Config.settings[i] = panels[i].arrowIndex;
			}

			if (language != Config.settings[Config.LANGUAGE]) {
				Config.midlet.changeLanguage();
				Config.canvas.host.onChanged();
			}
			if (textSize != Config.settings[Config.TEXT_SIZE]) {
				Config.canvas.layout();
			}
		}

		closeKey = 0;
		Config.midlet.hideMenu();
	}
}
