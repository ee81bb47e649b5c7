/*
 * Enumerates adverb kinds: negative, general, or INDETERMINADO.
 */
package br.com.dordalia.nlp.analisesintatica.caracteristicas;

public enum TipoAdverbio {
	NEGATIVO, GERAL, INDETERMINADO;
}
