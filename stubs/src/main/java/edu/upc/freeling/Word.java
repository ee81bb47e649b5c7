// Stand-in for FreeLing's Java API (edu.upc.freeling): only the members that ServicoFreeling calls.
package edu.upc.freeling;

import java.util.ArrayList;
import java.util.List;

public class Word {
	final String form;
	// candidate analyses {lemma, tag}, the most likely first
	final List<String[]> analyses = new ArrayList<String[]>();

	Word(String form) {
		this.form = form;
	}

	Word(String form, String lemma, String tag) {
		this(form);
		analyses.add(new String[] { lemma, tag });
	}

	public String getForm() { return form; }
	public String getLemma() { return analyses.isEmpty() ? "" : analyses.get(0)[0]; }
	public String getTag() { return analyses.isEmpty() ? "" : analyses.get(0)[1]; }
}
