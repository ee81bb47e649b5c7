/*
 * Tests how a phrase builds its canonical form from terms and how phrases compare. The output of
 * Frase.main and a hand-built phrase show that a preposition followed by an article contracts in
 * the lemma form. Two one-term phrases with equal text but different sequential numbers collapse
 * to one element in a HashSet.
 */
package br.com.dordalia.nlp.analisesintatica.frase;

import static org.junit.Assert.assertEquals;

import br.com.dordalia.nlp.analisesintatica.analise.morfologica.AdaptadorFreelingPT;
import br.com.dordalia.nlp.analisesintatica.modelo.ElementoSentencial;
import br.com.dordalia.nlp.analisesintatica.modelo.Periodo;
import br.com.dordalia.nlp.analisesintatica.modelo.Termo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class FraseTest {

	@Test
	public void formaCanonicaContraiPreposicaoEArtigo() throws Exception {
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Output is captured as UTF-8 so the accented text in the expected string compares
		// correctly.
		System.setOut(new PrintStream(saida, true, "UTF-8"));
		try {
			Frase.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		assertEquals("morar no casa", saida.toString("UTF-8").trim());

		// com um substantivo feminino o artigo da contração concorda com ele
		AdaptadorFreelingPT adaptador = new AdaptadorFreelingPT();
		List<Termo> termos = Arrays.asList(adaptador.obterTermoGramatical("mora", "morar", "VMIP3S0"),
				adaptador.obterTermoGramatical("em", "em", "SPS00"), adaptador.obterTermoGramatical("a", "o", "DA0FS0"),
				adaptador.obterTermoGramatical("casa", "casa", "NCFS000"));
		// "em" plus the article "a" (lemma "o") before the feminine noun "casa" contract to "na".
		assertEquals("morar na casa", new Frase(termos, null).getFormaCanonica());

		// frases de mesmo texto em posições diferentes são iguais também num HashSet
		Periodo periodo = new Periodo(0, 0, new ArrayList<ElementoSentencial>());
		Termo casa = adaptador.obterTermoGramatical("casa", "casa", "NCFS000");
		casa.setSequencial(1);
		Termo outraCasa = adaptador.obterTermoGramatical("casa", "casa", "NCFS000");
		outraCasa.setSequencial(5);
		// Equality and hash code ignore position, so sequential numbers 1 and 5 still give a set
		// of size 1.
		assertEquals(1, new HashSet<Frase>(Arrays.asList(new Frase(casa, periodo), new Frase(outraCasa, periodo))).size());
	}
}
