/*
 * Represents one token of an analysed sentence: its surface text, lemma (formaCanonica),
 * grammatical class, sequence number and start/end offsets. Most eh* predicates just compare the
 * class with one ClasseGramatical constant. ehSubstantivo and ehNominal combine several classes.
 * ehArtigo and ehPontuacao(Character) also read the lemma, so they need formaCanonica to be set
 * for determiners and punctuation.
 */
package br.com.dordalia.nlp.analisesintatica.modelo;

import br.com.dordalia.nlp.analisesintatica.analise.postagger.ClasseGramatical;

public class Termo implements ElementoSentencial {

	private ClasseGramatical classeGramatical;
	private Integer sequencial;
	private String texto;
	private String formaCanonica;
	private int inicio;
	private int fim;
	
	/**
	 * Defaults the class to NA, so every class predicate returns false until a subclass or package
	 * class calls setClasseGramatical.
	 */
	public Termo() {
		this(ClasseGramatical.NA);
	}
	
	public Termo(ClasseGramatical classe) {
		this.classeGramatical = classe;
	}
	
	/**
	 * inicio and fim stay 0 until setIndices is called.
	 */
	public Termo(ClasseGramatical classe, Integer sequencial, String texto, String formaCanonica) {
		this.classeGramatical = classe;
		this.sequencial = sequencial;
		this.texto = texto;
		this.formaCanonica = formaCanonica;
	}

	public Integer getSequencial() {
		return sequencial;
	}

	public void setSequencial(Integer sequencial) {
		this.sequencial = sequencial;
	}

	public String getFormaCanonica() {
		return formaCanonica;
	}

	public void setFormaCanonica(String formaCanonica) {
		this.formaCanonica = formaCanonica;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}
	
	public void setIndices(int inicio, int fim) {
		this.inicio = inicio;
		this.fim = fim;
	}
	
	public int getInicio() {
		return this.inicio;
	}
	
	public int getFim() {
		return this.fim;
	}
	
	public Boolean ehVerbo() {
		if (classeGramatical == ClasseGramatical.VERBO) {
			return true;
		} else {
			return false;
		}
	}
	
	public Boolean ehPreposicao() {
		if (classeGramatical == ClasseGramatical.PREPOSICAO) {
			return true;
		} else {
			return false;
		}
	}
	
	public Boolean ehArtigo() {
		// String.matches tests the whole lemma, so only exactly "um" or "o" qualify; "os" fails.
		// The short-circuit && means the lemma is read only for determiners.
		if (ehDeterminante() && getFormaCanonica().matches("um|o")) {
			return true;
		} else {
			return false;
		}
	}
	
	public Boolean ehDeterminante() {
		if (classeGramatical == ClasseGramatical.DETERMINANTE) {
			return true;
		} else {
			return false;
		}
	}
	
	public Boolean ehAdjetivo() {
		if (classeGramatical == ClasseGramatical.ADJETIVO) {
			return true;
		} else {
			return false;
		}
	}

	public Boolean ehOrdinal() {
		if (classeGramatical == ClasseGramatical.ORDINAL) {
			return true;
		} else {
			return false;
		}
	}
	
	public Boolean ehConjuncao() {
		if (classeGramatical == ClasseGramatical.CONJUNCAO) {
			return true;
		} else {
			return false;
		}
	}
	
	public Boolean ehNomeProprio() {
		if (classeGramatical == ClasseGramatical.NOME_PROPRIO) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Unlike ehSubstantivoComum, this also accepts proper nouns.
	 */
	public Boolean ehSubstantivo() {
		if (ehSubstantivoComum() || ehNomeProprio()) {
			return true;
		} else {
			return false;
		}
	}
	
	public Boolean ehSubstantivoComum() {
		if (classeGramatical == ClasseGramatical.SUBSTANTIVO) {
			return true;
		} else {
			return false;
		}
	}
	
	public Boolean ehAdverbio() {
		if (classeGramatical == ClasseGramatical.ADVERBIO) {
			return true;
		} else {
			return false;
		}
	}
	
	public Boolean ehPontuacao() {
		if (classeGramatical == ClasseGramatical.PONTUACAO) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Compares the lemma, not the surface text, with the character. For example, ehPontuacao('(')
	 * is true only for a punctuation token whose lemma is "(".
	 */
	public Boolean ehPontuacao(Character pontuacao) {
		if (ehPontuacao()) {
			return getFormaCanonica().equals(pontuacao.toString());
		} else {
			return false;
		}
	}
	
	public Boolean ehCardinal() {
		if (classeGramatical == ClasseGramatical.CARDINAL) return true;
		else return false;
	}
	
	/**
	 * Nominal here means common noun, proper noun, adjective or cardinal; ordinals and determiners
	 * are excluded.
	 */
	public Boolean ehNominal() {
		if (ehSubstantivo() || ehAdjetivo() || ehCardinal()) return true;
		else return false;
	}
	
	public boolean ehInterjeicao() {
		if (classeGramatical == ClasseGramatical.INTERJEICAO) return true;
		else return false;
	}
	
	public Boolean ehData() {
		if (classeGramatical == ClasseGramatical.DATA) return true;
		else return false;
	}

	public ClasseGramatical getClasseGramatical() {
		return classeGramatical;
	}

	/**
	 * Protected, so only subclasses and classes in this package can reclassify a token after
	 * construction.
	 */
	protected void setClasseGramatical(ClasseGramatical classe) {
		this.classeGramatical = classe;
	}
	
	/**
	 * One tab-separated line: sequence, text, lemma, class; null sequence, text or lemma print as
	 * "null".
	 */
	public String toString(){
		return sequencial + "\t" + texto + "\t" + formaCanonica + "\t" + classeGramatical.toString();
	}
	
}
