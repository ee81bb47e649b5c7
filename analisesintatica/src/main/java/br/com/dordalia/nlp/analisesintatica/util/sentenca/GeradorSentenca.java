/*
 * Turns a dependency-parsed period into simple subject, verb and complement sentences.
 * gerarSentencas walks each verbal element and builds three things for it: the subject words from
 * gerarTermoNominal, one verb group per following preposition from gerarTermoVerbal, and the
 * complement heads tied to those groups from getPredicados. It then widens each head through
 * obterDescendentesNominais and builds one Sentenca per head, or one per verb group when no head
 * is found. Positions of verbs already used inside a complement are remembered so they do not
 * start sentences of their own. main runs the whole chain on a sample text.
 */
package br.com.dordalia.nlp.analisesintatica.util.sentenca;

import br.com.dordalia.nlp.analisesintatica.analise.dp.ParserDependencia;
import br.com.dordalia.nlp.analisesintatica.analise.dp.ParserMaltParser;
import br.com.dordalia.nlp.analisesintatica.analise.morfologica.AnalisadorMorfologicoFreeling;
import br.com.dordalia.nlp.analisesintatica.analise.morfologica.AnaliseMorfologica;
import br.com.dordalia.nlp.analisesintatica.analise.morfologica.config.ConfiguracaoFreeling;
import br.com.dordalia.nlp.analisesintatica.analise.morfologica.config.ConfiguracaoMaltParser;
import br.com.dordalia.nlp.analisesintatica.modelo.ElementoArvore;
import br.com.dordalia.nlp.analisesintatica.modelo.ElementoSentencial;
import br.com.dordalia.nlp.analisesintatica.modelo.Periodo;
import br.com.dordalia.nlp.analisesintatica.modelo.TextoAnalisado;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GeradorSentenca {

    /**
     * Sentences come out in the order their verbs appear in the period, but the sentences of one
     * verb follow the HashMap iteration order of its predicate heads, not word order. Every
     * element is cast to ElementoArvore, so the period must hold only tree elements.
     */
    public List<Sentenca> gerarSentencas(Periodo periodo) {
        List<Sentenca> sentencas = new ArrayList<Sentenca>();
        // Positions of verbal elements already placed inside a complement; such a verb is skipped
        // when the loop reaches it, so its words are not emitted again as a separate sentence.
        Set<Integer> verbosGerados = new HashSet<Integer>();
        for (ElementoSentencial elemSentencial : periodo.getElementosSentenciais()) {
            ElementoArvore elem = (ElementoArvore) elemSentencial;
            if (elem.ehElementoVerbal() && !verbosGerados.contains(elem.getSequencial())) {
                List<ElementoArvore> termoNominal = gerarTermoNominal(elem);
                List<List<ElementoArvore>> termosVerbais = gerarTermoVerbal(elem);
                Map<ElementoArvore, List<ElementoArvore>> predicados = getPredicados(termosVerbais);
                if (!predicados.isEmpty()) {
                    for (ElementoArvore predicado : predicados.keySet()) {
                        List<ElementoArvore> elemsPredicado = new ArrayList<ElementoArvore>();
                        elemsPredicado.add(predicado);
                        // Nominal descendants of the head flagged ehConjunto become extra heads
                        // that share the same verb group and subject, each yielding its own
                        // sentence.
                        for (ElementoArvore candidatoPredicado : obterDescendentesNominais(predicado)) {
                            if (candidatoPredicado.ehConjunto()) {
                                elemsPredicado.add(candidatoPredicado);
                            }
                        }
                        for (ElementoArvore elemPredicado : elemsPredicado) {
                            List<ElementoArvore> termoPredicado = new ArrayList<ElementoArvore>();
                            termoPredicado.add(elemPredicado);
                            if (elemPredicado.ehElementoVerbal()) {
                                // Recorded here so that a verb used as a complement head is not
                                // treated as a main verb later in the loop.
                                verbosGerados.add(elemPredicado.getSequencial());
                            }
                            for (ElementoArvore descendente : obterDescendentesNominais(elemPredicado)) {
                                // Keeps descendants of the listed categories; a verbal descendant
                                // passes only when its parent is a preposition, which matches the
                                // walk in obterDescendentesNominais.
                                if ((descendente.ehComplemento() || descendente.ehArtigo() 
                                        || descendente.ehPreposicao() || descendente.ehAdjetivo() 
                                        || descendente.ehCardinal() || descendente.ehArgumentoPreposicional()
                                        || descendente.ehDependenciaNominal() || descendente.ehDependenciaAdverbial()) 
                                        && (!descendente.ehElementoVerbal() || (descendente.ehElementoVerbal() && descendente.getElementoPai().ehPreposicao()))) {
                                    termoPredicado.add(descendente);
                                }
                            }
                            // The same subject list object is shared by every sentence of this
                            // verb, and ParteSentenca sorts it in place each time.
                            Sentenca sentenca = new Sentenca(predicados.get(predicado), termoNominal, termoPredicado);
                            sentencas.add(sentenca);
                        }
                    }
                } else {
                    // With no complement head, each verb group becomes a sentence without a
                    // complement, so two trailing prepositions that govern nothing yield two
                    // sentences.
                    for (List<ElementoArvore> termoVerbal : termosVerbais) {
                        Sentenca sentenca = new Sentenca(termoVerbal, termoNominal);
                        sentencas.add(sentenca);
                    }
                }
            }
        }
        return sentencas;
    }

    /**
     * Maps each complement head to the verb words it belongs to. Each group is sorted by position,
     * and its verb is the last ehVerboPrincipal element, or the first element when none qualifies.
     * A trailing preposition maps its nominal children to the whole group, preposition included.
     * The verb maps its non-preposition complement children to the group's verb words only.
     */
    private Map<ElementoArvore, List<ElementoArvore>> getPredicados(List<List<ElementoArvore>> termos) {
        Map<ElementoArvore, List<ElementoArvore>> elementos = new HashMap<ElementoArvore, List<ElementoArvore>>();
        // Positions already handled; gerarTermoVerbal repeats the same verb in every group, so the
        // verb's own complements are added only for the first group.
        Set<Integer> gerados = new HashSet<Integer>();
        for (List<ElementoArvore> termo : termos) {
            List<ElementoArvore> termoOrdenado = ElementoArvore.getElementosOrdenados(termo);
            // Groups from gerarTermoVerbal always start with the verb, so the list is never empty
            // here.
            ElementoArvore ultimoTermo = termoOrdenado.get(termoOrdenado.size() - 1);
            ElementoArvore preposicao = ultimoTermo.ehPreposicao() ? ultimoTermo : null;
            ElementoArvore verbo = null;
            for (ElementoArvore elem : termoOrdenado) {
                if (elem.ehVerboPrincipal()) {
                    verbo = elem;
                }
            }
            if (verbo == null) {
                verbo = termoOrdenado.get(0);
            }
            // Example: groups [5,6,8] and [5,6,12] with verb 5; the first maps the children of 8
            // and the complements of 5, while the second adds only the children of 12, because 5
            // is already in gerados.
            if ((preposicao != null) && (!gerados.contains(preposicao.getSequencial()))) {
                for (ElementoArvore filho : preposicao.getFilhos()) {
                    if (filho.ehNominal()) {
                        elementos.put(filho, termoOrdenado);
                    }
                }
            }
            if (!gerados.contains(verbo.getSequencial())) {
                List<ElementoArvore> termoVerbal = new ArrayList<ElementoArvore>();
                for (ElementoArvore elem : termoOrdenado) {
                    if (elem.ehVerbo()) {
                        termoVerbal.add(elem);
                    }
                }
                for (ElementoArvore filho : verbo.getFilhos()) {
                    if (filho.ehComplemento() && !filho.ehPreposicao()) {
                        elementos.put(filho, termoVerbal);
                    }
                }
            }
            gerados.add(verbo.getSequencial());
            if (preposicao != null) {
                gerados.add(preposicao.getSequencial());
            }
        }
        return elementos;
    }

    /**
     * Builds the verb group: the verb plus any verbal child at the very next position. Each
     * preposition child after the verb gets its own copy of the group with the preposition
     * appended, and the bare group is returned only when there is no such preposition. Example:
     * verb 5 with children 6 (verbal), 3 and 8 (prepositions) gives [[5,6,8]]; preposition 3 is
     * ignored because it precedes the verb.
     */
    private List<List<ElementoArvore>> gerarTermoVerbal(ElementoArvore verbo) {
        List<List<ElementoArvore>> termosVerbal = new ArrayList<List<ElementoArvore>>();
        List<ElementoArvore> termoVerbal = new ArrayList<ElementoArvore>();
        termoVerbal.add(verbo);
        boolean contemPreposicao = false;
        for (ElementoArvore filho : verbo.getFilhos()) {
            if (filho.ehElementoVerbal() && filho.getSequencial().equals(verbo.getSequencial() + 1)) {
                termoVerbal.add(filho);
            } else if (filho.ehPreposicao() && filho.getSequencial() > verbo.getSequencial()) {
                // The copy is taken at this point, so an adjacent verbal child visited after this
                // preposition is missing from this group.
                List<ElementoArvore> termo = new ArrayList<ElementoArvore>(termoVerbal);
                termo.add(filho);
                termosVerbal.add(termo);
                contemPreposicao = true;
            }
        }
        if (!contemPreposicao) {
            termosVerbal.add(termoVerbal);
        }
        return termosVerbal;
    }

    /**
     * Collects subject words: each non-verbal child flagged ehSujeito, together with its article,
     * adjective, conjunction and prepositional descendants. The list is not sorted here;
     * ParteSentenca orders it by position.
     */
    private List<ElementoArvore> gerarTermoNominal(ElementoArvore verbo) {
        List<ElementoArvore> termoNominal = new ArrayList<ElementoArvore>();
        for (ElementoArvore filho : verbo.getFilhos()) {
            if (!filho.ehElementoVerbal() && filho.ehSujeito()) {
                termoNominal.add(filho);
                for (ElementoArvore descendente : obterDescendentesNominais(filho)) {
                    if (descendente.ehArtigo() 
                            || descendente.ehDependenciaNominal() || descendente.ehAdjetivo()
                            || descendente.ehConjuncao() || descendente.ehArgumentoPreposicional()
                            || descendente.ehAdjuntoPreposicional()) {
                        termoNominal.add(descendente);
                    }
                }
            }
        }
        // A verb hanging under a non-verbal prepositional argument, direct object or apposition
        // also takes that parent into its subject; a root verb has no parent and skips this.
        ElementoArvore paiVerbo = verbo.getElementoPai();
        if (paiVerbo != null) {
            if (!paiVerbo.ehElementoVerbal() && 
                    (paiVerbo.ehArgumentoPreposicional() 
                    || paiVerbo.ehObjetoDireto() || paiVerbo.ehAposicao())) {
                termoNominal.add(paiVerbo);
            }
        }
        return termoNominal;
    }

    /**
     * Starts the walk using the element itself as the stop marker.
     */
    private List<ElementoArvore> obterDescendentesNominais(ElementoArvore elem) {
        return obterDescendentesNominais(elem, elem);
    }

    /**
     * Depth-first, pre-order list of descendants; verbal children and their subtrees are skipped
     * unless the current element is a preposition. A null element yields an empty list.
     */
    private List<ElementoArvore> obterDescendentesNominais(ElementoArvore elem, ElementoArvore primeiroPai) {
        List<ElementoArvore> elems = new ArrayList<ElementoArvore>();
        if (elem != null) {
            for (ElementoArvore filho : elem.getFilhos()) {
                // Reaching a child at the start element's position means the walk looped back;
                // this level returns empty, dropping the siblings it had gathered, which ends the
                // recursion.
                if (filho.getSequencial().equals(primeiroPai.getSequencial())) {
                    return new ArrayList<ElementoArvore>();
                }
                if (!filho.ehElementoVerbal() 
                        || (filho.ehElementoVerbal() && elem.ehPreposicao())) {
                    elems.add(filho);
                    elems.addAll(obterDescendentesNominais(filho, primeiroPai));
                }
            }
            return elems;
        }
        return elems;
    }

    /**
     * Demo: configures the morphological analyser and the dependency parser from local model
     * directories, parses a Portuguese sample text and prints the sentences generated for each
     * period.
     */
    public static void main(String[] args) {
        ConfiguracaoFreeling configuracaoFreeling = new ConfiguracaoFreeling("/usr/local/share/freeling", "pt");
        AnaliseMorfologica analiseMorfologica = new AnalisadorMorfologicoFreeling(configuracaoFreeling);
        ConfiguracaoMaltParser configuracaoMaltParser = new ConfiguracaoMaltParser("/opt/knowledgebase/maltparser", "pt_br-liblinear.mco");
        ParserDependencia parserDependencia = new ParserMaltParser(configuracaoMaltParser, analiseMorfologica);
        TextoAnalisado textoAnalisado = parserDependencia.analisar("A taxa de cheques sem fundos atingiu, no primeiro semestre, o maior patamar para o período dos últimos três anos, ao ficar em 2,07% do total de documentos compensados. "
                + "O percentual só ficou abaixo do apurado em 2009, quando o índice ficou em 2,3%, de acordo com o Indicador Serasa Experian de Cheques Sem Fundos.\n\n"
                + "No último mês de junho, o total de documentos compensados pelas instituições financeiras atingiu 72,4 milhões, dos quais 2,02% não tinham fundos. Em maio, o volume compensado ficou em 78,9 milhões, com 2,2% de devoluções, e, em junho do ano passado, em 83,7 milhões, com 1,93% de cheques sem fundo.\n\n"
                + "Roraima foi o estado que apresentou o maior índice de cheques devolvidos no primeiro semestre, 15%. Em sentido oposto, São Paulo teve a menor taxa, 1,54%.\n\n"
                + "O economista Carlos Henrique de Almeida, da Serasa Experian, explicou que a movimentação de cheques sem fundos reflete a situação de endividamento da população e está associada um tipo de comportamento do consumidor para driblar o orçamento mais apertado. “O consumidor gastou muito e, para poupar o limite do cartão de crédito, muitas vezes ele recorre aos cheques pré-datados.”\n\n"
                + "Na avaliação de Almeida, o critério adotado pelo mercado financeiro na concessão de crédito destoa do ideal para manter as finanças pessoais mais saudáveis. O economista lembrou que as instituições levam em conta o comprometimento de 30% da renda, o que, para ele, é um percentual alto. Almeida destacou ainda que alguns consumidores fazem várias operações sem a devida cautela sobre o comprometimento da renda.\n\n"
                + "Essas distorções de cálculos, na opinião dele, devem ser corrigidas por meio da regulamentação do Cadastro Positivo.");
        GeradorSentenca geradorSentenca = new GeradorSentenca();
        for (Periodo periodo : textoAnalisado.getPeriodos()) {
            List<Sentenca> sentencas = geradorSentenca.gerarSentencas(periodo);
            for (Sentenca sentenca : sentencas) {
                System.out.println(sentenca.getTexto());
            }
        }
    }
}
