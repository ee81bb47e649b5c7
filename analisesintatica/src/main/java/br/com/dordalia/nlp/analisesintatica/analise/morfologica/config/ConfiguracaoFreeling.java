/*
 * Holds the Freeling installation directory and language code given to the constructor; main in
 * the analyser hands it to the Freeling-based analyser.
 */
package br.com.dordalia.nlp.analisesintatica.analise.morfologica.config;

public class ConfiguracaoFreeling {

	String diretorioFreeling;
	String idioma;
	String scriptConll;
	
	public ConfiguracaoFreeling(String diretorioFreeling, String idioma) {
		this.diretorioFreeling = diretorioFreeling;
		this.idioma = idioma;
	}

	public String getDiretorioFreeling() {
		return diretorioFreeling;
	}

	public String getIdioma() {
		return idioma;
	}
}
