package br.com.dordalia.nlp.analisesintatica.analise.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import br.com.dordalia.nlp.analisesintatica.caracteristicas.FuncaoSintatica;
import br.com.dordalia.nlp.analisesintatica.modelo.ElementoArvore;
import br.com.dordalia.nlp.analisesintatica.modelo.Periodo;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import visl.PalavrasServer;

public class ParserPalavrasTest {

	private static HttpServer servidor;

	@BeforeClass
	public static void iniciarServidor() throws IOException {
		servidor = PalavrasServer.start(0, "../stubs/freeling");
		System.setProperty("palavras.url", "http://localhost:" + servidor.getAddress().getPort() + "/visl/");
	}

	@AfterClass
	public static void pararServidor() {
		servidor.stop(0);
	}

	@Test
	public void analisarMontaAsArvoresComPaisEFuncoes() {
		List<Periodo> periodos = new ParserPalavras("pt").analisar("O menino comprou o livro da professora. Ele leu.")
				.getPeriodos();
		assertEquals(2, periodos.size());
		Periodo periodo = periodos.get(0);
		ElementoArvore verbo = (ElementoArvore) periodo.getElementoSentencial(3);
		assertEquals("comprou", verbo.getTexto());
		assertNull(verbo.getElementoPai());
		assertEquals(FuncaoSintatica.VERBO_PRINCIPAL, verbo.getFuncaoSintatica());
		ElementoArvore sujeito = (ElementoArvore) periodo.getElementoSentencial(2);
		assertSame(verbo, sujeito.getElementoPai());
		assertEquals(FuncaoSintatica.SUJEITO, sujeito.getFuncaoSintatica());
		assertEquals(FuncaoSintatica.OBJETO_DIRETO, ((ElementoArvore) periodo.getElementoSentencial(5)).getFuncaoSintatica());
		ElementoArvore argumento = (ElementoArvore) periodo.getElementoSentencial(8);
		assertEquals("de", argumento.getElementoPai().getTexto());
		assertEquals(FuncaoSintatica.ARG_PREPOS, argumento.getFuncaoSintatica());
		assertSame(verbo, ((ElementoArvore) periodo.getElementoSentencial(9)).getElementoPai());
		assertEquals(FuncaoSintatica.SUJEITO, ((ElementoArvore) periodos.get(1).getElementoSentencial(1)).getFuncaoSintatica());
	}
}
