/*
 * Builds dependency trees by sending each sentence's morphologically tagged terms to a MaltParser
 * service and attaching the returned parent links and syntactic functions to ElementoArvore nodes.
 * Plain text is first tagged by the injected AnaliseMorfologica. executarAnalizador then collects
 * one [parent, function] pair per term for all sentences, and analisar consumes those pairs in the
 * same term order, one sentence at a time. After each sentence's tree is built, heuristic passes
 * move determiners, prepositions and the elements after them under a verb, and substituirPai keeps
 * parent and child links in step.
 */
package br.com.dordalia.nlp.analisesintatica.analise.dp;

import br.com.dordalia.nlp.analisesintatica.analise.morfologica.AnalisadorMorfologicoFreeling;
import br.com.dordalia.nlp.analisesintatica.analise.morfologica.AnaliseMorfologica;
import br.com.dordalia.nlp.analisesintatica.analise.morfologica.config.ConfiguracaoFreeling;
import br.com.dordalia.nlp.analisesintatica.analise.morfologica.config.ConfiguracaoMaltParser;
import br.com.dordalia.nlp.analisesintatica.ferramentas.ServicoMaltParser;
import br.com.dordalia.nlp.analisesintatica.modelo.ElementoArvore;
import br.com.dordalia.nlp.analisesintatica.modelo.ElementoSentencial;
import br.com.dordalia.nlp.analisesintatica.modelo.Periodo;
import br.com.dordalia.nlp.analisesintatica.modelo.Termo;
import br.com.dordalia.nlp.analisesintatica.modelo.TextoAnalisado;
import br.com.dordalia.nlp.analisesintatica.postags.Preposicao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Parser de dependência utilizando a ferramenta MaltParser.
 */
public class ParserMaltParser extends ParserDependencia implements AnaliseSintatica {

	/** Analisador morfológico utilizado durante a análise sintática */
	AnaliseMorfologica analiseMorfologica;

	/** Serviço de análise sintática (Maltparser) */
	ServicoMaltParser servicoMaltParser;

	/**
	 * Construtor
	 * 
	 * @param configuracao
	 */
	public ParserMaltParser(ConfiguracaoMaltParser configuracao, AnaliseMorfologica analiseMorfologica) {
		// The language comes from the morphological analyser, so that analyser must be non-null
		// and both stages share one language.
		super(analiseMorfologica.getIdioma());

		servicoMaltParser = new ServicoMaltParser(configuracao);
		this.analiseMorfologica = analiseMorfologica;
	}

	/**
	 * Executa a análise sintática coletando seus termos e produzindo uma
	 * árvore de dependência.
	 * 
	 * @param texto
	 *            Texto da sentença em um idioma específico
	 * 
	 * @return Árvore de dependência
	 */
	public TextoAnalisado analisar(String texto) {
		// Tagging runs first, and the resulting TextoAnalisado supplies the Periodo and Termo
		// lists that the parsing pass reads.
		return analisar(analiseMorfologica.analisar(texto));
	}

