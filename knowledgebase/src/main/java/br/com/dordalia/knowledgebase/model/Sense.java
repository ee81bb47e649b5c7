package br.com.dordalia.knowledgebase.model;

import br.com.dordalia.nlp.analisesintatica.frase.Frase;

/**
 * Sentido de uma frase: o Conceito da base de conhecimento ao qual a frase se refere.
 */
public class Sense {
	private Frase frase;
	private Concept concept;

	/**
	 * Keeps both references as given; neither is checked for null.
	 */
	public Sense(Frase frase, Concept concept) {
		this.frase = frase;
		this.concept = concept;
	}

	public Frase getFrase() {
		return frase;
	}

	public Concept getConcept() {
		return concept;
	}
}
