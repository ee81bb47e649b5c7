/*
 * Base for extractors that turn raw text into a TextoProcessado; getRadical stems words with the
 * Orengo stemmer, which is only set up for language "pt".
 */
package br.com.dordalia.nlp.analisesintatica.analise.texto;

import br.com.dordalia.nlp.analisesintatica.modelo.TextoProcessado;

import ptstemmer.Stemmer;
import ptstemmer.exceptions.PTStemmerException;
import ptstemmer.implementations.OrengoStemmer;

public abstract class Extrator {

	Stemmer stemmer;
	String idioma;
	
	/**
	 * idioma must not be null, since equals is called on it.
	 */
	public Extrator(String idioma) {
		this.idioma = idioma;
		if (idioma.equals("pt")) {
			try {
				this.stemmer = new OrengoStemmer();
			} catch (PTStemmerException e) {
				stemmer = null;
				e.printStackTrace();
			}
		}
	}

	public abstract TextoProcessado extrair(String texto);
	
	/**
	 * Without a stemmer (any language other than "pt", or stemmer creation failed) the word is
	 * returned unchanged.
	 */
	String getRadical(String palavra) {
		if (stemmer != null) {
			return stemmer.getWordStem(palavra);
		}
		
		return palavra;
	}

	public String getIdioma() {
		return idioma;
	}
}