	/**
	 * Executa a análise sintática coletando seus termos e produzindo uma
	 * árvore de dependência.
	 * 
	 * @param texto
	 *            Texto previamente analisado morfologicamente
	 * 
	 * @return Árvore de dependência
	 */
	public TextoAnalisado analisar(TextoAnalisado texto) {
		List<Periodo> periodos = new ArrayList<>();

		// Holds one pair per term across every sentence, in term order. cont below walks this list
		// without resetting between sentences, so the counts must line up or get throws
		// IndexOutOfBoundsException.
		List<String[]> linhas = executarAnalizador(texto.getPeriodos());

		// Holds the current sentence's nodes keyed by term sequence. It is cleared after each
		// sentence, so keys can repeat across sentences.
		Map<Integer, ElementoArvore> elementos = new HashMap<>();

		// cont indexes linhas across all sentences, seqArvore numbers sentences from 0, and inicio
		// counts the nodes of earlier sentences.
		int cont = 0;
		int seqArvore = 0;
		int inicio = 0;
		for (Periodo periodo : texto.getPeriodos()) {
			ElementoArvore elem;
			ElementoArvore elemPai;
			for (Termo termoGramatical : periodo.getTermos()) {
				elem = obterElementoArvore(termoGramatical.getSequencial(),
						elementos);
				elem.setTermoGramatical(termoGramatical);

				// A parent index below 1, such as the root's 0, yields null, so the root gets no
				// parent. Otherwise the parent node is created on demand if its term has not been
				// reached yet.
				elemPai = obterElementoArvore(
						Integer.parseInt(linhas.get(cont)[0]), elementos);
				if (elemPai != null) {
					elemPai.adicionarFilho(elem);
				}
				elem.setElementoPai(elemPai);
				elem.setFuncaoSintatica(converterFuncaoSintatica(linhas.get(cont)[1]));

				cont++;
			}

			// A verb left without dependants adopts the element right after it when that element
			// is a determiner. For example, a childless verb at 4 with a determiner at 5 becomes
			// that determiner's parent.
			ElementoArvore proximoElemento;
			for (Iterator<ElementoArvore> i = elementos.values().iterator(); i.hasNext();) {
				ElementoArvore elemento = i.next();
				if (elemento.ehVerbo() && elemento.getFilhos().isEmpty()) {
					proximoElemento = elementos.get(elemento.getSequencial() + 1);

					if (proximoElemento != null	&& proximoElemento.ehDeterminante()) {
						substituirPai(proximoElemento, elemento);
					}
				}
			}

			Periodo arvore = gerarPeriodo(seqArvore, inicio, elementos);
			corrigir(arvore);

			periodos.add(arvore);

			// Offsets the next sentence: after sentences of 7 and 5 nodes, the third starts at 12.
			inicio += elementos.size();

			elementos.clear();
			seqArvore++;
		}			

		return new TextoAnalisado(periodos, idioma);
	}
	
