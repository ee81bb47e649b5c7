/*
 * Builds a TextoProcessado by reading ServicoFreeling's tagged token lines and grouping them into
 * sentences. Each line is form, tab, class, and an empty line closes the current sentence as a
 * Periodo numbered from 1. Words of class NA are stemmed through the inherited getRadical, while
 * names and punctuation use their form as the radical. One ConfiguracaoFreeling supplies the
 * language to both the stemmer base and the FreeLing service.
 */
package br.com.dordalia.nlp.analisesintatica.analise.texto;

import br.com.dordalia.nlp.analisesintatica.analise.morfologica.config.ConfiguracaoFreeling;
import br.com.dordalia.nlp.analisesintatica.analise.postagger.ClasseGramatical;
import br.com.dordalia.nlp.analisesintatica.ferramentas.ServicoFreeling;
import br.com.dordalia.nlp.analisesintatica.modelo.ElementoSentencial;
import br.com.dordalia.nlp.analisesintatica.modelo.Periodo;
import br.com.dordalia.nlp.analisesintatica.modelo.Termo;
import br.com.dordalia.nlp.analisesintatica.modelo.TextoProcessado;
import br.com.dordalia.nlp.analisesintatica.util.AnaliseMorfologicaUtil;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExtratorFreeling extends Extrator {
	private ServicoFreeling servicoFreeling;

	public ExtratorFreeling(ConfiguracaoFreeling configuracaoFreeling) {
		super(configuracaoFreeling.getIdioma());
		this.servicoFreeling = new ServicoFreeling(
				configuracaoFreeling.getDiretorioFreeling(),
				configuracaoFreeling.getIdioma());
	}

	@Override
	public TextoProcessado extrair(String texto) {
		List<Periodo> periodos = new ArrayList<Periodo>();
		List<String> tokens = this.servicoFreeling.extrairTokens(texto);
		List<ElementoSentencial> elementos = new ArrayList<ElementoSentencial>();
		// inicio is the whole-text index of the current sentence's first element; if the first
		// sentence holds 5 elements, the second starts at 5.
		int inicio = 0;
		int seqPeriodo = 1;
		int seqTermo = 1;
		for (String token: tokens) {
			if (!token.isEmpty()) {
				String[] partes = token.split("\t");
				// A hyphenated form keeps only its first piece, so "trata-se" becomes "trata"; a
				// lone "-" splits into an empty array, so the fallback keeps the full form.
				String[] termos = partes[0].split("-");
				String termo = termos.length > 0 ? termos[0] : partes[0];
				String classe = partes[1];
				if (classe.equals("NA")) {
					elementos.add(new Termo(ClasseGramatical.NA, seqTermo, termo, getRadical(termo)));
				} else if (classe.equals("NP")) {
					// Underscores in a name become spaces, so "a_b" becomes "a b"; names are not
					// stemmed.
					termo = termo.replaceAll("\\_"," ");
					elementos.add(new Termo(ClasseGramatical.NOME_PROPRIO, seqTermo, termo, termo));
				} else if (classe.equals("PONT")) {
					elementos.add(new Termo(ClasseGramatical.PONTUACAO, seqTermo, termo, termo));
				}
				// seqTermo advances for every non-empty token and restarts at 1 in each sentence.
				seqTermo++;
			} else {
				// an empty token marks the end of a sentence
				periodos.add(new Periodo(seqPeriodo++, inicio, elementos));
				inicio += elementos.size();
				seqTermo = 1;
				elementos.clear();
			}
		}

		// extrairTokens ends every sentence with an empty line, so the last sentence's elements
		// have already been added by this point.
		return new TextoProcessado(periodos, this.getIdioma());
	}

	/**
	 * Demo with fixed FreeLing and output paths: extracts a sample text, writes its analysis to a
	 * file, then prints the text and each term frequency.
	 */
	public static void main(String[] args) throws FileNotFoundException {
		ConfiguracaoFreeling configuracaoFreeling = new ConfiguracaoFreeling(
				"/usr/local/share/freeling", "pt");
		Extrator extrator = new ExtratorFreeling(configuracaoFreeling);
		TextoProcessado textoProcessado = extrator.extrair("O Brasil derrotou a Rússia por 3-1 neste domingo, em Osaka, Japão, no quarto" +
															" e último dia da série F da segunda rodada do XV Mundial de Vôlei" +
															" feminino, terminando em primeiro do grupo e seguindo firme em sua" +
															" marcha rumo ao seu primeiro título ecumênico. As brasileiras" +
															" lutaram 1h40 com as russas para vencer com parciais de 27-29," +
															" 25-14, 27-25 e 25-22. A seguir, os resultados das partidas do quarto" +
															" e último dia da segunda rodada do XV Mundial de Vôlei feminino" +
															" séries E e F, disputadas neste sábado em Nagoya e Osaka, no Japão:" +
															" -- Série E Nagoya: Polônia-Cuba 0-3 18-25, 26-28, 23-25 Taiwan-Serbia e Montenegro 2-3 22-25, 26-24, 25-19, 15-25, 13-15 Coréia do Sul-Turquia 3-0 25-14, 25-13, 25-22 Japão-Itália 0-3 17-25, 26-28, 23-25" +
															" -- Série F Osaka: Rússia-Brasil 1-3 29-27, 14-25, 25-27, 22-25 Alemanha-Estados Unidos 2-3 27-25, 23-25, 25-19, 24-26, 11-15" +
															" China-Holanda 2-3 25-21, 25-17, 23-25, 22-25, 12-15   AFP");
		
		AnaliseMorfologicaUtil analiseMorfologicaUtil = new AnaliseMorfologicaUtil();
		analiseMorfologicaUtil.gerarTextoAnalisadoParaArquivo(textoProcessado, "/home/usuario/texte_am.txt");
		
		System.out.println(textoProcessado);
		Map<String, Integer> frequencias = textoProcessado.getFrequenciaDeTermos(true);
		for(String texto: frequencias.keySet()) {
			System.out.println(texto+"\t"+frequencias.get(texto));
		}
		
		
	}
}
