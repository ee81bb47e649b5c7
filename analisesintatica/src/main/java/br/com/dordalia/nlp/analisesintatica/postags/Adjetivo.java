/*
 * Represents an adjective token: the constructor flag picks ORDINAL or ADJETIVO as its grammatical
 * class, and ehOrdinal reads that class back. Gender and number are stored for later use.
 */
package br.com.dordalia.nlp.analisesintatica.postags;

import br.com.dordalia.nlp.analisesintatica.analise.postagger.ClasseGramatical;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Genero;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Numero;
import br.com.dordalia.nlp.analisesintatica.modelo.Termo;

/**
 * Classe para o caso do token de ser um adjetivo
 */
public class Adjetivo extends Termo {

	Genero genero;
	Numero numero;
	
	// caso seja ordinal será setado como verdadeiro
	public Adjetivo(boolean ordinal){
		// With true the class is ORDINAL, with false ADJETIVO; no third value can result here.
		ClasseGramatical classe = ordinal ? ClasseGramatical.ORDINAL : ClasseGramatical.ADJETIVO;
		this.setClasseGramatical(classe);
	}

	public Numero getNumero() {
		return numero;
	}

	public void setNumero(Numero numero) {
		this.numero = numero;
	}

	public Genero getGenero() {
		return genero;
	}

	public void setGenero(Genero genero) {
		this.genero = genero;
	}

	@Override
	public Boolean ehOrdinal(){
		if(this.getClasseGramatical()==ClasseGramatical.ORDINAL)
			return true;
		else
			return false;
	}
	 
	@Override
	public boolean equals(Object obj){
		
		// True only for a non-null object whose hash code matches this one and that Termo's equals
		// also accepts.
		if(obj != null && (this.hashCode()==obj.hashCode()) && super.equals(obj))
			return true;
		else
			return false;
	}

	

	
}
