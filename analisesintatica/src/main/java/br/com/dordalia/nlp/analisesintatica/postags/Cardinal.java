/*
 * Models a token tagged as a cardinal numeral: the constructor fixes its grammatical class to
 * CARDINAL, while gender and number stay null until a caller sets them.
 */
package br.com.dordalia.nlp.analisesintatica.postags;

import br.com.dordalia.nlp.analisesintatica.analise.postagger.ClasseGramatical;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Genero;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Numero;
import br.com.dordalia.nlp.analisesintatica.modelo.Termo;

/**
 * Classe para o caso do token de ser um numeral cardinal
 */
public class Cardinal extends Termo {

	Genero genero;
	Numero numero;

	public Cardinal(){
		this.setClasseGramatical(ClasseGramatical.CARDINAL);
	}

	public Genero getGenero() {
		return genero;
	}

	public void setGenero(Genero genero) {
		this.genero = genero;
	}

	public Numero getNumero() {
		return numero;
	}

	public void setNumero(Numero numero) {
		this.numero = numero;
	}
}
