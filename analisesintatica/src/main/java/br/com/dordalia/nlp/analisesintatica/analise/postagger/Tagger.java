/*
 * Contract for analysers that turn text into a TextoAnalisado and report their language code.
 */
package br.com.dordalia.nlp.analisesintatica.analise.postagger;

import br.com.dordalia.nlp.analisesintatica.modelo.TextoAnalisado;

public interface Tagger {

	public TextoAnalisado analisar(String texto);
	
	public String getIdioma();
}
