/*
 * Enumerates whether a conjunction is coordinating or subordinating.
 */
package br.com.dordalia.nlp.analisesintatica.caracteristicas;

public enum TipoConjuncao {
	COORDENADA, SUBORDINADA;
}
