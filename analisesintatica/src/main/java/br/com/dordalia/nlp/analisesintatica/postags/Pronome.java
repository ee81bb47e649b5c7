/*
 * Represents a pronoun token carrying case, person, gender, number and pronoun type, each null
 * until its setter runs, plus an independence flag. The class is fixed to PRONOME on construction,
 * and equals puts a hash-code check in front of Termo's comparison.
 */
package br.com.dordalia.nlp.analisesintatica.postags;

import br.com.dordalia.nlp.analisesintatica.analise.postagger.ClasseGramatical;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.CasoPronome;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Genero;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Numero;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Pessoa;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.TipoPronome;
import br.com.dordalia.nlp.analisesintatica.modelo.Termo;

/**
 * Classe para o caso de pronomes
 */
public class Pronome extends Termo{
	
	/**
	 * The morphological attributes below are plain enum references with no defaults, so callers
	 * must check for null before using them.
	 */
	CasoPronome casoPronome;
	Pessoa pessoa;
	Genero genero;
	Numero numero;
	TipoPronome tipoPronome;	
	/**
	 * Primitive flag, so it is false before setIndependente is called and can never be null.
	 */
	boolean independente;
	
	
	public Pronome(){
		this.setClasseGramatical(ClasseGramatical.PRONOME);
		this.independente = false;
	}

	public TipoPronome getTipoPronome() {
		return tipoPronome;
	}

	public void setTipoPronome(TipoPronome tipoPronome) {
		this.tipoPronome = tipoPronome;
	}

	public CasoPronome getCasoPronome() {
		return casoPronome;
	}

	public void setCasoPronome(CasoPronome casoPronome) {
		this.casoPronome = casoPronome;
	}

	public Pessoa getPessoa() {
		return pessoa;
	}

	public void setPessoa(Pessoa pessoa) {
		this.pessoa = pessoa;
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
	
	@Override
	public boolean equals(Object obj){
		
		// Returns false at once on null or differing hash codes, before delegating to Termo's
		// equals.
		if(obj != null && (this.hashCode()==obj.hashCode()) && super.equals(obj))
			return true;
		else
			return false;
	}
	
	public boolean ehIndependente(){
		return this.independente;
	}
	
	public void setIndependente(boolean independente){
		this.independente = independente;
	}
}
