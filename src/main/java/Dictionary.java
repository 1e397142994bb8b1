/**
 * Dictionary finds entries in a resource of lines "headword=translation;translation",
 * in windows-1251 with lower-case headwords.
 */
public final class Dictionary {

	// The translations of the entry found last
	public WordList words = null;

	private String resource = null;

	public Dictionary(String resource) {
		this.resource = resource;
	}

	public final boolean lookup(String key, DictionaryWorker worker) {
		String[] lines = Config.lines(resource);
		if (lines == null) {
			MainCl.die();
			return false;
		}

		key = normalize(key);
		for (int i = 0; i < lines.length; i++) {
			int split = lines[i].indexOf('=');
			if (split > 0 && lines[i].substring(0, split).equals(key)) {
				words = new WordList(lines[i].substring(split + 1));
				return true;
			}
		}
		return false;
	}

	/**
	 * Drops the punctuation around the word and lowers its case.
	 */
	private static String normalize(String word) {
		int start = 0;
		int end = word.length();
		while (start < end && !isLetter(word.charAt(start))) {
			start++;
		}
		while (end > start && !isLetter(word.charAt(end - 1))) {
			end--;
		}

		char[] chars = word.substring(start, end).toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if ((chars[i] >= 'A' && chars[i] <= 'Z') || (chars[i] >= 0xC0 && chars[i] <= 0xDF)) {
				chars[i] += 0x20;
			} else if (chars[i] == 0xA8) {
				chars[i] = 0xB8;
			}
		}
		return new String(chars);
	}

	// Letters and digits of windows-1251
	private static boolean isLetter(char c) {
		return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')
				|| c >= 0xC0 || c == 0xA8 || c == 0xB8;
	}
}
