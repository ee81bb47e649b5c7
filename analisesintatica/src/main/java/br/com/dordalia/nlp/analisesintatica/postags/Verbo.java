/*
 * Represents a verb token with mood, tense, person, number and gender, plus two Boolean flags for
 * main and modal use. The class is fixed to VERBO, every attribute and both flags start as null,
 * and equals puts a hash-code check ahead of Termo's.
 */
package br.com.dordalia.nlp.analisesintatica.postags;

import br.com.dordalia.nlp.analisesintatica.analise.postagger.ClasseGramatical;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Genero;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.ModoVerbal;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Numero;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Pessoa;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.TempoVerbal;
import br.com.dordalia.nlp.analisesintatica.modelo.Termo;

/**
 * Classe para o caso do token de ser um verbo.
 */
public class Verbo extends Termo {
	
	ModoVerbal modoVerbal;
	TempoVerbal tempoVerbal;
	Pessoa pessoa;
	Numero numero;
	Genero genero;
	/**
	 * Boxed and never initialised, so ehPrincipal returns null rather than false until
	 * setPrincipal runs.
	 */
	Boolean principal;
	/**
	 * Likewise null until setModal is called; unboxing it into a boolean before then throws
	 * NullPointerException.
	 */
	Boolean modal;
	
	public Verbo(){
		this.setClasseGramatical(ClasseGramatical.VERBO);
	}
	
	
	public Boolean getModal() {
		return modal;
	}


	public void setModal(Boolean modal) {
		this.modal = modal;
	}


	public ModoVerbal getModoVerbal() {
		return modoVerbal;
	}

	public void setModoVerbal(ModoVerbal modoVerbal) {
		this.modoVerbal = modoVerbal;
	}

	public TempoVerbal getTempoVerbal() {
		return tempoVerbal;
	}

	public void setTempoVerbal(TempoVerbal tempoVerbal) {
		this.tempoVerbal = tempoVerbal;
	}

	public Pessoa getPessoa() {
		return pessoa;
	}

	public void setPessoa(Pessoa pessoa) {
		this.pessoa = pessoa;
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

	/**
	 * Verifica se o verbo é principal.
	 * @return
	 */
		
	public Boolean ehPrincipal() {
		return principal;
	}

	public void setPrincipal(Boolean principal) {
		this.principal = principal;
	}	

	@Override
	public boolean equals(Object obj){
		
		// A null argument or a different hash code ends the test before Termo's equals is
		// consulted.
		if(obj != null && (this.hashCode()==obj.hashCode()) && super.equals(obj))
			return true;
		else
			return false;
	}

}
