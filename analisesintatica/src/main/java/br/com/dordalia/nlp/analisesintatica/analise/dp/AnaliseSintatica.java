package br.com.dordalia.nlp.analisesintatica.analise.dp;

import br.com.dordalia.nlp.analisesintatica.modelo.TextoAnalisado;

/**
 * Análise sintática de uma sentença. Elementos sequênciais de uma sentença
 * são acrescentados à uma árvore de dependências de acordo com suas relações.
 *
 */
public interface AnaliseSintatica {

    /**
     * Analisa o texto extraindo seus termos gramaticais e armazenando suas
     * relações sintáticas.
     * 
     * @param texto
     * @return
     */
    public TextoAnalisado analisar(String texto);

    /**
     * Analisa o texto previamente analisado morfologicamente extraindo seus 
     * termos gramaticais e armazenando suas relações sintáticas..
     *
     * @param texto
     * @return
     */
    public TextoAnalisado analisar(TextoAnalisado texto);
}
