package br.com.dordalia.knowledgebase.annotation;

import br.com.dordalia.knowledgebase.KnowledgeBase;
import br.com.dordalia.knowledgebase.RelatednessCache;
import br.com.dordalia.knowledgebase.collection.Mentions;
import br.com.dordalia.knowledgebase.exception.KnowledgeBaseException;
import br.com.dordalia.knowledgebase.model.Concept;
import br.com.dordalia.knowledgebase.model.Mention;
import br.com.dordalia.knowledgebase.model.Sense;
import br.com.dordalia.nlp.analisesintatica.analise.morfologica.AnalisadorMorfologicoFreeling;
import br.com.dordalia.nlp.analisesintatica.analise.morfologica.AnaliseMorfologica;
import br.com.dordalia.nlp.analisesintatica.analise.morfologica.config.ConfiguracaoFreeling;
import br.com.dordalia.nlp.analisesintatica.frase.Frase;
import br.com.dordalia.nlp.analisesintatica.frase.GrupoFrase;
import br.com.dordalia.nlp.analisesintatica.modelo.TextoAnalisado;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import weka.core.Instance;
import weka.wrapper.Decider;
import weka.wrapper.DeciderBuilder;

/**
 * Este método de desambiguação encontra os sentidos do conjunto de frases baseado nos parâmetros de probabilidade a priori,
 * relatedness e qualidade do contexto.
*/
public class MachineLearningItemDesambiguator extends ItemDisambiguation{
	Decider<Attributes, Boolean> decider;
	
	/**
	 * Atributos para a construção do modelo de desambiguação por aprendizagem de máquina
	 */
	private enum Attributes{
		commonness,
		relatedness,
		contextQuality
	}
		
	/**
	 * Holds a candidate concept with its relatedness to the context and the confidence the model
	 * gave it.
	 */
	private class CachedSense implements Comparable<CachedSense>{
		Concept concept;
		double relatednessToContext;
		double disambigConfidence;
		
		CachedSense(Concept concept, double relatednessToContext, double disambigConfidence){
			this.concept = concept;
			this.relatednessToContext = relatednessToContext;
			this.disambigConfidence =disambigConfidence;
		}
		
		public int compareTo(CachedSense cacheSignificado){
			// The sign is negated so sorting puts the highest disambiguation confidence first,
			// e.g. 0.9 before 0.4.
			return -1 * ((Double)disambigConfidence).compareTo(cacheSignificado.disambigConfidence);
		}
	}
	
	public MachineLearningItemDesambiguator(KnowledgeBase baseConhecimento){
		super(baseConhecimento);
		// Construction fails when the knowledge base has no concept disambiguation model, so
		// decider is always loaded once the object exists.
		if(baseConhecimento.getConceptDisambiguationModel() != null)
			loadDecider(baseConhecimento.getConceptDisambiguationModel());
		else
			throw new KnowledgeBaseException("The concept model should be not null.");
	}

