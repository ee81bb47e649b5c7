/*
 * Tests that the Freeling extractor turns text into a processed text whose string form lists, for
 * each token, its sequence number, surface form, stem and a tag, closing each sentence with <FIM>.
 * The test also checks term frequencies and checks that writing the text to a file and reading it
 * back leaves the string form unchanged.
 */
package br.com.dordalia.nlp.analisesintatica.analise.texto;

import static org.junit.Assert.assertEquals;

import br.com.dordalia.nlp.analisesintatica.analise.morfologica.config.ConfiguracaoFreeling;
import br.com.dordalia.nlp.analisesintatica.modelo.TextoProcessado;
import br.com.dordalia.nlp.analisesintatica.util.AnaliseMorfologicaUtil;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExtratorFreelingTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void extraiTokensComRadicaisGravaELeDeVolta() throws Exception {
		TextoProcessado texto = new ExtratorFreeling(new ConfiguracaoFreeling("../stubs/freeling", "pt"))
				.extrair("O Brasil derrotou a Rússia por 3-1 em São Paulo. As brasileiras lutaram e derrotaram as russas.");

		// Only the first sentence, up to <FIM> and its newline (+6), is compared; "3-1" appears
		// only as the token "3".
		assertEquals("1\tO\to\tNA\n2\tBrasil\tBrasil\tNP\n3\tderrotou\tderrot\tNA\n4\ta\ta\tNA\n5\tRússia\tRússia\tNP\n"
				+ "6\tpor\tpor\tNA\n7\t3\t3\tNA\n8\tem\tem\tNA\n9\tSão Paulo\tSão Paulo\tNP\n10\t.\t.\tPONT\n<FIM>\n",
				texto.toString().substring(0, texto.toString().indexOf("<FIM>") + 6));
		// true counts stems, so "derrotou" and "derrotaram" both give "derrot"; false counts
		// lowercased forms, so "As" and "as" together give 2.
		assertEquals(Integer.valueOf(2), texto.getFrequenciaDeTermos(true).get("derrot"));
		assertEquals(Integer.valueOf(2), texto.getFrequenciaDeTermos(false).get("as"));

		String arquivo = new File(pasta.getRoot(), "texto_am.txt").getPath();
		AnaliseMorfologicaUtil util = new AnaliseMorfologicaUtil();
		util.gerarTextoAnalisadoParaArquivo(texto, arquivo);
		// The round trip goes through a file in the temporary folder and must reproduce the same
		// string form.
		assertEquals(texto.toString(), util.extrairTextoAnalisadoDoArquivo(arquivo, "pt").toString());
	}
}
