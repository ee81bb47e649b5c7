/*
 * Tests the PALAVRAS integration against a local HTTP stub server. The class starts the server on
 * a free port and points the palavras.url system property at it. ServicoPalavras returns one
 * pipe-separated line per token plus a sentence-end marker; ParserPalavras turns these lines into
 * dependency trees, and AnalisadorMorfologicoPalavras turns them into typed terms. The last test
 * redirects the URL to a closed port to show that connection failures reach callers as
 * UncheckedIOException wrapping ConnectException, then restores the property.
 */
package br.com.dordalia.nlp.analisesintatica.ferramentas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.dordalia.nlp.analisesintatica.analise.dp.ParserPalavras;
import br.com.dordalia.nlp.analisesintatica.analise.morfologica.AnalisadorMorfologicoPalavras;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.CasoPronome;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.FuncaoSintatica;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Genero;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.ModoVerbal;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Pessoa;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.TempoVerbal;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.TipoDeterminante;
import br.com.dordalia.nlp.analisesintatica.modelo.ElementoArvore;
import br.com.dordalia.nlp.analisesintatica.modelo.Periodo;
import br.com.dordalia.nlp.analisesintatica.postags.Determinante;
import br.com.dordalia.nlp.analisesintatica.postags.Preposicao;
import br.com.dordalia.nlp.analisesintatica.postags.Pronome;
import br.com.dordalia.nlp.analisesintatica.postags.Substantivo;
import br.com.dordalia.nlp.analisesintatica.postags.Verbo;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import visl.PalavrasServer;

public class ServicoPalavrasTest {

	private static HttpServer servidor;

	@BeforeClass
	public static void iniciarServidor() throws IOException {
		// Port 0 asks for any free port, which is read back below to build the URL.
		servidor = PalavrasServer.start(0, "../stubs/freeling");
		// This is set before any test runs, because the services read their endpoint from this
		// property, as the failure test shows.
		System.setProperty("palavras.url", "http://localhost:" + servidor.getAddress().getPort() + "/visl/");
	}

	@AfterClass
	public static void pararServidor() {
		// A delay of 0 stops the server at once after all tests.
		servidor.stop(0);
	}

	@Test
	public void analisesSintaticaEGramaticalDeUmPeriodo() throws IOException {
		String texto = "O menino comprou o livro da professora.";
		// idPai 0 marks the root verb, and every other idPai names the parent token, for example
		// "menino" (2) under "comprou" (3). "da" arrives as "de" tagged <sam-> and "a" tagged
		// <-sam>.
		assertEquals(Arrays.asList("id:1|token:O|lema:o|classe:DET|caracteristicas:M S|tipos:<artd>|funcao:@>N|idPai:2",
				"id:2|token:menino|lema:menino|classe:N|caracteristicas:M S|tipos:|funcao:@SUBJ>|idPai:3",
				"id:3|token:comprou|lema:comprar|classe:V|caracteristicas:PS 3S IND VFIN|tipos:|funcao:@FS-STA|idPai:0",
				"id:4|token:o|lema:o|classe:DET|caracteristicas:M S|tipos:<artd>|funcao:@>N|idPai:5",
				"id:5|token:livro|lema:livro|classe:N|caracteristicas:M S|tipos:|funcao:@<ACC|idPai:3",
				"id:6|token:de|lema:de|classe:PRP|caracteristicas:|tipos:<sam->|funcao:@N<|idPai:5",
				"id:7|token:a|lema:o|classe:DET|caracteristicas:F S|tipos:<-sam> <artd>|funcao:@>N|idPai:8",
				"id:8|token:professora|lema:professor|classe:N|caracteristicas:F S|tipos:|funcao:@P<|idPai:6",
				"id:9|token:.|lema:.|classe:PONT|funcao:PUNC|idPai:3", "FIM_SENTENCA"),
				ServicoPalavras.analiseSintatica(texto, "pt"));
		// The grammatical analysis gives the same fields up to tipos, without function and parent;
		// index 2 is the third token.
		assertEquals("id:3|token:comprou|lema:comprar|classe:V|caracteristicas:PS 3S IND VFIN|tipos:",
				ServicoPalavras.analiseGramatical(texto, "pt").get(2));
	}

