/*
 * Enumerates grammatical person, with INFLEXIONADA beside the three persons.
 */
package br.com.dordalia.nlp.analisesintatica.caracteristicas;

public enum Pessoa {
 PRIMEIRA, SEGUNDA, TERCEIRA, INFLEXIONADA;
}