	/**
	 * Este método de desambiguação retorna os sentidos das frases após terem sido desambiguados,
	 * seguindo a estratégia de "ignorar sentidos de baixa probabilidade"
	 * @param frasesConceitos
	 * 			Conceitos existentes para cada frase descoberta.
	 * @param mentions
	 * 			Menções indexadas pelo texto da frase
	 * @param cache
	 * 			Cache de Relatedness utilizado
	 * @return Map contendo os sentidos de referência para cada frase
	 */
	protected Map<Frase, List<ConceptReference>> findReferences(Map<Frase, Set<Concept>> frasesConceitos, Map<String, Mention> mentions, RelatednessCache cache){
		Map<Frase, List<ConceptReference>> frasesChave = new HashMap<Frase, List<ConceptReference>>();
		Map<String, ConceptReference> conceptsReference = new HashMap<String, ConceptReference>();
		Context context = getContext(mentions, frasesConceitos, cache);
		Map<String, List<CachedSense>> desambigCache = new HashMap<String, List<CachedSense>>();
		
		for(Frase frase : frasesConceitos.keySet()){
			Mention mention = mentions.get(frase.getTexto());
			// Senses are cached by mention name, so every phrase whose mention shares a name
			// reuses the list scored for the first one. A phrase text missing from mentions gives
			// a null mention and fails here.
			List<CachedSense> validSenses = desambigCache.get(mention.getName());
			if(validSenses == null){
				validSenses = new ArrayList<CachedSense>();
				for(Concept concept : frasesConceitos.get(frase)){
					// The break stops the scan at the first concept under the minimum prior
					// probability, so any later concept is skipped even if its own probability is
					// higher. All low senses are dropped only when the set iterates in descending
					// prior probability.
					if (mention.getPriorProbability(concept) < knowledgeBase.getMinSenseProbability())
						break;
					
					try {
						double relatednessToContext = context.getRelatednessTo(concept);
						double priorProbability = mention.getPriorProbability(concept);
						double disambigConfidence = getProbabilityOfSense(priorProbability, relatednessToContext, context.getQuality());
						CachedSense cacheSignificado = new CachedSense(concept, relatednessToContext, disambigConfidence);
						validSenses.add(cacheSignificado);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				Collections.sort(validSenses);
				desambigCache.put(mention.getName(), validSenses);
			}

			List<ConceptReference> significados = new ArrayList<ConceptReference>();
			for (CachedSense cachedSense : validSenses) {
				// References are shared across phrases by concept id, so a concept found for
				// several phrases gets one ConceptReference that accumulates every call to
				// addReference. Its relatedness comes from the first phrase that created it.
				ConceptReference topicoWikipedia = conceptsReference.get(cachedSense.concept.getId());
				if (topicoWikipedia == null) {
					topicoWikipedia = new ConceptReference(cachedSense.concept, cachedSense.relatednessToContext);
					conceptsReference.put(cachedSense.concept.getId(), topicoWikipedia);
				}

				double linkProb = mentions.get(frase.getTexto()).getKeyphraseness();
				topicoWikipedia.addReference(linkProb, cachedSense.disambigConfidence, frase.getFrequencia());
				significados.add(topicoWikipedia);
			}

			// Phrases with no remaining sense are left out of the result instead of mapping to an
			// empty list.
			if(!significados.isEmpty())
				frasesChave.put(frase, significados);
		}
		
		return frasesChave;
	}

	/**
	 * Retorna a probabilidade de um sentido de acordo com o modelo de AM definido com base nos parâmetros definidos
	 * @param nCommonness Probabilidade a Priori de acordo com o modelo estatístico
	 * @param nRelatedness Relatedness do sentido em relação ao contexto
	 * @param nContextQuality Qualidade do Contexto
	 * @return a probabilidade de ser o sentido correto
	 */
	public double getProbabilityOfSense(double nCommonness,
			double nRelatedness, double nContextQuality) throws Exception{
		Instance instancia = decider.getInstanceBuilder().setAttribute(Attributes.commonness, nCommonness)
				.setAttribute(Attributes.relatedness, nRelatedness)
				.setAttribute(Attributes.contextQuality, nContextQuality)
				.build();
		
		// This is the probability the model gives to the true value of the boolean class attribute
		// isCorrectSense.
		return decider.getDecisionDistribution(instancia).get(true);
	}
	
	/**
	 * Constrói o Desambiguador e carrega o modelo a partir do arquivo informado.
	 * @param disambiguationModel
	 * 		Arquivo do modelo de desambiguação
	 */
	private void loadDecider(File disambiguationModel) {
		try{
			// The model file must have been built with the same attributes (commonness,
			// relatedness, contextQuality) as numeric values and the boolean class isCorrectSense.
			decider = new DeciderBuilder("LinkDisambiguator", MachineLearningItemDesambiguator.Attributes.class)
				.setDefaultAttributeTypeNumeric()
				.setClassAttributeTypeBoolean("isCorrectSense")
				.build();
			
			decider.load(disambiguationModel);
		}catch(Exception e){
			// Any failure to build or load the decider is reported as a KnowledgeBaseException.
			throw new KnowledgeBaseException("Impossible to load the decider.");
		}
	}

	/**
	 * Exemplo de utilização do desambiguador.
	 */
	public static void main(String[] args) throws Exception {
		ConfiguracaoFreeling configuracaoFreeling = new ConfiguracaoFreeling("/usr/local/share/freeling","pt");
		AnaliseMorfologica analiseMorfologica = new AnalisadorMorfologicoFreeling(configuracaoFreeling);
		
		String text = "Com o objetivo de reunir blogueiros, webmasters, anunciantes, agÃªncias, publicitÃ¡rios, afiliados e usuÃ¡rios ligados ao desenvolvimento de projetos comerciais na internet, serÃ¡ realizado nos dias 29 e 30 de novembro de 2013, em Fortaleza, o Afiliados Brasil, congresso brasileiro de profissionais ligados ao desenvolvimento e Ã  rentabilizaÃ§Ã£o de sites na internet. Durante o evento, que tem como foco o desenvolvimento de tÃ©cnicas e tÃ¡ticas para melhorar os rendimentos e vendas de projetos na internet, ocorrerÃ£o palestra de nomes do Marketing de Afiliados no Brasil, dentre os quais: Bento Farias (iJumper), Caio Moreira (Escola Dinheiro), Davi Pacheco (Nordeste SEO), Elias Pacheco (Video Marketing), Fabio Quintela (Buscar ID), Gustavo Ramalho (Segredos do AdSense), Heitor Siqueira (Como Ganhar Dinheiro na Internet), Igor Teixeira (Quero Ficar Rico), Joao Valente (Search Guidance), Igor Xavier Pacheco (Checklist SEO) e Lucas Mendonca (UOL Afiliados).AlÃ©m de exposiÃ§Ã£o com estandes de produtos e serviÃ§os relacionados a marketing de afiliados, durante os trÃªs dias, novos talentos do ramo tambÃ©m terÃ£o espaÃ§o para falar da arte da monetizaÃ§Ã£o e dos segredos sobre rentabilizaÃ§Ã£o por meio de programas de afiliados.";
		
		TextoAnalisado documentoAnalisado = analiseMorfologica.analisar(text);
		
		Set<GrupoFrase> grupos = documentoAnalisado.getGruposFrasesChaveNominaisDistintos();
		
		KnowledgeBase baseConhecimento = new KnowledgeBase(new File("/opt/knowledgebase/KnowledgeBase.xml"), "localhost", 27017, "knowledge-base-pt");
		ItemDisambiguation detector = new MachineLearningItemDesambiguator(baseConhecimento);
		Set<Sense> senses = detector.detect(grupos);
		Mentions mentions = new Mentions();
		for(Sense sense : senses)
			System.out.println(sense.getFrase().getTexto() + "( " + sense.getConcept().getName() + ")");
	}
}
