package br.com.dordalia.nlp.analisesintatica.frase;

import static org.junit.Assert.assertEquals;

import br.com.dordalia.nlp.analisesintatica.analise.morfologica.AdaptadorFreelingPT;
import br.com.dordalia.nlp.analisesintatica.modelo.Termo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FraseTest {

	@Test
	public void formaCanonicaContraiPreposicaoEArtigo() throws Exception {
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		PrintStream console = System.out;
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
		assertEquals("morar na casa", new Frase(termos, null).getFormaCanonica());
	}
}
