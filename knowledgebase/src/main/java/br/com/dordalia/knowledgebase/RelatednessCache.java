/*
 * Computes the relatedness of two concepts from the ids of the concepts linking into them. Each
 * concept's incoming ids and each pair's value are cached in per-instance maps that are never
 * cleared, so database changes after an entry is first read are not seen.
 */
package br.com.dordalia.knowledgebase;

import br.com.dordalia.knowledgebase.collection.Concepts;
import br.com.dordalia.knowledgebase.model.Concept;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Relatedness entre Conceitos pelos links de entrada (medida de Milne e Witten), calculado uma vez por par.
 */
public class RelatednessCache {
	private Concepts concepts = new Concepts();
	private Map<String, Set<String>> linksIn = new HashMap<String, Set<String>>();
	private Map<String, Double> relatedness = new HashMap<String, Double>();

	public double getRelatedness(Concept concept1, Concept concept2) {
		if (concept1.equals(concept2))
			return 1;

		// The lower id goes first, so both argument orders share one entry.
		String key = concept1.getId().compareTo(concept2.getId()) < 0 ? concept1.getId() + concept2.getId() : concept2.getId() + concept1.getId();
		Double value = relatedness.get(key);
		if (value == null) {
			value = getRelatedness(getLinksIn(concept1), getLinksIn(concept2));
			relatedness.put(key, value);
		}
		return value;
	}

	private double getRelatedness(Set<String> links1, Set<String> links2) {
		Set<String> common = new HashSet<String>(links1);
		common.retainAll(links2);
		if (common.isEmpty())
			return 0;

		double max = Math.max(links1.size(), links2.size());
		double min = Math.min(links1.size(), links2.size());
		// Example: 3 and 2 incoming links with 2 in common among 10 concepts give (ln 3 − ln 2) /
		// (ln 10 − ln 2) ≈ 0.25, so the relatedness is ≈ 0.75.
		double distance = (Math.log(max) - Math.log(common.size())) / (Math.log(concepts.count()) - Math.log(min));
		return distance >= 1 ? 0 : 1 - distance;
	}

	private Set<String> getLinksIn(Concept concept) {
		Set<String> links = linksIn.get(concept.getId());
		if (links == null) {
			links = new HashSet<String>();
			for (Concept linkIn : concepts.findById(concept.getId()).getLinksIn())
				links.add(linkIn.getId());
			linksIn.put(concept.getId(), links);
		}
		return links;
	}
}
