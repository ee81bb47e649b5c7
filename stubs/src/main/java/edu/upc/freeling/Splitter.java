// Stand-in for FreeLing's Java API (edu.upc.freeling): only the members that ServicoFreeling calls.
package edu.upc.freeling;

public class Splitter {
	/**
	 * Ignores the file; FreeLing reads its split options there.
	 */
	public Splitter(String file) {}

	// a sentence ends after . ? or ! (a run of them stays together)
	public ListSentence split(ListWord words, boolean flush) {
		ListSentence sentences = new ListSentence();
		Sentence sentence = new Sentence();
		for (int i = 0; i < words.size(); i++) {
			sentence.add(words.get(i));
			if (isEnd(words.get(i)) && (i + 1 == words.size() || !isEnd(words.get(i + 1)))) {
				sentences.add(sentence);
				sentence = new Sentence();
			}
		}
		if (flush && !sentence.isEmpty()) {
			sentences.add(sentence);
		}
		return sentences;
	}

	private static boolean isEnd(Word word) {
		return word.form.matches("[.?!]");
	}
}
