package br.com.dordalia.knowledgebase.annotation;

import br.com.dordalia.knowledgebase.KnowledgeBase;
import br.com.dordalia.knowledgebase.RelatednessCache;
import br.com.dordalia.knowledgebase.collection.Mentions;
import br.com.dordalia.knowledgebase.model.Concept;
import br.com.dordalia.knowledgebase.model.Mention;
import br.com.dordalia.knowledgebase.model.Sense;
import br.com.dordalia.nlp.analisesintatica.frase.Frase;
import br.com.dordalia.nlp.analisesintatica.frase.GrupoFrase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Desambiguação das frases de um texto nos Conceitos da base de conhecimento.
 */
public abstract class ItemDisambiguation {
	protected KnowledgeBase knowledgeBase;

	public ItemDisambiguation(KnowledgeBase knowledgeBase) {
		this.knowledgeBase = knowledgeBase;
	}

	/**
	 * Encontra os sentidos das frases dos grupos: para cada frase que é uma menção da base de conhecimento,
	 * o Conceito da referência mais confiável.
	 */
	public Set<Sense> detect(Set<GrupoFrase> grupos) {
		Mentions mentionsCollection = new Mentions();
		Map<String, Mention> mentions = new HashMap<String, Mention>();
		Map<Frase, Set<Concept>> frasesConceitos = new HashMap<Frase, Set<Concept>>();

		for (GrupoFrase grupo : grupos) {
			for (Frase frase : grupo.getFrases()) {
				// Found mentions are cached by phrase text; texts with no mention are looked up
				// again each time.
				Mention mention = mentions.containsKey(frase.getTexto()) ? mentions.get(frase.getTexto()) : mentionsCollection.getByName(frase.getTexto());
				if (mention == null)
					continue;

				mentions.put(frase.getTexto(), mention);
				List<Concept> concepts = new ArrayList<Concept>(mention.getConcepts());
				// Highest prior probability first; the LinkedHashSet keeps that order.
				concepts.sort((c1, c2) -> Double.compare(mention.getPriorProbability(c2), mention.getPriorProbability(c1)));
				frasesConceitos.put(frase, new LinkedHashSet<Concept>(concepts));
			}
		}

		Map<Frase, List<ConceptReference>> references = findReferences(frasesConceitos, mentions, new RelatednessCache());
		Set<Sense> senses = new HashSet<Sense>();
		for (Frase frase : references.keySet())
			senses.add(new Sense(frase, references.get(frase).get(0).getConcept()));

		return senses;
	}

	/**
	 * Contexto formado pelos sentidos das menções não ambíguas, cada um pesado pela média entre a keyphraseness
	 * da menção e o relatedness médio aos demais sentidos do contexto.
	 */
	protected Context getContext(Map<String, Mention> mentions, Map<Frase, Set<Concept>> frasesConceitos, RelatednessCache cache) {
		Map<Concept, Double> keyphraseness = new HashMap<Concept, Double>();
		for (Frase frase : frasesConceitos.keySet()) {
			Set<Concept> concepts = frasesConceitos.get(frase);
			// Only phrases with a single candidate count as unambiguous; a concept reached by
			// several phrases keeps the highest keyphraseness.
			if (concepts.size() == 1)
				keyphraseness.merge(concepts.iterator().next(), mentions.get(frase.getTexto()).getKeyphraseness(), Math::max);
		}

		Context context = new Context(cache);
		for (Concept concept : keyphraseness.keySet()) {
			double relatedness = 0;
			for (Concept other : keyphraseness.keySet())
				if (!other.equals(concept))
					relatedness += cache.getRelatedness(concept, other);
			// With a single unambiguous concept its relatedness stays 0, so its weight is half its
			// keyphraseness.
			if (keyphraseness.size() > 1)
				relatedness /= keyphraseness.size() - 1;
			// Example: keyphraseness 0.4 and mean relatedness 0.6 give weight 0.5.
			context.add(concept, (keyphraseness.get(concept) + relatedness) / 2);
		}
		return context;
	}

	/**
	 * Phrases missing from the result get no sense.
	 */
	protected abstract Map<Frase, List<ConceptReference>> findReferences(Map<Frase, Set<Concept>> frasesConceitos, Map<String, Mention> mentions, RelatednessCache cache);
}
