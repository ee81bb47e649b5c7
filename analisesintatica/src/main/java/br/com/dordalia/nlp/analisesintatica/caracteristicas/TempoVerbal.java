/*
 * Enumerates verb tenses, from present through pluperfect to both futures.
 */
package br.com.dordalia.nlp.analisesintatica.caracteristicas;

public enum TempoVerbal {
 PRESENTE, 
 PRETERITO_IMPERFEITO, 
 PRETERITO_PERFEITO, 
 PRETERITO_MQP, 
 FUTURO_PRESENTE, 
 FUTURO_PRETERITO, 
 INDETERMINADO;
}
