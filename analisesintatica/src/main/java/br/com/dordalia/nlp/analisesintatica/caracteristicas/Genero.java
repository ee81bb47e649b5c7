/*
 * Enumerates the grammatical genders, neuter included, a word can carry.
 */
package br.com.dordalia.nlp.analisesintatica.caracteristicas;

public enum Genero {
 MASCULINO, FEMININO, NEUTRO;
}
