/*
 * Enumerates verb moods, with infinitive, gerund and participle forms included.
 */
package br.com.dordalia.nlp.analisesintatica.caracteristicas;

public enum ModoVerbal {
 INDICATIVO, SUBJUNTIVO, IMPERATIVO, INFINITIVO, GERUNDIO, PARTICIPIO;
}
