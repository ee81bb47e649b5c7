// Stand-in for FreeLing's Java API (edu.upc.freeling): only the members that ServicoFreeling calls.
package edu.upc.freeling;

// word senses: nothing that the project reads depends on them
public class UkbWrap {
	public UkbWrap(String arg) {}
	/**
	 * Does nothing, unlike FreeLing, which assigns word senses here.
	 */
	public void analyze(ListSentence sentences) {}
}
