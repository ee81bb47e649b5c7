/*
 * Represents a conjunction token: the class is set to CONJUNCAO on construction, and the
 * conjunction type is null until setTipoConjuncao is called.
 */
package br.com.dordalia.nlp.analisesintatica.postags;

import br.com.dordalia.nlp.analisesintatica.analise.postagger.ClasseGramatical;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.TipoConjuncao;
import br.com.dordalia.nlp.analisesintatica.modelo.Termo;

/**
 * Classe para o caso de Conjuncao
 */
public class Conjuncao extends Termo {

	TipoConjuncao tipoConjuncao;
	
	public Conjuncao(){
		this.setClasseGramatical(ClasseGramatical.CONJUNCAO);
	}
	
	public TipoConjuncao getTipoConjuncao() {
		return tipoConjuncao;
	}

	public void setTipoConjuncao(TipoConjuncao tipoConjuncao) {
		this.tipoConjuncao = tipoConjuncao;
	}

	@Override
	public boolean equals(Object obj){
		
		// Matches only when obj is non-null, the hash codes are equal and the inherited equals
		// also returns true.
		if(obj != null && (this.hashCode()==obj.hashCode()) && super.equals(obj))
			return true;
		else
			return false;
	}
	
}
