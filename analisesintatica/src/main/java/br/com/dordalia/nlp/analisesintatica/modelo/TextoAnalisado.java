/*
 * Adds nominal key-phrase extraction on top of a text's sorted sentences. getGruposFraseNominais
 * scans one sentence and turns runs of nouns and adjectives joined by "de" into candidate phrases
 * and groups. It also builds groups for proper nouns, each with a generic noun phrase found by
 * looking backwards. On first access, extraiGruposFrase runs that scan for every sentence and
 * pools statistics per lowercase lemma (frequency, first and last relative position, degree). It
 * then writes those statistics and scores back onto each Frase and keeps the results in the two
 * fields for later calls.
 */
package br.com.dordalia.nlp.analisesintatica.modelo;

import br.com.dordalia.nlp.analisesintatica.analise.morfologica.AnalisadorMorfologicoFreeling;
import br.com.dordalia.nlp.analisesintatica.analise.morfologica.AnaliseMorfologica;
import br.com.dordalia.nlp.analisesintatica.analise.morfologica.config.ConfiguracaoFreeling;
import br.com.dordalia.nlp.analisesintatica.frase.Frase;
import br.com.dordalia.nlp.analisesintatica.frase.GrupoFrase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class TextoAnalisado extends TextoProcessado {

	/**
	 * One representative group per distinct parent-phrase text: the first of its TreeSet in
	 * GrupoFrase order.
	 */
	private Set<GrupoFrase> gruposFrase;
	private Map<Periodo, Set<GrupoFrase>> mapaPeriodoGrupos;

	public TextoAnalisado(List<Periodo> periodos, String idioma) {
		super(periodos, idioma);
	}

	/**
	 * The first call to either getter runs the extraction, which fills both cached fields.
	 */
	public Set<GrupoFrase> getGruposFrasesChaveNominaisDistintos() {
		if (gruposFrase == null) {
			extraiGruposFrase();
		}
		return gruposFrase;
	}

	public Set<GrupoFrase> getGruposFrasesChaveNominais(Periodo periodo) {
		if (mapaPeriodoGrupos == null) {
			extraiGruposFrase();
		}
		// Returns null for a sentence that has no entry in the map.
		return mapaPeriodoGrupos.get(periodo);
	}

	private void extraiGruposFrase() {
		mapaPeriodoGrupos = new HashMap<Periodo, Set<GrupoFrase>>();
		gruposFrase = new HashSet<GrupoFrase>();

		// Groups from different sentences whose parent phrases have the same text share one
		// TreeSet; groups that compareTo reports as 0 are kept only once.
		Map<String, TreeSet<GrupoFrase>> mapaGrupos = new HashMap<String, TreeSet<GrupoFrase>>();
		Comparator<GrupoFrase> comparator = new Comparator<GrupoFrase>() {
			@Override
			public int compare(GrupoFrase g1, GrupoFrase g2) {
				return g1.compareTo(g2);
			}
		};
		// Total token count, used to turn a phrase's first occurrence into a 0..1 position.
		int tamanho = getTamanho();
		// Any lemma that is counted reaches at least 1, so starting here keeps the later divisor
		// non-zero.
		int frequenciaMaxima = 1;
		Map<String, Integer> mapaFrequencia = new HashMap<String, Integer>();
		Map<String, Double[]> mapaOcorrencia = new HashMap<String, Double[]>();
		Map<String, Integer> mapaGrau = new HashMap<String,Integer>();
		Map<String, List<Frase>> mapaCoocorrencias = new HashMap<String, List<Frase>>();

		for (Periodo periodo : getPeriodos()) {
			Set<GrupoFrase> gruposPeriodo = new HashSet<GrupoFrase>();
			for (GrupoFrase grupo : getGruposFraseNominais(periodo)) {
				gruposPeriodo.add(grupo);

				String chave = grupo.getFrasePai().getTexto();
				TreeSet<GrupoFrase> grupos = mapaGrupos.get(chave);
				if (grupos == null) {
					grupos = new TreeSet<GrupoFrase>(comparator);
					mapaGrupos.put(chave, grupos);
				}
				grupos.add(grupo);

				// Every statistic is keyed by the lowercased lemma, so "Polícia" and "polícia" are
				// pooled.
				for (Frase frase : grupo.getFrases()) {
					String texto = frase.getFormaCanonica().toLowerCase();

					List<Frase> coocorrencias = mapaCoocorrencias
							.get(texto);
					if (coocorrencias == null) {
						coocorrencias = new ArrayList<Frase>();
						mapaCoocorrencias.put(texto, coocorrencias);
					}
					coocorrencias.add(frase);

					Integer frequencia = mapaFrequencia.get(texto);
					frequencia = (frequencia == null) ? 1 : frequencia + 1;
					mapaFrequencia.put(texto, frequencia);
					if (frequencia > frequenciaMaxima) {
						frequenciaMaxima = frequencia;
					}

					// posição relativa (0..1) da ocorrência no texto; guarda a menor e a maior
					double ocorrencia = (double) frase.getPrimeiraOcorrencia() / tamanho;
					// The stored array is replaced, never modified in place. For example, with
					// tamanho 200, occurrences at 10 and then 150 give [0.05] and then [0.05,
					// 0.75].
					Double[] ocorrencias = mapaOcorrencia.get(texto);
					if(ocorrencias == null){
						ocorrencias = new Double[]{ocorrencia,ocorrencia};
					} else if(ocorrencia<ocorrencias[0]){
						ocorrencias = new Double[]{ocorrencia,ocorrencias[1]};
					} else if(ocorrencia>ocorrencias[1]){
						ocorrencias = new Double[]{ocorrencias[0],ocorrencia};
					}
					mapaOcorrencia.put(texto, ocorrencias);
					
					// Degree is tracked only for type-1 phrases and sums the parent phrase's
					// nominal-element count at each occurrence: parents with 3 and then 2 elements
					// give 5.
					if(frase.getTipo()==1){
						Integer grau = mapaGrau.get(texto);
						grau = (grau==null)?grupo.getFrasePai().getElementosNominais().size():grau+grupo.getFrasePai().getElementosNominais().size();
						mapaGrau.put(texto, grau);
					}
				}
			}
			mapaPeriodoGrupos.put(periodo, gruposPeriodo);
		}

		// This second pass must follow the first, because frequenciaMaxima and the per-lemma
		// totals are final only after every sentence has been scanned.
		for (String chave : mapaGrupos.keySet()) {
			TreeSet<GrupoFrase> grupos = mapaGrupos.get(chave);
			for (GrupoFrase grupo : grupos) {
				Map<String, Double> mapTextoScore = new HashMap<String,Double>();
				for (Frase frase : grupo.getFrases()) {
					String texto = frase.getFormaCanonica().toLowerCase();
					int frequencia = mapaFrequencia.get(texto);
					frase.setFrequencia(frequencia);
					// For example, frequency 3 with a maximum of 6 gives 0.5.
					frase.setFrequenciaNormalizada((double) frequencia
							/ frequenciaMaxima);
					// The copy keeps the shared list intact; removing this phrase leaves only the
					// other phrases with the same lemma as its occurrences.
					List<Frase> coocorrencias = new ArrayList<Frase>(
							mapaCoocorrencias.get(texto));
					coocorrencias.remove(frase);
					frase.setOcorrencias(coocorrencias);
					Double[] ocorrencias = mapaOcorrencia.get(texto);
					frase.setPrimeiraOcorrenciaNormalizada(ocorrencias[0]);
					frase.setUltimaOcorrenciaNormalizada(ocorrencias[1]);
					// Type-1 scores are recorded per lemma so that the longer child phrases of
					// this same group can sum them below.
					if(frase.getTipo()==1){
						frase.setGrau(mapaGrau.get(texto));
						frase.setScore(frase.getGrauPorFrequencia());
						mapTextoScore.put(texto, frase.getScore());
					}
				}
				// Relies on the type-1 scores set just above. Children with type above 1 sum their
				// nominal terms' scores; any other child adds its own score to the parent.
				for(Frase frase : grupo.getFrasesFilhas()){
					if(frase.getTipo()>1){
						for(Termo termoGramatical : frase.getElementosNominais()){
							String texto = termoGramatical.getFormaCanonica().toLowerCase();
							// termo sem score conhecido: usa o grau por frequência da própria frase
							try{
								frase.addScore(mapTextoScore.get(texto));
							}catch(NullPointerException e){
								frase.addScore(frase.getGrauPorFrequencia());
							}
						}
					} else {
						grupo.getFrasePai().addScore(frase.getScore());
					}
				}
			}
			// Every group received statistics, but only the first of each key is exposed.
			gruposFrase.add(grupos.first());
		}
	}

	/**
	 * pilha holds the current run of tokens. Each noun or adjective is appended and all phrases
	 * ending at it are generated. "de" extends a non-empty run, and an article after "de" extends
	 * a run of at least two tokens. Any other token closes the run: the pending phrases become one
	 * group and the run is reset. For nouns A, B in "A de B", frasesChave collects A, B and "A de
	 * B".
	 */
	public List<GrupoFrase> getGruposFraseNominais(Periodo periodo) {
		List<GrupoFrase> grupos = new ArrayList<GrupoFrase>();
		
		ArrayList<Frase> frasesChave = new ArrayList<Frase>();
		List<Termo> pilha = new ArrayList<Termo>();

		for (Termo termo : periodo.getTermos()) {
			if (termo.ehSubstantivoComum() || termo.ehAdjetivo()){
				pilha.add(termo);
				frasesChave.addAll(gerarFrasesNominais(pilha, periodo));
			} else if (verificaConectivo(termo) && !pilha.isEmpty()) {
				pilha.add(termo);
			} else if (verificaArtigoValido(termo, periodo) && pilha.size() > 1) {
				pilha.add(termo);
			} else if (termo.ehCardinal() && !pilha.isEmpty()) {
				// The cardinal is not pushed onto pilha; it only yields an extra phrase from a
				// copy of the run, and only when the run starts with a common noun.
				if (pilha.get(0).ehSubstantivoComum()) {
					List<Termo> elemsCardinal = new ArrayList<Termo>(pilha);
					elemsCardinal.add(termo);
					Frase fraseChave = new Frase(elemsCardinal, periodo);
					frasesChave.add(fraseChave);
				}				
			} else {
				// getGrupoFrase returns null for an empty list, so the pending phrases are cleared
				// only once a group has been built from them.
				GrupoFrase grupo = getGrupoFrase(frasesChave);
				if(grupo != null){
					grupos.add(grupo);
					frasesChave.clear();
				}

				// A proper noun always gets its own group. If it sits in parentheses, it is also
				// attached to the previous group when that group's parent is a named entity;
				// otherwise it receives a generic phrase found to its left.
				if (termo.ehNomeProprio()) {
					Frase fraseEntidade = new Frase(termo, periodo);
					GrupoFrase grupoEntidade = new GrupoFrase(fraseEntidade);
					
					if(verificaFraseEspecifica(termo, periodo)){
						Frase frase = new Frase(termo,periodo);
						if(!grupos.isEmpty()){
							GrupoFrase ultimoGrupo = grupos.get(grupos.size()-1);
							if(ultimoGrupo.getFrasePai().ehEntidadeNomeada()){
								ultimoGrupo.adicionarFrase(frase);
							}
						}
					} else {
						Frase fraseGenerica = determinaGenericoDoNomeProprio(termo,periodo);
						if(fraseGenerica!=null){
							grupoEntidade.adicionarFrase(fraseGenerica);
						}
					}
					
					grupos.add(grupoEntidade);
				}
				
				pilha.clear();
			}
		}

		// Phrases still pending at the end of the sentence form a final group.
		if(!frasesChave.isEmpty()){
			grupos.add(getGrupoFrase(frasesChave));
		}
		
		return grupos;
	}
	
	// nome próprio entre parênteses, p. ex. uma sigla: "(PM)"
	private boolean verificaFraseEspecifica(Termo elemento, Periodo periodo) {
		// Checks the elements at indices sequencial−1 and sequencial+1 of getElementoSentencial
		// for "(" and ")".
		if(!elemento.ehNomeProprio()) return false;
		int indice = elemento.getSequencial() - 1;
		if((indice > 0)&&(indice<(periodo.tamanho()-1))){
			if(periodo.getElementoSentencial(indice).getTexto().equals("(")&&periodo.getElementoSentencial(indice+2).getTexto().equals(")")){
				return true;
			}
		}
		
		return false;
	}

	private boolean verificaArtigoValido(Termo elemento, Periodo periodo) {
		// An article counts only when the term fetched with getTermo(sequencial − 1) is the
		// connective "de".
		if(!elemento.ehArtigo()) return false;
		int indice = elemento.getSequencial() - 1;
		if(indice>0){
			return verificaConectivo(periodo.getTermo(indice));
		}
		
		return false;
	}

	private boolean verificaConectivo(Termo elemento) {
		if (!elemento.ehPreposicao()) return false;
		// Matches the exact surface text, so any other text, including a capitalised "De", is not
		// a connective.
		if (elemento.getTexto().equals("de")) return true;
		return false;
	}

	/**
	 * Walks backwards from index sequencial−1 (index 0 is never reached). It collects at most two
	 * nouns or adjectives plus any connectives and valid articles. Parenthesised proper nouns are
	 * skipped, and it stops at any other token, or at punctuation once the front element is a
	 * proper noun. Returns null when the collected stack fails the checks below.
	 */
	private Frase determinaGenericoDoNomeProprio(Termo elemento, Periodo periodo) {
		LinkedList<Termo> pilhaNomeProprio = new LinkedList<Termo>();
		int numNomes = 0;
		int indiceBusca = elemento.getSequencial() - 1;

		while ((indiceBusca > 0) &&(numNomes < 2)) {

			Termo elemCandidato = periodo.getTermo(indiceBusca--);

			if((!pilhaNomeProprio.isEmpty())&&(elemCandidato.ehPontuacao())&&(pilhaNomeProprio.getFirst().ehNomeProprio())) break;
			// indiceBusca was already decremented, so continue moves on to the next token to the
			// left.
			if(verificaFraseEspecifica(elemCandidato,periodo)) continue;
			
			if (elemCandidato.ehAdjetivo() || elemCandidato.ehSubstantivo()) {
				pilhaNomeProprio.addFirst(elemCandidato);
				numNomes++;
			} else if ((verificaConectivo(elemCandidato))|| (verificaArtigoValido(elemCandidato, periodo))) {
				pilhaNomeProprio.addFirst(elemCandidato);
			} else {
				break;
			}
		}

		// Leading articles and prepositions are dropped so that the phrase starts with a content
		// word.
		while ((!pilhaNomeProprio.isEmpty())&& ((pilhaNomeProprio.getFirst().ehArtigo())|| (pilhaNomeProprio.getFirst().ehPreposicao()))) {
			pilhaNomeProprio.removeFirst();
		}

		boolean pilhaValida = false;
		
		if ((!pilhaNomeProprio.isEmpty())
				&& ((pilhaNomeProprio.getFirst().ehSubstantivo() || pilhaNomeProprio.getFirst().ehOrdinal()))
				&& ((pilhaNomeProprio.getLast().ehSubstantivo() || pilhaNomeProprio.getLast().ehAdjetivo()))){
			if(pilhaNomeProprio.getLast().ehNomeProprio()){
				// This is an identity test, so a one-element stack holding only the proper noun is
				// rejected.
				if((pilhaNomeProprio.getFirst()!=pilhaNomeProprio.getLast())&&(pilhaNomeProprio.getFirst().ehSubstantivoComum()))
					pilhaValida  = true;
			}
			else if(pilhaNomeProprio.getFirst().ehNomeProprio()){
				// Keeps just the last element: [proper noun, de, noun] becomes [noun].
				pilhaNomeProprio = new LinkedList<Termo>(pilhaNomeProprio.subList(pilhaNomeProprio.size()-1, pilhaNomeProprio.size()));
				pilhaValida  = true;
			} else {
				pilhaValida = true;
			}
		}
		
		Frase fraseChave = null;
		
		if(pilhaValida)	{
			fraseChave = new Frase(pilhaNomeProprio,periodo);
		}
		
		return fraseChave;
	}

	/**
	 * Sorts the caller's list in place by descending tipo. The highest-type phrase becomes the
	 * parent and the rest are added behind it. Collections.sort is stable, so ties keep their
	 * insertion order.
	 */
	private GrupoFrase getGrupoFrase(List<Frase> frasesChave) {
		if (frasesChave.isEmpty())
			return null;
		Comparator<Frase> comparator = new Comparator<Frase>() {
			@Override
			public int compare(Frase o1, Frase o2) {
				return -o1.getTipo().compareTo(o2.getTipo());
			}
		};
		Collections.sort(frasesChave, comparator);
		GrupoFrase grupo = new GrupoFrase(frasesChave.get(0));
		if (frasesChave.size() > 1) {
			grupo.adicionarFrases(frasesChave.subList(1, frasesChave.size()));
		}

		return grupo;
	}

	/**
	 * Builds the phrases from the end of the run backwards and emits one for every suffix whose
	 * first token is not a preposition, article or adjective. For [A, de, B] it yields "B" and
	 * then "A de B".
	 */
	private List<Frase> gerarFrasesNominais(List<Termo> elems, Periodo periodo) {
		List<Frase> frasesChave = new ArrayList<Frase>();
		LinkedList<Termo> pilha = new LinkedList<Termo>();
		for (int indice = elems.size() - 1; indice >= 0; indice--) {
			pilha.addFirst(elems.get(indice));
			if (!(elems.get(indice).ehPreposicao()
					|| elems.get(indice).ehArtigo() || elems.get(indice)
					.ehAdjetivo())) {
				Frase fraseChave = new Frase(new ArrayList<Termo>(pilha),periodo);
				frasesChave.add(fraseChave);
			}
		}

		return frasesChave;
	}

	/**
	 * Demo that needs FreeLing data at the given path. It prints the parent text and generic
	 * phrases of named-entity groups. For the other groups it prints each phrase with its
	 * frequency, deduplicated by lemma, where later phrases overwrite earlier ones.
	 */
	public static void main(String[] args){
		
		ConfiguracaoFreeling configuracaoFreeling = new ConfiguracaoFreeling("/usr/local/share/freeling", "pt");
		AnaliseMorfologica analiseMorfologica = new AnalisadorMorfologicoFreeling(configuracaoFreeling);
		String texto = "Mais de mil homens entraram nas comunidades de Manguinhos, "
				+ "Jacarezinho, Mandela e Varginha, na zona norte do Rio, "
				+ "no início da manhã deste domingo (14). A Operação Pacificação "
				+ "Manguinhos envolve efetivos das polícias Civil, Militar (PM), "
				+ "Federal (PF) e Rodoviária Federal (PRF), além de fuzileiros navais. "
				+ "De acordo com a Secretaria de Segurança, a ocupação de toda a "
				+ "área foi pacífica e demorou apenas 20 minutos. "
				+ "Participam os batalhões de Operações Policiais Especiais (Bope), "
				+ "de Choque (BPChq), de Ação com Cães (BAC) e o Grupamento "
				+ "Aéreo-Marítimo (GAM). A operação prepara o local para a instalação "
				+ "de uma Unidade de Polícia Pacificadora (UPP), que será a 29ª do estado. "
				+ "Segundo dados do Censo 2010 do Instituto Brasileiro de Geografia "
				+ "e Estatística (IBGE), o Complexo de Manguinhos tem 36 mil moradores "
				+ "e Jacarezinho tem quase 38 mil. "
				+ "A operação também faz cerco na Baixada Fluminense e em outras "
				+ "comunidades das zonas norte e oeste do Rio, para buscar armas, "
				+ "drogas e criminosos que possam ter deixado Manguinhos e Jacarezinho. "
				+ "Estão sendo utilizados 11 blindados e três helicópteros da PM, dois "
				+ "helicópteros da Polícia Civil e 13 blindados da Marinha. Há também "
				+ "o apoio de helicóptero da PRF e ambulâncias do Corpo de Bombeiros. "
				+ "Agência Brasil";
		TextoAnalisado textoAnalisado = analiseMorfologica.analisar(texto);
		Map<String,Frase> frasesDistintas = new HashMap<String,Frase>();
		for(GrupoFrase grupoFrase : textoAnalisado.getGruposFrasesChaveNominaisDistintos()){	
			if(!grupoFrase.getFrasePai().ehEntidadeNomeada()){
				for(Frase frase : grupoFrase.getFrases()){
					frasesDistintas.put(frase.getFormaCanonica(),frase);
				}
			}else{
				System.out.println("Em "+grupoFrase.getFrasePai().getTexto());
				for(Frase frase : grupoFrase.getFrasesGenericas()){
					System.out.println("Em qualificador: "+ frase.getTexto());
				}
			}
		}
		for(Frase frase : frasesDistintas.values()){
			System.out.println("Filha: " + frase.getFormaCanonica() + ", "+ frase.getFrequencia());
		}

	}
}
