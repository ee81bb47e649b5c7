/*
 * Enumerates pronoun kinds, such as personal, demonstrative, possessive and relative.
 */
package br.com.dordalia.nlp.analisesintatica.caracteristicas;

public enum TipoPronome {
 PESSOAL, DEMONSTRATIVO, POSSESSIVO, INDEFINIDO, INTERROGATIVO, RELATIVO, EXCLAMATIVO;
}
