/*
 * Holds a model directory and a model name for MaltParser; both fields are private, set only in
 * the constructor and read through getters.
 */
package br.com.dordalia.nlp.analisesintatica.analise.morfologica.config;

public class ConfiguracaoMaltParser {

	private String diretorioModelo;
	private String modelo;
	
	public ConfiguracaoMaltParser(String diretorioModelo, String modelo){
		this.diretorioModelo = diretorioModelo;
		this.modelo = modelo;
	}

	public String getDiretorioModelo() {
		return diretorioModelo;
	}

	public String getModelo() {
		return modelo;
	}
	
	
}
