/*
 * Represents a punctuation token with a flag, false by default, telling whether it marks a
 * sentence.
 */
package br.com.dordalia.nlp.analisesintatica.postags;

import br.com.dordalia.nlp.analisesintatica.analise.postagger.ClasseGramatical;
import br.com.dordalia.nlp.analisesintatica.modelo.Termo;

/**
 * Classe para o caso de pontuação
 */
public class Pontuacao extends Termo{
	
	Boolean sentenca;
	public Pontuacao(){
		this.setClasseGramatical(ClasseGramatical.PONTUACAO);
		this.sentenca = false;
	}
	
	/**
	 * Returns the stored flag; after setSentenca(null) it returns null.
	 */
	public Boolean defineSentenca(){		
		return this.sentenca;		
	}
	
	public void setSentenca(Boolean sentenca){
		this.sentenca = sentenca;
	}
}
