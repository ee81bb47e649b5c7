/*
 * Lists word classes, each tied to the short tag string that toString returns. getTagByName maps a
 * tag string back to its constant by a linear search over values() and returns null when no tag
 * matches; for example, "NC" gives SUBSTANTIVO.
 */
package br.com.dordalia.nlp.analisesintatica.analise.postagger;

public enum ClasseGramatical {

	ADJETIVO("ADJ"), ADVERBIO("ADV"), CARDINAL("CARD"), CONJUNCAO(
			"CONJ"), DETERMINANTE("DET"), PONTUACAO("PONT"), PREPOSICAO(
					"PRP"), PRONOME("PRN"), SUBSTANTIVO("NC"), NOME_PROPRIO(
							"NP"), NA("NA"), VERBO("V"), ORDINAL("ORD"), INTERJEICAO("INTERJ"), DATA("DT"), PARTICULA("PART");

	private final String name;

	private ClasseGramatical() {
		name = "";
	}

	private ClasseGramatical(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	public static ClasseGramatical getTagByName(String tagName) {
		for (ClasseGramatical tag : values()) {
			if (tag.toString().equals(tagName)) {
				return tag;
			}
		}
		return null;
	}

}
