/*
 * Declares an empty class with no fields or methods.
 */
package br.com.dordalia.nlp.analisesintatica.util;

public class SimilaridadeSintatica {
}
