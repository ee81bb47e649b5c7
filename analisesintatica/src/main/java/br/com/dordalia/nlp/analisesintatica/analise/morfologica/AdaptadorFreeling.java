/*
 * Maps a word, its canonical form and a tag to a grammatical Termo.
 */
package br.com.dordalia.nlp.analisesintatica.analise.morfologica;

import br.com.dordalia.nlp.analisesintatica.modelo.Termo;

public interface AdaptadorFreeling {
    Termo obterTermoGramatical(String palavra, String formaCanonica, String classificacao);
}
