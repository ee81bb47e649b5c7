package br.com.dordalia.nlp.analisesintatica.analise.morfologica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.dordalia.nlp.analisesintatica.caracteristicas.CasoPronome;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Genero;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.ModoVerbal;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Pessoa;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.TempoVerbal;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.TipoDeterminante;
import br.com.dordalia.nlp.analisesintatica.modelo.Periodo;
import br.com.dordalia.nlp.analisesintatica.postags.Determinante;
import br.com.dordalia.nlp.analisesintatica.postags.Preposicao;
import br.com.dordalia.nlp.analisesintatica.postags.Pronome;
import br.com.dordalia.nlp.analisesintatica.postags.Substantivo;
import br.com.dordalia.nlp.analisesintatica.postags.Verbo;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import visl.PalavrasServer;

public class AnalisadorMorfologicoPalavrasTest {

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
	public void analisarDivideOsPeriodosComClassesECaracteristicas() {
		List<Periodo> periodos = new AnalisadorMorfologicoPalavras("pt")
				.analisar("O menino comprou o livro da professora. Ele leu.").getPeriodos();
		assertEquals(2, periodos.size());
		Periodo periodo = periodos.get(0);
		assertEquals(8, periodo.tamanho());
		assertEquals(TipoDeterminante.DEFINIDO, ((Determinante) periodo.getTermo(1)).getTipoDeterminante());
		Verbo verbo = (Verbo) periodo.getTermo(3);
		assertEquals("comprar", verbo.getFormaCanonica());
		assertEquals(ModoVerbal.INDICATIVO, verbo.getModoVerbal());
		assertEquals(TempoVerbal.PRETERITO_PERFEITO, verbo.getTempoVerbal());
		assertEquals(Pessoa.TERCEIRA, verbo.getPessoa());
		assertTrue(((Preposicao) periodo.getTermo(6)).ehContracao());
		assertEquals(Genero.FEMININO, ((Substantivo) periodo.getTermo(8)).getGenero());
		assertEquals(CasoPronome.NOMINATIVO, ((Pronome) periodos.get(1).getTermo(1)).getCasoPronome());
	}
}
