// Stand-in for FreeLing's Java API (edu.upc.freeling): only the members that ServicoFreeling calls.
package edu.upc.freeling;

public class Splitter {
	public Splitter(String file) {}
	public ListSentence split(ListWord words, boolean flush) { return new ListSentence(); }
}
