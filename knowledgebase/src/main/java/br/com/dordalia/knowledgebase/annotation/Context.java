package br.com.dordalia.knowledgebase.annotation;

import br.com.dordalia.knowledgebase.RelatednessCache;
import br.com.dordalia.knowledgebase.model.Concept;

import java.util.HashMap;
import java.util.Map;

/**
 * Contexto de um texto: os Conceitos das menções não ambíguas, cada um com o seu peso.
 */
public class Context {
	private Map<Concept, Double> weights = new HashMap<Concept, Double>();
	private RelatednessCache cache;
	private double quality;

	public Context(RelatednessCache cache) {
		this.cache = cache;
	}

	public void add(Concept concept, double weight) {
		weights.put(concept, weight);
		quality += weight;
	}

	/**
	 * @return a média do relatedness do Conceito aos Conceitos do contexto, ponderada pelos pesos deles.
	 */
	public double getRelatednessTo(Concept concept) {
		double relatedness = 0, weight = 0;
		for (Concept contextConcept : weights.keySet()) {
			// Skipping the concept itself keeps its own weight from pulling the average up.
			if (contextConcept.equals(concept))
				continue;
			relatedness += weights.get(contextConcept) * cache.getRelatedness(concept, contextConcept);
			weight += weights.get(contextConcept);
		}
		// Example: weights 0.6 and 0.2 with relatedness 0.5 and 1.0 give 0.5 / 0.8 = 0.625; an
		// empty context gives 0.
		return weight > 0 ? relatedness / weight : 0;
	}

	/**
	 * @return a soma dos pesos dos Conceitos do contexto.
	 */
	public double getQuality() {
		return quality;
	}
}
