// Stand-in for FreeLing's Java API (edu.upc.freeling): only the members that ServicoFreeling calls.
package edu.upc.freeling;

public class MacoOptions {
	final String lang;
	String dictionary;
	boolean ner;

	public MacoOptions(String lang) {
		this.lang = lang;
	}

	/**
	 * Only ner is kept; FreeLing's MacoOptions records every module flag given here.
	 */
	public void setActiveModules(boolean umap, boolean numbers, boolean punctuation, boolean dates, boolean dictionary,
			boolean affixes, boolean compounds, boolean retok, boolean multiwords, boolean ner, boolean probabilities) {
		this.ner = ner;
	}

	public void setDataFiles(String usermap, String locutions, String quantities, String affixes, String probabilities,
			String dictionary, String np, String punctuation, String corrector) {
		this.dictionary = dictionary;
	}
}
