/*
 * Tests the MXPost tagger wrapper, which runs run-Tagger.sh from a given directory and parses its
 * word/TAG output into periods of terms with lemmas and classes. Stubs supply normal output. A
 * temporary folder either holds a hand-written script that fixes the output exactly, or holds no
 * script at all so the call fails.
 */
package br.com.dordalia.nlp.analisesintatica.analise.postagger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import br.com.dordalia.nlp.analisesintatica.modelo.ElementoSentencial;
import br.com.dordalia.nlp.analisesintatica.modelo.Periodo;
import br.com.dordalia.nlp.analisesintatica.modelo.Termo;
import br.com.dordalia.nlp.analisesintatica.modelo.TextoAnalisado;
import br.com.dordalia.nlp.analisesintatica.util.Dicionario;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TaggerMXPostTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void analisaPeriodosComClassesELemas() {
		// "no" is split into em+o, and periods are split at both "." and "!".
		TextoAnalisado texto = new TaggerMXPost("../stubs/lx-tagger").analisar("Ana trabalhou no porto de Santos, com os navios. Eles chegaram ontem!");
		List<Periodo> periodos = texto.getPeriodos();
		assertEquals(2, periodos.size());
		List<String> termos = new ArrayList<String>();
		for (ElementoSentencial es : periodos.get(0).getElementosSentenciais()) {
			termos.add(es.getTexto() + "/" + es.getFormaCanonica() + "/" + ((Termo) es).getClasseGramatical());
		}
		assertEquals("[Ana/Ana/NP, trabalhou/trabalhar/V, em/em/PRP, o/o/DET, porto/porto/NC, de/de/PRP, Santos/Santos/NP, ,/,/PONT, "
				+ "com/com/PRP, os/o/DET, navios/navio/NC, ././PONT]", termos.toString());
		assertEquals("chegar", periodos.get(1).getElementosSentenciais().get(1).getFormaCanonica());
		// The value 12 matches the twelve elements listed for the first period.
		assertEquals(Integer.valueOf(12), periodos.get(1).getInicioSegmento());
	}

	@Test(timeout = 60000)
	public void leSaidaMaiorQueOBufferDoPipe() {
		StringBuilder texto = new StringBuilder();
		// 4000 periods produce output larger than the pipe buffer, and the timeout makes a blocked
		// read fail the test instead of hanging.
		for (int i = 0; i < 4000; i++) {
			texto.append("Ana trabalhou no porto. ");
		}
		assertEquals(4000, new TaggerMXPost("../stubs/lx-tagger").analisar(texto.toString()).getPeriodos().size());
	}

	@Test
	public void agrupaUnidadesMultipalavraPelaEtiqueta() throws Exception {
		File script = pasta.newFile("run-Tagger.sh");
		// LPREP1 to LPREP3 mark consecutive parts of one multiword unit, which are merged below
		// into "a fim de" with a single sequential number.
		Files.write(script.toPath(), "#!/bin/sh\necho 'Laura/PNM Lima/PNM chegou/V a/LPREP1 fim/LPREP2 de/LPREP3 ler/INF .*/PNT'\n".getBytes("UTF-8"));
		script.setExecutable(true);
		List<String> termos = new ArrayList<String>();
		// The script ignores its input, so an empty text still yields one period.
		for (ElementoSentencial es : new TaggerMXPost(pasta.getRoot().getPath()).analisar("").getPeriodos().get(0).getElementosSentenciais()) {
			termos.add(es.getSequencial() + ":" + es.getTexto());
		}
		assertEquals("[1:Laura, 2:Lima, 3:chegou, 4:a fim de, 5:ler, 6:.]", termos.toString());
	}

	@Test(expected = UncheckedIOException.class)
	public void falhaSemOScriptDoTagger() {
		// With no script in the folder, the tagger's I/O failure surfaces as an unchecked
		// exception.
		new TaggerMXPost(pasta.getRoot().getPath()).analisar("Ana chegou.");
	}

	@Test
	public void dicionarioGuardaLemaPorClasse() {
		Dicionario dicionario = new Dicionario();
		// Lemmas are stored per class, so "acomodei" has a verb lemma but no noun lemma.
		assertEquals("acomodar", dicionario.getFormaCanonicaVerbo("acomodei"));
		assertNull(dicionario.getFormaCanonicaSubstantivo("acomodei"));
	}
}
