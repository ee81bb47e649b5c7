/*
 * Enumerates the two degree markers for words: augmentative and diminutive.
 */
package br.com.dordalia.nlp.analisesintatica.caracteristicas;

public enum Grau {
 AUMENTATIVO, DIMINUTIVO;
}