	/**
	 * Verifica se o elemento deve ser corrigido.
	 * 
	 * @param elemArvore
	 * @param periodo
	 * @return
	 */
	private boolean deveCorrigir(ElementoArvore elemArvore, Periodo periodo) {
		ElementoArvore pai = elemArvore.getElementoPai();
		ElementoArvore anterior = (ElementoArvore) periodo.getElementoSentencial(
						elemArvore.getSequencial() - 1);
		
		// True only when the element follows a punctuation mark and is not already attached to an
		// earlier verb, meaning its parent is missing, is not a verb, or comes later. Example: an
		// element at 6 after a comma at 5, with its parent at 9, returns true.
		if (!((pai == null || !pai.ehVerbo() || pai.getSequencial() > elemArvore.getSequencial())
				&& (anterior != null && anterior.ehPontuacao()))) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Corrige o parsing realizado verbos e preposições destacados de sua sequência original.
	 * 
	 * @param periodo
	 */
	private void corrigir(Periodo periodo) {
		// Remembers the first verb met unless a later main verb replaces it. Nothing is moved
		// until some verb has been seen.
		ElementoArvore verboPrincipal = null;

		for (Iterator<ElementoSentencial> iter = periodo.getElementosSentenciais().iterator(); iter.hasNext();) {
			ElementoArvore elem = (ElementoArvore) iter.next();
			
			if (verboPrincipal != null) {
				ElementoArvore elemCorrecao = null;
				// A preposition that deveCorrigir accepts goes under the verb. Otherwise, a
				// preposition hanging from another preposition is lifted to that preposition's
				// parent, when there is one.
				if (elem.ehPreposicao()) {
					if (deveCorrigir(elem, periodo)) {
						elemCorrecao = elem;
					} else if (elem.getElementoPai() != null && elem.getElementoPai().ehPreposicao()) {
						if (elem.getElementoPai().getElementoPai() != null) {
							substituirPai(elem, elem.getElementoPai().getElementoPai());
						}
					}
				} else if (elem.ehDeterminante() && deveCorrigir(elem, periodo)) {
					// For a determiner, it is the following element, not the determiner, that
					// moves under the verb. The lookup may return null, which the check below
					// skips.
					elemCorrecao = (ElementoArvore) periodo.getElementoSentencial(elem.getSequencial() + 1);
				}
				
				if (elemCorrecao != null) {
					substituirPai(elemCorrecao, verboPrincipal);
				}
			}
			
			// The verb is updated after the corrections, so an element is never reattached to
			// itself.
			if (elem.ehVerboPrincipal()) {
				verboPrincipal = elem;
			} else if (elem.ehVerbo() && verboPrincipal == null) {
				verboPrincipal = elem;
			}
		}

	}
	
	/**
	 * Substitui o pai do elemento na árvore de dependências.
	 * 
	 * @param elem
	 * @param novoPai
	 */
	private void substituirPai(ElementoArvore elem, ElementoArvore novoPai) {
		// Removes the node from the old parent's children before relinking it. novoPai must not be
		// null.
		ElementoArvore pai = elem.getElementoPai();
		if (pai != null) {
			pai.removerFilho(elem);
		}

		elem.setElementoPai(novoPai);
		novoPai.adicionarFilho(elem);
	}
	
	/**
	 * Realiza a análise sintática do texto por meio da ferramenta MaltParser.
	 * 
	 * @param periodos
	 * @return
	 */
	protected List<String[]> executarAnalizador(Collection<Periodo> periodos) {
		List<String[]> linhas = new ArrayList<>();
		List<String> linhasMaltParser = new ArrayList<>();
		
		for (Iterator<Periodo> iterPeriodo = periodos.iterator(); iterPeriodo.hasNext();) {
			List<Termo> termos = iterPeriodo.next().getTermos();
			
			int cont = 0;
			for (Iterator<Termo> iterElemento = termos.iterator(); iterElemento.hasNext();) {
				boolean contracao = false;
				// A term right after a contracted preposition is converted with the contracao flag
				// set to true. The first term of a sentence never is.
				if (cont > 0 && termos.get(cont -1).ehPreposicao()) {
					Preposicao preposicao = (Preposicao) termos.get(cont -1);
					contracao = preposicao.ehContracao();
				}					
				
				linhasMaltParser.add(servicoMaltParser.converterParaMaltParser(iterElemento.next(), contracao));
				cont++;
			}
			
			// Each sentence is parsed separately. A null result adds no pairs, which leaves linhas
			// short for analisar.
			String[] arvore = servicoMaltParser.analiseSintatica(
					linhasMaltParser.toArray(new String[linhasMaltParser.size()]));
			if (arvore != null) {
				// Each output line is tab-separated. For a line with more than 7 columns, the
				// parent index is column 6 and the function is column 7.
				for (String linhaArvore : arvore) {				
					String[] partes = linhaArvore.split("\t");
					
					// Com apenas 7 colunas o elemento é tratado como raiz (pai 0)
					if (partes.length == 7) {
						linhas.add(new String[] { "0", partes[6] });
					} else {
						linhas.add(new String[] { partes[6], partes[7] });
					}
				}
			}
			
			// Cleared so the next sentence's call receives only its own lines.
			linhasMaltParser.clear();
		}
		
		return linhas;
	}
	
	/**
	 * Demonstration entry point that builds a Freeling tagger and a MaltParser model from fixed
	 * local paths, parses one sample text and prints every element of each sentence.
	 */
	public static void main(String[] args) {
		ConfiguracaoFreeling configuracaoFreeling = new ConfiguracaoFreeling("/usr/local/share/freeling/", "pt");		
		AnaliseMorfologica analiseMorfologica = new AnalisadorMorfologicoFreeling(configuracaoFreeling);

		ConfiguracaoMaltParser configuracaoMaltParser = new ConfiguracaoMaltParser("/opt/knowledgebase/maltparser", "pt_br-liblinear.mco");
		ParserMaltParser maltParser = new ParserMaltParser(configuracaoMaltParser, analiseMorfologica);
		
		TextoAnalisado at = 
		maltParser.analisar("O humorista Rodrigo Vieira Emerenciano, o Mução, foi transferido na manhã desta sexta-feira, 29, para Recife, onde começaram as investigações da operação DirtyNet, que investiga o compartilhamento de arquivos pornográficos envolvendo crianças e adolescentes. Ainda hoje, o humorista deve seguir para o presídio Centro de Observação e Triagem Professor Everardo Luna (Cotel), de acordo com informações repassadas ao O POVO Online pela assessoria de comunicação da Superintendência da Polícia Federal de Pernambuco.");
		for (Periodo arvore : at.getPeriodos()) {
			for (ElementoSentencial elem : arvore.getElementosSentenciais()) {
				System.out.println(elem.toString());
			}
		}
	}
	
}
