import java.util.Vector;

/**
 * WordList holds the translations of one dictionary entry.
 */
public final class WordList {

	private Vector words = new Vector();

	// The translations are separated by ';'
	public WordList(String translations) {
		int start = 0;
		for (int end = translations.indexOf(';'); end >= 0; end = translations.indexOf(';', start)) {
			words.addElement(translations.substring(start, end));
			start = end + 1;
		}
		words.addElement(translations.substring(start));
	}

	public final String getWord(int index) {
		return (String) words.elementAt(index);
	}

	public final int size() {
		return words.size();
	}
}
