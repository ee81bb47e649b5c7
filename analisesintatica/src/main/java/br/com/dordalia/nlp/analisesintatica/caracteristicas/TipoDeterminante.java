/*
 * Enumerates determiner kinds, such as definite, indefinite, demonstrative and possessive.
 */
package br.com.dordalia.nlp.analisesintatica.caracteristicas;

public enum TipoDeterminante {
 INDEFINIDO, DEFINIDO, DEMONSTRATIVO, POSSESSIVO, INTERROGATIVO, EXCLAMATIVO, RELATIVO;
}
