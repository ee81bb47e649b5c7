/*
 * Shared view of a sentence element: its sequence, text and canonical form.
 */
package br.com.dordalia.nlp.analisesintatica.modelo;

public interface ElementoSentencial {

	Integer getSequencial();
	
	String getTexto();
	
	String getFormaCanonica();
	
}
