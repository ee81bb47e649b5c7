/*
 * Enumerates grammatical number, with an invariable option beside singular and plural.
 */
package br.com.dordalia.nlp.analisesintatica.caracteristicas;

public enum Numero {
 SINGULAR, PLURAL, INVARIAVEL;
}
