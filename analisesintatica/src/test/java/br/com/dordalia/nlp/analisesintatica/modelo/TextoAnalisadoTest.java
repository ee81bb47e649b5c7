/*
 * Tests how an analysed text groups its nominal key phrases. Each distinct group has a parent
 * phrase with a canonical form and a frequency; for named entities the test instead lists the
 * generic phrases the entity heads. It also checks that removing a group's parent phrase regroups
 * the remaining child phrases under new parents.
 */
package br.com.dordalia.nlp.analisesintatica.modelo;

import static org.junit.Assert.assertEquals;

import br.com.dordalia.nlp.analisesintatica.analise.morfologica.AnalisadorMorfologicoFreeling;
import br.com.dordalia.nlp.analisesintatica.analise.morfologica.config.ConfiguracaoFreeling;
import br.com.dordalia.nlp.analisesintatica.frase.Frase;
import br.com.dordalia.nlp.analisesintatica.frase.GrupoFrase;

import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.Test;

public class TextoAnalisadoTest {

	@Test
	public void agrupaEntidadesEFrasesComFrequencia() {
		TextoAnalisado texto = new AnalisadorMorfologicoFreeling(new ConfiguracaoFreeling("../stubs/freeling", "pt"))
				.analisar("A operação envolve efetivos das polícias Civil, Militar (PM) e Federal. "
						+ "Mil homens entraram nas comunidades da zona norte do Rio. A operação foi pacífica.");

		// entidade nomeada -> suas frases genéricas; demais grupos -> frase pai e sua frequência
		TreeMap<String, String> grupos = new TreeMap<String, String>();
		for (GrupoFrase grupo : texto.getGruposFrasesChaveNominaisDistintos()) {
			Frase pai = grupo.getFrasePai();
			String valor = pai.getFormaCanonica() + ":" + pai.getFrequencia();
			// For named entities the value is the concatenation of the generic phrases' canonical
			// forms, and it is empty when there are none, as for "Federal".
			if (pai.ehEntidadeNomeada()) {
				valor = "";
				for (Frase frase : grupo.getFrasesGenericas()) {
					valor += frase.getFormaCanonica();
				}
			}
			grupos.put(pai.getTexto(), valor);
		}
		// "operação" occurs in two periods, hence frequency 2; the TreeMap sorts keys with
		// uppercase before lowercase.
		assertEquals("{Civil=efetivo da polícia, Federal=, Militar=PM, PM=, Rio=, "
				+ "comunidades da zona norte=comunidade da zona norte:1, efetivos da polícias=efetivo da polícia:1, "
				+ "homens=homem:1, operação=operação:2}", grupos.toString());

		// sem a frase pai, as frases filhas se reagrupam
		TreeSet<String> pais = new TreeSet<String>();
		for (GrupoFrase grupo : texto.getGruposFrasesChaveNominaisDistintos()) {
			if (grupo.getFrasePai().getTexto().equals("comunidades da zona norte")) {
				// removerFrase returns the groups formed once the parent is gone, which here have
				// the parents "comunidades da zona" and "zona norte".
				for (GrupoFrase novo : grupo.removerFrase(grupo.getFrasePai())) {
					pais.add(novo.getFrasePai().getTexto());
				}
			}
		}
		assertEquals("[comunidades da zona, zona norte]", pais.toString());
	}
}
