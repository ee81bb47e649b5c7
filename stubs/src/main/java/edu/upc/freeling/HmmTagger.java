// Stand-in for FreeLing's Java API (edu.upc.freeling): only the members that ServicoFreeling calls.
package edu.upc.freeling;

public class HmmTagger {
	public HmmTagger(String lang, String file, boolean retokenize, long forceSelect) {}

	// keeps one analysis per word: the dictionary's first, the most likely
	public void analyze(ListSentence sentences) {
		for (Sentence sentence : sentences) {
			for (Word word : sentence) {
				if (word.analyses.size() > 1) {
					word.analyses.subList(1, word.analyses.size()).clear();
				}
			}
		}
	}
}
