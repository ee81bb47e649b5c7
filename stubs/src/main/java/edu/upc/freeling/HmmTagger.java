// Stand-in for FreeLing's Java API (edu.upc.freeling): only the members that ServicoFreeling calls.
package edu.upc.freeling;

public class HmmTagger {
	private final boolean pt;

	/**
	 * Ignores the model file, which FreeLing's HMM tagger loads.
	 */
	public HmmTagger(String lang, String file, boolean retokenize, long forceSelect) {
		pt = lang.equals("pt");
	}

	// keeps one analysis per word: the dictionary's first, the most likely, but a noun's verb candidate after a
	// word kept as a noun, a proper noun or a personal pronoun (the system uses)
	public void analyze(ListSentence sentences) {
		for (Sentence sentence : sentences) {
			String before = "";
			for (Word word : sentence) {
				if (isNoun(word.getTag()) && (isNoun(before) || pt && before.startsWith("PP") || before.equals("PRP"))) {
					word.analyses.stream().filter(analysis -> analysis[1].startsWith(pt ? "V" : "VB")).findFirst()
							.ifPresent(verb -> word.analyses.add(0, verb));
				}
				if (word.analyses.size() > 1) {
					word.analyses.subList(1, word.analyses.size()).clear();
				}
				before = word.getTag();
			}
		}
	}

	private boolean isNoun(String tag) {
		return tag.startsWith(pt ? "N" : "NN");
	}
}
