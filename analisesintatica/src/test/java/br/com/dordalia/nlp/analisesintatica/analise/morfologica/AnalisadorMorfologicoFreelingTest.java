/*
 * Checks the Freeling morphological analyser against stub output. It covers splitting text into
 * periods, expanding contractions into several terms that map back to the same source span, and
 * reading gender, number, lemma, tense and independence from positional tags. Each test builds its
 * own analyser for a language code: "pt" and "en" are accepted, while "es" is refused at
 * construction.
 */
package br.com.dordalia.nlp.analisesintatica.analise.morfologica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.dordalia.nlp.analisesintatica.analise.morfologica.config.ConfiguracaoFreeling;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Genero;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Numero;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.TempoVerbal;
import br.com.dordalia.nlp.analisesintatica.frase.GrupoFrase;
import br.com.dordalia.nlp.analisesintatica.modelo.Periodo;
import br.com.dordalia.nlp.analisesintatica.modelo.Termo;
import br.com.dordalia.nlp.analisesintatica.modelo.TextoAnalisado;
import br.com.dordalia.nlp.analisesintatica.postags.Adjetivo;
import br.com.dordalia.nlp.analisesintatica.postags.Preposicao;
import br.com.dordalia.nlp.analisesintatica.postags.Pronome;
import br.com.dordalia.nlp.analisesintatica.postags.Substantivo;
import br.com.dordalia.nlp.analisesintatica.postags.Verbo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AnalisadorMorfologicoFreelingTest {

	/**
	 * Builds an analyser over the stub Freeling directory for the given language code.
	 */
	private static AnaliseMorfologica analisador(String idioma) {
		return new AnalisadorMorfologicoFreeling(new ConfiguracaoFreeling("../stubs/freeling", idioma));
	}

	@Test
	public void analisaPeriodosTermosEIndicesComContracoes() {
		String texto = "O advogado do goleiro disse à revista que a carta foi divulgada em São Paulo. "
				+ "Eliza Samudio indica a existência de um vídeo.";
		TextoAnalisado analisado = analisador("pt").analisar(texto);

		List<Periodo> periodos = analisado.getPeriodos();
		assertEquals(2, periodos.size());
		List<String> textos = new ArrayList<String>();
		// Pairs each term's text with the source substring between its start and end offsets, so a
		// contraction shows as two terms sharing one span.
		for (Termo termo : periodos.get(0).getTermos()) {
			textos.add(termo.getTexto() + "=" + texto.substring(termo.getInicio(), termo.getFim()));
		}
		// "do" yields de+o and "à" yields a+a, with both parts pointing at the same characters,
		// while "São Paulo" stays one multiword term.
		assertEquals("[O=O, advogado=advogado, de=do, o=do, goleiro=goleiro, disse=disse, a=à, a=à, revista=revista, "
				+ "que=que, a=a, carta=carta, foi=foi, divulgada=divulgada, em=em, São Paulo=São Paulo]", textos.toString());

		// NCMS000: substantivo comum masculino (a classe vem da primeira letra da etiqueta)
		Substantivo advogado = (Substantivo) periodos.get(0).getTermo(2);
		assertEquals(Genero.MASCULINO, advogado.getGenero());
		// Term 3 is "de", the first half of "do", so it is marked as a contraction.
		assertTrue(((Preposicao) periodos.get(0).getTermo(3)).ehContracao());
		Verbo disse = (Verbo) periodos.get(0).getTermo(6);
		assertEquals("dizer", disse.getFormaCanonica());
		// The first term of the second period is the two-word proper name.
		assertTrue(periodos.get(1).getTermo(1).ehNomeProprio());
		assertEquals("Eliza Samudio", periodos.get(1).getTermo(1).getTexto());

		// sem ponto final, os últimos termos ainda formam um período
		periodos = analisador("pt").analisar("A carta chegou. Agência Brasil").getPeriodos();
		assertEquals(2, periodos.size());
		assertEquals("Agência", periodos.get(1).getTermo(1).getTexto());
	}

	@Test
	public void leCaracteristicasDaEtiqueta() {
		AdaptadorFreelingPT adaptador = new AdaptadorFreelingPT();
		// Gender and number are read from the tag: AQ0FP0 gives feminine plural here, and NCFS000
		// below gives singular.
		Adjetivo novas = (Adjetivo) adaptador.obterTermoGramatical("novas", "novo", "AQ0FP0");
		assertEquals(Genero.FEMININO, novas.getGenero());
		assertEquals(Numero.PLURAL, novas.getNumero());
		assertEquals(Numero.SINGULAR, ((Substantivo) adaptador.obterTermoGramatical("carta", "carta", "NCFS000")).getNumero());
		// pronome sem pessoa na etiqueta é independente
		assertTrue(((Pronome) adaptador.obterTermoGramatical("que", "que", "PR0CN000")).ehIndependente());
	}

	@Test
	public void analisaIngles() {
		// The expected list ends at "latency", so no term for the final period appears.
		TextoAnalisado analisado = analisador("en").analisar("The protocol reduces the lookup latency.");

		List<String> classes = new ArrayList<String>();
		for (Termo termo : analisado.getPeriodos().get(0).getTermos()) {
			classes.add(termo.getTexto() + "/" + termo.getClasseGramatical());
		}
		assertEquals("[The/DET, protocol/NC, reduces/V, the/DET, lookup/NC, latency/NC]", classes.toString());
		// Term 3 is "reduces", which is read as present tense.
		assertEquals(TempoVerbal.PRESENTE, ((Verbo) analisado.getPeriodos().get(0).getTermo(3)).getTempoVerbal());
		List<String> grupos = new ArrayList<String>();
		// Nominal key-phrase groups are collected by the text of each group's parent phrase, and
		// "lookup latency" must be among them.
		for (GrupoFrase grupo : analisado.getGruposFrasesChaveNominaisDistintos()) {
			grupos.add(grupo.getFrasePai().getTexto());
		}
		assertTrue(grupos.contains("lookup latency"));
	}

	/**
	 * "es" is rejected with IllegalArgumentException when the analyser is created, before any text
	 * is analysed.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void recusaIdiomaNaoSuportado() {
		analisador("es");
	}
}
