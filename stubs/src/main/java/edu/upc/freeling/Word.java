// Stand-in for FreeLing's Java API (edu.upc.freeling): only the members that ServicoFreeling calls.
package edu.upc.freeling;

public class Word {
	// TODO(stand-in): filled by the FreeLing stand-in work
	public String getForm() { return null; }
	public String getLemma() { return null; }
	public String getTag() { return null; }
}