	@Test
	public void analisarMontaAsArvoresComPaisEFuncoes() {
		List<Periodo> periodos = new ParserPalavras("pt").analisar("O menino comprou o livro da professora. Ele leu.")
				.getPeriodos();
		assertEquals(2, periodos.size());
		Periodo periodo = periodos.get(0);
		// The root's idPai 0 becomes a null parent, and its @FS-STA function comes out as
		// VERBO_PRINCIPAL.
		ElementoArvore verbo = (ElementoArvore) periodo.getElementoSentencial(3);
		assertEquals("comprou", verbo.getTexto());
		assertNull(verbo.getElementoPai());
		assertEquals(FuncaoSintatica.VERBO_PRINCIPAL, verbo.getFuncaoSintatica());
		ElementoArvore sujeito = (ElementoArvore) periodo.getElementoSentencial(2);
		assertSame(verbo, sujeito.getElementoPai());
		assertEquals(FuncaoSintatica.SUJEITO, sujeito.getFuncaoSintatica());
		assertEquals(FuncaoSintatica.OBJETO_DIRETO, ((ElementoArvore) periodo.getElementoSentencial(5)).getFuncaoSintatica());
		// Element 8, "professora", hangs from the contraction part "de" with @P<, which is read as
		// ARG_PREPOS.
		ElementoArvore argumento = (ElementoArvore) periodo.getElementoSentencial(8);
		assertEquals("de", argumento.getElementoPai().getTexto());
		assertEquals(FuncaoSintatica.ARG_PREPOS, argumento.getFuncaoSintatica());
		// The final punctuation (element 9) is attached to the verb as well.
		assertSame(verbo, ((ElementoArvore) periodo.getElementoSentencial(9)).getElementoPai());
		assertEquals(FuncaoSintatica.SUJEITO, ((ElementoArvore) periodos.get(1).getElementoSentencial(1)).getFuncaoSintatica());
	}

	@Test
	public void analisarDivideOsPeriodosComClassesECaracteristicas() {
		List<Periodo> periodos = new AnalisadorMorfologicoPalavras("pt")
				.analisar("O menino comprou o livro da professora. Ele leu.").getPeriodos();
		assertEquals(2, periodos.size());
		Periodo periodo = periodos.get(0);
		// The size is 8, against the nine raw tokens above, so the final period is not counted
		// here.
		assertEquals(8, periodo.tamanho());
		assertEquals(TipoDeterminante.DEFINIDO, ((Determinante) periodo.getTermo(1)).getTipoDeterminante());
		Verbo verbo = (Verbo) periodo.getTermo(3);
		assertEquals("comprar", verbo.getFormaCanonica());
		assertEquals(ModoVerbal.INDICATIVO, verbo.getModoVerbal());
		assertEquals(TempoVerbal.PRETERITO_PERFEITO, verbo.getTempoVerbal());
		assertEquals(Pessoa.TERCEIRA, verbo.getPessoa());
		// Term 6 is "de", marked <sam-> in the raw output, so it is a contraction.
		assertTrue(((Preposicao) periodo.getTermo(6)).ehContracao());
		assertEquals(Genero.FEMININO, ((Substantivo) periodo.getTermo(8)).getGenero());
		assertEquals(CasoPronome.NOMINATIVO, ((Pronome) periodos.get(1).getTermo(1)).getCasoPronome());
	}

	@Test
	public void falhaDoServicoChegaAoChamador() throws IOException {
		// Binding port 0 and then closing the socket leaves a port with nothing listening, so
		// requests to it fail to connect.
		ServerSocket porta = new ServerSocket(0);
		porta.close();
		// Saved so that the finally block can restore it for the other tests, which share the same
		// static server.
		String url = System.getProperty("palavras.url");
		System.setProperty("palavras.url", "http://localhost:" + porta.getLocalPort() + "/visl/");
		try {
			try {
				new ParserPalavras("pt").analisar("Ele leu.");
				fail();
			} catch (UncheckedIOException e) {
				// Each entry point must wrap the ConnectException and throw it, rather than return
				// a result.
				assertTrue(e.getCause() instanceof ConnectException);
			}
			try {
				new AnalisadorMorfologicoPalavras("pt").analisar("Ele leu.");
				fail();
			} catch (UncheckedIOException e) {
				assertTrue(e.getCause() instanceof ConnectException);
			}
		} finally {
			System.setProperty("palavras.url", url);
		}
	}
}
