/*
 * Represents a preposition token with a contraction flag that starts as false and is read through
 * ehContracao.
 */
package br.com.dordalia.nlp.analisesintatica.postags;

import br.com.dordalia.nlp.analisesintatica.analise.postagger.ClasseGramatical;
import br.com.dordalia.nlp.analisesintatica.modelo.Termo;

/**
 * Classe para o caso e caracterização de Preposição
 */
public class Preposicao extends Termo{

	Boolean contracao;
	
	public Preposicao(){
		this.setClasseGramatical(ClasseGramatical.PREPOSICAO);
		this.contracao = false;
	}
	
	@Override
	public boolean equals(Object obj){
		
		// Same test as the other tags: non-null, equal hash codes, then Termo's equals.
		if(obj != null && (this.hashCode()==obj.hashCode()) && super.equals(obj))
			return true;
		else
			return false;
	}
	
	public Boolean ehContracao(){
		return this.contracao;
	}
	
	public void setContracao(Boolean contracao){
		this.contracao = contracao;
	}
}
