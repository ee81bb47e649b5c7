// Stand-in for FreeLing's Java API (edu.upc.freeling): only the members that ServicoFreeling calls.
package edu.upc.freeling;

public class HmmTagger {
	public HmmTagger(String lang, String file, boolean retokenize, long forceSelect) {}
	public void analyze(ListSentence sentences) {}
}
