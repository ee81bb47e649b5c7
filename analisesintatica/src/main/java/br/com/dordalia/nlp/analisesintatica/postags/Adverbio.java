/*
 * Represents an adverb token whose grammatical class is fixed to ADVERBIO at construction, with an
 * adverb type that stays null until set.
 */
package br.com.dordalia.nlp.analisesintatica.postags;

import br.com.dordalia.nlp.analisesintatica.analise.postagger.ClasseGramatical;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.TipoAdverbio;
import br.com.dordalia.nlp.analisesintatica.modelo.Termo;

/**
 * Classe para o caso de adverbios
 */
public class Adverbio extends Termo {

	TipoAdverbio tipo;
		
	public Adverbio(){
		this.setClasseGramatical(ClasseGramatical.ADVERBIO);
	}
	
	
	public TipoAdverbio getTipo() {
		return tipo;
	}

	public void setTipo(TipoAdverbio tipo) {
		this.tipo = tipo;
	}


	@Override
	public boolean equals(Object obj){
		
		// Requires a non-null argument, equal hash codes and agreement from Termo's own equals.
		if(obj != null && (this.hashCode()==obj.hashCode()) && super.equals(obj))
			return true;
		else
			return false;
	}
}
