/*
 * Builds contracted forms of a preposition followed by a determiner, using a two-level map that is
 * filled once when the class loads. The outer key is the preposition and the inner key is the
 * determiner. Keys must match exactly, since the maps are plain hash maps. When either key is
 * missing, the two words are joined with a single space. For example, getContracao("de", "a")
 * returns "da", while getContracao("com", "a") returns "com a".
 */
package br.com.dordalia.nlp.analisesintatica.idioma;

import java.util.HashMap;
import java.util.Map;

public class PropriedadesPT {
	private static final Map<String, Map<String, String>> MAPA_PREPOSICOES = 
			inicializarMapaPreposicoes();

	public static String getContracao(String preposicao, String determinante) {
		String contracao = null;
		// A null inner map means the preposition has no contractions, and contracao stays null.
		Map<String, String> mapaPreposicao = MAPA_PREPOSICOES.get(preposicao);
		if (mapaPreposicao != null) {
			contracao = MAPA_PREPOSICOES.get(preposicao).get(determinante);
		} 
		
		// This fallback also covers a known preposition combined with a determiner that has no
		// entry.
		return contracao != null ? contracao : preposicao + " " + determinante;
	}
	
	/**
	 * The maps are never changed after this method runs. getContracao only reads them.
	 */
	private static Map<String, Map<String, String>> inicializarMapaPreposicoes() {
		Map<String, Map<String, String>> mapaPreposicoes = new HashMap<>();
		
		Map<String, String> mapaDe = new HashMap<>();
		mapaPreposicoes.put("de", mapaDe);
		mapaDe.put("a", "da");
		mapaDe.put("o", "do");
		mapaDe.put("as", "das");
		mapaDe.put("os", "dos");
		mapaDe.put("esta", "desta");
		mapaDe.put("este", "deste");
		mapaDe.put("estas", "destas");
		mapaDe.put("estes", "destes");
		mapaDe.put("essa", "dessa");
		mapaDe.put("esse", "desse");
		mapaDe.put("essas", "dessas");
		mapaDe.put("esses", "desses");
		
		Map<String, String> mapaA = new HashMap<>();
		mapaPreposicoes.put("a", mapaA);
		mapaA.put("a", "à");
		mapaA.put("o", "ao");
		mapaA.put("as", "às");
		mapaA.put("os", "aos");
		
		Map<String, String> mapaEm = new HashMap<>();
		mapaPreposicoes.put("em", mapaEm);
		mapaEm.put("a", "na");
		mapaEm.put("o", "no");
		mapaEm.put("as", "nas");
		mapaEm.put("os", "nos");
		
		Map<String, String> mapaPor = new HashMap<>();
		mapaPreposicoes.put("por", mapaPor);
		mapaPor.put("a", "pela");
		mapaPor.put("o", "pelo");
		mapaPor.put("as", "pelas");
		mapaPor.put("os", "pelos");
		
		Map<String, String> mapaMe = new HashMap<>();
		mapaPreposicoes.put("me", mapaMe);
		mapaMe.put("as", "mas");
		
		return mapaPreposicoes;
	}
}
