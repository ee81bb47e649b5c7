// Stand-in for FreeLing's Java API (edu.upc.freeling): only the members that ServicoFreeling calls.
package edu.upc.freeling;

public class Tokenizer {
	public Tokenizer(String file) {}
	public ListWord tokenize(String text) { return new ListWord(); }
}
