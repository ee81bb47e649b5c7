/*
 * Holds a link between two phrases, a role string and a determiner. The determiner can be replaced
 * after construction. toString prints it as "subject [role determiner] predicate".
 */
package br.com.dordalia.nlp.analisesintatica.frase;

public class RelacaoFrase {
	private Frase sujeito;
	private Frase predicado;
	private String papel;
	private String determinante;
	
	public RelacaoFrase(Frase sujeito, String papel, String determinante, Frase predicado) {
		this.sujeito = sujeito;
		this.papel = papel;
		this.predicado = predicado;
		this.determinante = determinante;
	}
	
	public Frase getSujeito() {
		return sujeito;
	}

	public Frase getPredicado() {
		return predicado;
	}
	
	public String getPapel() {
		return papel;
	}
	
	public String getDeterminante() {
		return determinante;
	}
	
	public void setDeterminante(String determinante) {
		this.determinante = determinante;
	}
	
	@Override
	public String toString() {
		return sujeito.getTexto() + " [" + papel + " " + determinante + "] " + predicado.getTexto();
	}
	
}
