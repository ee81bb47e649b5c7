// Stand-in for FreeLing's Java API (edu.upc.freeling): only the members that ServicoFreeling calls.
package edu.upc.freeling;

public class Maco {
	public Maco(MacoOptions arg) {}
	public void analyze(ListSentence sentences) {}
}
