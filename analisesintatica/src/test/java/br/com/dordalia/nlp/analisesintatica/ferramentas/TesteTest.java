/*
 * Captures standard output around Teste.main and checks that it prints the stem "teorem",
 * restoring System.out in a finally block so that a failure does not leave output redirected.
 */
package br.com.dordalia.nlp.analisesintatica.ferramentas;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class TesteTest {

	@Test
	public void imprimeORadical() throws Exception {
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(saida, true, "UTF-8"));
		try {
			Teste.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		assertEquals("teorem", saida.toString("UTF-8").trim());
	}
}
