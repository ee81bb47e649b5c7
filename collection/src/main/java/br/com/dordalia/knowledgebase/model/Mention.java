package br.com.dordalia.knowledgebase.model;

import br.com.dordalia.knowledgebase.collection.Entity;

import java.util.Map;
import java.util.Set;

public class Mention extends Entity {

	private String name;
	private Integer textDocumentCount;
	private Integer topicDocumentCount;
	private Map<Concept, Integer> occurrencies;

	public Mention(String name, Integer textDocumentCount, Integer topicDocumentCount, Map<Concept, Integer> occurrencies) {
		this.name = name;
		this.textDocumentCount = textDocumentCount;
		this.topicDocumentCount = topicDocumentCount;
		this.occurrencies = occurrencies;
	}

	public String getName() {
		return name;
	}

	public Integer getTextDocumentCount() {
		return textDocumentCount;
	}

	public Integer getTopicDocumentCount() {
		return topicDocumentCount;
	}

	public Set<Concept> getConcepts() {
		// A live view of the occurrence map's keys.
		return occurrencies.keySet();
	}

	public Map<Concept, Integer> getOccurrencies() {
		return occurrencies;
	}

	/**
	 * Probabilidade a priori (commonness) do conceito para esta menção.
	 * @return as ocorrências da menção como o conceito sobre todas as ocorrências da menção
	 */
	public double getPriorProbability(Concept concept) {
		// Example: counts 3 and 1 give 3 / 4 = 0.75 for the first concept; an unknown concept or a
		// zero total gives 0.
		int total = 0;

		for (Integer occurrency : occurrencies.values())
			total += occurrency;

		Integer occurrency = occurrencies.get(concept);
		return occurrency == null || total == 0 ? 0 : (double) occurrency / total;
	}

	/**
	 * Keyphraseness (probabilidade de link) da menção.
	 * @return os documentos em que a menção é link (tópico) sobre os documentos em que ela aparece no texto
	 */
	public double getKeyphraseness() {
		// Example: 20 topic documents over 50 text documents give 0.4.
		if (topicDocumentCount == null || textDocumentCount == null || textDocumentCount == 0)
			return 0;

		return (double) topicDocumentCount / textDocumentCount;
	}
}
