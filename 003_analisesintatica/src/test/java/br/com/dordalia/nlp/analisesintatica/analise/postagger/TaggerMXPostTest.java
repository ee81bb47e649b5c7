package br.com.dordalia.nlp.analisesintatica.analise.postagger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import br.com.dordalia.nlp.analisesintatica.modelo.ElementoSentencial;
import br.com.dordalia.nlp.analisesintatica.modelo.Periodo;
import br.com.dordalia.nlp.analisesintatica.modelo.Termo;
import br.com.dordalia.nlp.analisesintatica.modelo.TextoAnalisado;
import br.com.dordalia.nlp.analisesintatica.util.Dicionario;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TaggerMXPostTest {

	@Test
	public void analisaPeriodosComClassesELemas() {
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
	}

	@Test
	public void dicionarioGuardaLemaPorClasse() {
		Dicionario dicionario = new Dicionario();
		assertEquals("acomodar", dicionario.getFormaCanonicaVerbo("acomodei"));
		assertNull(dicionario.getFormaCanonicaSubstantivo("acomodei"));
	}
}
