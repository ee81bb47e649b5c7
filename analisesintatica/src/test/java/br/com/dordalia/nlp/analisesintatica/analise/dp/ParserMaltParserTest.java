/*
 * Tests the MaltParser dependency parser end to end. One parser is built once for the class over a
 * Freeling morphological analyser reading stubs, and it turns Portuguese sentences into periods
 * whose elements carry a parent and a syntactic function. The tests check the tree for a
 * subject–verb–object sentence and check that GeradorSentenca splits such a tree into nominal,
 * verbal and complement parts. They also check that the MaltParser service returns null for an
 * empty token array.
 */
package br.com.dordalia.nlp.analisesintatica.analise.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import br.com.dordalia.nlp.analisesintatica.analise.morfologica.AnalisadorMorfologicoFreeling;
import br.com.dordalia.nlp.analisesintatica.analise.morfologica.config.ConfiguracaoFreeling;
import br.com.dordalia.nlp.analisesintatica.analise.morfologica.config.ConfiguracaoMaltParser;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.FuncaoSintatica;
import br.com.dordalia.nlp.analisesintatica.ferramentas.ServicoMaltParser;
import br.com.dordalia.nlp.analisesintatica.modelo.ElementoArvore;
import br.com.dordalia.nlp.analisesintatica.modelo.ElementoSentencial;
import br.com.dordalia.nlp.analisesintatica.modelo.Periodo;
import br.com.dordalia.nlp.analisesintatica.util.sentenca.GeradorSentenca;
import br.com.dordalia.nlp.analisesintatica.util.sentenca.Sentenca;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class ParserMaltParserTest {

	/**
	 * Shared by the class-wide parser and by the direct service call in the last test.
	 */
	private static final ConfiguracaoMaltParser MODELO = new ConfiguracaoMaltParser("maltparser", "pt_br-liblinear.mco");

	private static ParserMaltParser parser;

	@BeforeClass
	public static void iniciar() {
		parser = new ParserMaltParser(MODELO,
				new AnalisadorMorfologicoFreeling(new ConfiguracaoFreeling("../stubs/freeling", "pt")));
	}

	/**
	 * Sequential numbers start at 1, so in "A menina comeu o bolo." position 3 is the verb
	 * "comeu".
	 */
	private static ElementoArvore elemento(Periodo periodo, int sequencial) {
		return (ElementoArvore) periodo.getElementoSentencial(sequencial);
	}

	@Test
	public void analisarLigaSujeitoEObjetoAoVerboPrincipal() {
		Periodo periodo = parser.analisar("A menina comeu o bolo.").getPeriodos().get(0);
		for (ElementoSentencial elem : periodo.getElementosSentenciais()) {
			assertNotNull(((ElementoArvore) elem).getFuncaoSintatica());
		}
		// The root verb has no parent; the subject (2) and the object (5) hang from it, and the
		// article at 4 hangs from the object noun.
		ElementoArvore verbo = elemento(periodo, 3);
		assertEquals("comeu", verbo.getTexto());
		assertNull(verbo.getElementoPai());
		assertEquals(FuncaoSintatica.VERBO_PRINCIPAL, verbo.getFuncaoSintatica());
		assertSame(verbo, elemento(periodo, 2).getElementoPai());
		assertEquals(FuncaoSintatica.SUJEITO, elemento(periodo, 2).getFuncaoSintatica());
		assertSame(verbo, elemento(periodo, 5).getElementoPai());
		assertEquals(FuncaoSintatica.OBJETO_DIRETO, elemento(periodo, 5).getFuncaoSintatica());
		assertSame(elemento(periodo, 5), elemento(periodo, 4).getElementoPai());
	}

	@Test
	public void gerarSentencasDaArvore() {
		Periodo periodo = parser.analisar("O menino comeu a maçã.").getPeriodos().get(0);
		// One clause gives one sentence, split into the subject phrase, the verb and the object
		// phrase.
		List<Sentenca> sentencas = new GeradorSentenca().gerarSentencas(periodo);
		assertEquals(1, sentencas.size());
		assertEquals("O menino", sentencas.get(0).getParteNominal().getTexto());
		assertEquals("comeu", sentencas.get(0).getParteVerbal().getTexto());
		assertEquals("a maçã", sentencas.get(0).getParteComplemento().getTexto());
	}

	@Test
	public void analiseSintaticaSemTokens() {
		// An empty token array gives null rather than an empty result.
		assertNull(new ServicoMaltParser(MODELO).analiseSintatica(new String[0]));
	}
}
