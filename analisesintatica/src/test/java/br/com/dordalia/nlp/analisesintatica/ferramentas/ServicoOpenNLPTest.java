/*
 * Checks that OpenNLP and the Freeling analyser split the same text into the same three periods.
 * Abbreviations such as "Sr." and "Dr." and the decimal in "R$ 2,07" must stay inside their
 * sentences.
 */
package br.com.dordalia.nlp.analisesintatica.ferramentas;

import static org.junit.Assert.assertArrayEquals;

import br.com.dordalia.nlp.analisesintatica.analise.morfologica.AnalisadorMorfologicoFreeling;
import br.com.dordalia.nlp.analisesintatica.analise.morfologica.config.ConfiguracaoFreeling;

import org.junit.Test;

public class ServicoOpenNLPTest {

	@Test
	public void divideOTextoEmPeriodos() {
		String texto = "O Sr. Silva disse que o dólar fechou a R$ 2,07 em maio. "
				+ "Segundo o Dr. Lima, a alta vai parar. Quem paga a conta?";
		String[] periodos = { "O Sr. Silva disse que o dólar fechou a R$ 2,07 em maio.",
				"Segundo o Dr. Lima, a alta vai parar.", "Quem paga a conta?" };

		assertArrayEquals(periodos, new ServicoOpenNLP().getPeriodos(texto));
		assertArrayEquals(periodos, new AnalisadorMorfologicoFreeling(new ConfiguracaoFreeling("../stubs/freeling", "pt"))
				.getPeriodos(texto));
	}
}
