package br.com.dordalia.nlp.analisesintatica.ferramentas;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import visl.PalavrasServer;

public class ServicoPalavrasTest {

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
	public void analisesSintaticaEGramaticalDeUmPeriodo() throws IOException {
		String texto = "O menino comprou o livro da professora.";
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
		assertEquals("id:3|token:comprou|lema:comprar|classe:V|caracteristicas:PS 3S IND VFIN|tipos:",
				ServicoPalavras.analiseGramatical(texto, "pt").get(2));
	}
}
