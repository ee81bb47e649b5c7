/*
 * Models a determiner token, such as an article, demonstrative or possessive, that carries gender,
 * number, person and determiner type, each null until set. The constructor fixes the grammatical
 * class to DETERMINANTE and starts with the specifier flag off.
 */
package br.com.dordalia.nlp.analisesintatica.postags;

import br.com.dordalia.nlp.analisesintatica.analise.postagger.ClasseGramatical;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Genero;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Numero;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Pessoa;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.TipoDeterminante;
import br.com.dordalia.nlp.analisesintatica.modelo.Termo;

/**
 * Classe para o caso de determinantes (artigos, demonstrativos, possessivos...)
 */
public class Determinante extends Termo {

	Genero genero;
	Numero numero;
	Pessoa pessoa;
	TipoDeterminante tipoDeterminante;
	// caso seja usado como especificador (pronome independente)
	boolean especificador;

	public Determinante(){
		this.setClasseGramatical(ClasseGramatical.DETERMINANTE);
		// The field default is already false; callers mark independent use through
		// setEspecificador.
		this.especificador = false;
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

	public Pessoa getPessoa() {
		return pessoa;
	}

	public void setPessoa(Pessoa pessoa) {
		this.pessoa = pessoa;
	}

	public TipoDeterminante getTipoDeterminante() {
		return tipoDeterminante;
	}

	public void setTipoDeterminante(TipoDeterminante tipoDeterminante) {
		this.tipoDeterminante = tipoDeterminante;
	}

	/**
	 * Returns the flag set by setEspecificador, which is false unless a caller turned it on.
	 */
	public boolean ehEspecificador(){
		return this.especificador;
	}

	public void setEspecificador(boolean especificador){
		this.especificador = especificador;
	}
}
