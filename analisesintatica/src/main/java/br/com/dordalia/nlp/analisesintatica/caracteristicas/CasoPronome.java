/*
 * Enumerates the grammatical cases that can be recorded for a pronoun.
 */
package br.com.dordalia.nlp.analisesintatica.caracteristicas;

public enum CasoPronome {
 NOMINATIVO, ACUSATIVO, DATIVO, OBLIQUO;
}
