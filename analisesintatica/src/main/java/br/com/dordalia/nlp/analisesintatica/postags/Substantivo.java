/*
 * Represents a noun token; the constructor flag chooses between NOME_PROPRIO and SUBSTANTIVO as
 * its class. ehNomeProprio answers by reading that class back, so a later change of class also
 * changes its answer. Gender, person and number are null until set.
 */
package br.com.dordalia.nlp.analisesintatica.postags;

import br.com.dordalia.nlp.analisesintatica.analise.postagger.ClasseGramatical;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Genero;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Numero;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Pessoa;
import br.com.dordalia.nlp.analisesintatica.modelo.Termo;

/**
 * Classe para o caso do token de ser um substantivo
 */
public class Substantivo extends Termo{
	
	Genero genero;
	Pessoa pessoa;
	Numero numero;
		
	// caso seja um nome próprio será setado como verdadeiro
	public Substantivo(boolean nomeProprio){
		// For example, new Substantivo(true) yields NOME_PROPRIO, and ehNomeProprio then returns
		// true.
		ClasseGramatical classe = (nomeProprio) ? ClasseGramatical.NOME_PROPRIO : ClasseGramatical.SUBSTANTIVO;
		this.setClasseGramatical(classe);
	}	
	
	public Genero getGenero() {
		return genero;
	}

	public void setGenero(Genero genero) {
		this.genero = genero;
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
	
	@Override
	public Boolean ehNomeProprio(){
		if(this.getClasseGramatical()==ClasseGramatical.NOME_PROPRIO)
			return true;
		else
			return false;
	}
	
	@Override
	public boolean equals(Object obj){
		
		// True only for a non-null object with the same hash code that Termo's equals also
		// accepts.
		if(obj != null && (this.hashCode()==obj.hashCode()) && super.equals(obj))
			return true;
		else
			return false;
	}
}
