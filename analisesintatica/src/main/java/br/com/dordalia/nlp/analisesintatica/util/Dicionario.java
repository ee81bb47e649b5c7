/*
 * Loads the classpath resource /resources/dicc.src once, in the constructor, and files each form
 * into one of seven maps by the first letter of its class tag. Each map keeps one lemma per form.
 * The getters look a surface form up in the matching map and return its lemma or null. Any load
 * failure surfaces as IllegalStateException.
 */
package br.com.dordalia.nlp.analisesintatica.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Classe que carrega o dicionário e permite o acesso às formas canônicas de um termo.
 */
public class Dicionario {

	private Map<String, String> formaCanonicaVerbo = new HashMap<String, String>();
	private Map<String, String> formaCanonicaSubstantivo = new HashMap<String, String>();
	private Map<String, String> formaCanonicaAdjetivo= new HashMap<String, String>();
	private Map<String, String> formaCanonicaAdverbio = new HashMap<String, String>();
	private Map<String, String> formaCanonicaPronome = new HashMap<String, String>();
	private Map<String, String> formaCanonicaDeterminante = new HashMap<String, String>();
	private Map<String, String> formaCanonicaInterjeicao = new HashMap<String, String>();
	
	public Dicionario() 
	{
		load();
	}
	
	// cada linha: texto seguido de pares lema/classe separados por espaço
	private void load() 
	{						
		// If the resource is missing the stream is null, so building the reader fails and the
		// catch below wraps that error.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/resources/dicc.src"))))
		{
			while(reader.ready()) 
			{
				String linha = reader.readLine();
				String[] itens = linha.split(" ");
				String texto = itens[0];
				// Items after the form are read in pairs: a line with five items visits indices 1
				// and 3, pairing item 1 with 2 and 3 with 4. An even item count pushes
				// itens[indice+1] past the end, and the catch turns that into
				// IllegalStateException.
				for(int indice = 1; indice < itens.length; indice += 2) 
				{
					String lema = itens[indice];
					String classe = itens[indice+1];
					acrescentarLema(texto, lema, classe);
				}
			}
		}
		catch (Exception e) 
		{
			throw new IllegalStateException("Erro ao carregar o arquivo do dicionário.", e);
		}
	}
	
	private void acrescentarLema(String texto,
			String lema, String classe) {
		Map<String, String> mapa = null;
		// A tag starting with any other letter leaves mapa null, so the pair is skipped; an empty
		// tag makes charAt throw.
		switch(classe.charAt(0)) 
		{
			case 'A' : mapa = formaCanonicaAdjetivo; break;
			case 'D' : mapa = formaCanonicaDeterminante; break;
			case 'I' : mapa = formaCanonicaInterjeicao; break;
			case 'N' : mapa = formaCanonicaSubstantivo; break;
			case 'P' : mapa = formaCanonicaPronome; break;
			case 'R' : mapa = formaCanonicaAdverbio; break;
			case 'V' : mapa = formaCanonicaVerbo; break;
		}
		// put replaces an earlier entry, so for a repeated form the last lemma of that class in
		// the file wins.
		if(mapa != null)
			mapa.put(texto, lema);			
	}
	
	public String getFormaCanonicaVerbo(String texto) 
	{
		return this.formaCanonicaVerbo.get(texto);
	}
	
	public String getFormaCanonicaSubstantivo(String texto) 
	{
		return this.formaCanonicaSubstantivo.get(texto);
	}
	
	public String getFormaCanonicaAdjetivo(String texto) 
	{
		return this.formaCanonicaAdjetivo.get(texto);
	}
	
	public String getFormaCanonicaAdverbio(String texto) 
	{
		return this.formaCanonicaAdverbio.get(texto);
	}

	public String getFormaCanonicaPronome(String texto)
	{
		return this.formaCanonicaPronome.get(texto);
	}
		
	public String getFormaCanonicaDeterminante(String texto)
	{
		return this.formaCanonicaDeterminante.get(texto);
	}
	
	public String getFormaCanonicaInterjeicao(String texto)
	{
		return this.formaCanonicaInterjeicao.get(texto);
	}
	
	public static void main(String[] args) {
		Dicionario dicionario = new Dicionario();
		System.out.println(dicionario.getFormaCanonicaVerbo("acomodei"));		
	}
}
