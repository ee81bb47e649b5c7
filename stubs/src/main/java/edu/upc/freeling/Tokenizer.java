// Stand-in for FreeLing's Java API (edu.upc.freeling): only the members that ServicoFreeling calls.
package edu.upc.freeling;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tokenizer {
	// URLs, numbers (2,07 2.139.238 3-1 29ª), words (hyphenated ones whole), each other mark alone
	static final Pattern TOKEN = Pattern.compile("\\w+://[\\w./#@%?=&~-]*[\\w/]"
			+ "|\\d+(?:[.,\\-]\\d+)*\\p{L}*(?:\\d+)?"
			+ "|\\p{L}[\\p{L}\\p{N}_]*(?:['-][\\p{L}\\p{N}_]+)*"
			+ "|\\S");

	/**
	 * Ignores the file; FreeLing reads its rules there.
	 */
	public Tokenizer(String file) {}

	public ListWord tokenize(String text) {
		ListWord words = new ListWord();
		Matcher m = TOKEN.matcher(text);
		while (m.find()) {
			words.add(new Word(m.group()));
		}
		return words;
	}
}
