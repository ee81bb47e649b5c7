package br.com.dordalia.knowledgebase.annotation;

import br.com.dordalia.knowledgebase.model.Concept;

/**
 * Conceito referenciado pelas frases de um texto, com as referências acumuladas.
 */
public class ConceptReference {
	private Concept concept;
	private double relatednessToContext;
	private double linkProbability;
	private double disambigConfidence;
	private int occurrences;

	/**
	 * Link probability, confidence and occurrences stay 0 until references are added.
	 */
	public ConceptReference(Concept concept, double relatednessToContext) {
		this.concept = concept;
		this.relatednessToContext = relatednessToContext;
	}

	/**
	 * Acumula uma referência de uma frase ao Conceito.
	 * @param linkProbability Keyphraseness da menção da frase
	 * @param confidence Confiança da desambiguação da frase neste Conceito
	 * @param frequency Frequência da frase no texto
	 */
	public void addReference(double linkProbability, double confidence, int frequency) {
		// Example: references (0.3, 0.8, 2) then (0.5, 0.6, 1) give 0.5, 0.8 and 3 occurrences;
		// the maxima don't depend on order.
		this.linkProbability = Math.max(this.linkProbability, linkProbability);
		this.disambigConfidence = Math.max(this.disambigConfidence, confidence);
		this.occurrences += frequency;
	}

	public Concept getConcept() {
		return concept;
	}

	public double getRelatednessToContext() {
		return relatednessToContext;
	}

	public double getLinkProbability() {
		return linkProbability;
	}

	public double getDisambigConfidence() {
		return disambigConfidence;
	}

	public int getOccurrences() {
		return occurrences;
	}
}
