/*
 * Turns text into a TextoAnalisado: the subclass's getTermosGramaticais supplies the terms, which
 * are cut into Periodo objects at sentence-ending punctuation, and each term gets its start and
 * end offset in the input. Offsets come from a forward scan whose position is carried from term to
 * term, so terms must arrive in text order. A contracted preposition, or a term whose canonical
 * form is "me", is held until the next determiner or pronoun, and then both get the span of their
 * joint written form. The OpenNLP sentence detector, loaded in the constructor, serves only
 * getPeriodos.
 */
package br.com.dordalia.nlp.analisesintatica.analise.morfologica;

import br.com.dordalia.nlp.analisesintatica.analise.morfologica.config.ConfiguracaoFreeling;
import br.com.dordalia.nlp.analisesintatica.analise.postagger.Tagger;
import br.com.dordalia.nlp.analisesintatica.idioma.PropriedadesPT;
import br.com.dordalia.nlp.analisesintatica.modelo.ElementoSentencial;
import br.com.dordalia.nlp.analisesintatica.modelo.Periodo;
import br.com.dordalia.nlp.analisesintatica.modelo.Termo;
import br.com.dordalia.nlp.analisesintatica.modelo.TextoAnalisado;
import br.com.dordalia.nlp.analisesintatica.postags.Pontuacao;
import br.com.dordalia.nlp.analisesintatica.postags.Preposicao;
import br.com.dordalia.nlp.analisesintatica.postags.Pronome;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import opennlp.tools.sentdetect.SentenceDetectorME;
import opennlp.tools.sentdetect.SentenceModel;
import opennlp.tools.util.InvalidFormatException;

/**
 * Analisador Gramatical Básico. Dividi textos em blocos de sentenças, separados
 * por pontuação, e vocábulos.
 * 
 *
 */
public abstract class AnaliseMorfologica implements Tagger {

	/**
	 * Language code; analisar resolves contractions only when it equals "pt", and it is passed to
	 * each TextoAnalisado built.
	 */
	String idioma;

	private SentenceDetectorME sentenceDetector;

	/**
	 * Loading the sentence model here makes construction fail with UncheckedIOException when the
	 * model cannot be read.
	 */
	public AnaliseMorfologica(String idioma) {
		this.idioma = idioma;
		sentenceDetector = getSentenceDetectorME();
	}

	public abstract List<Termo> getTermosGramaticais(String texto);

	/**
	 * Only Pontuacao terms can close a sentence, and only when their own defineSentenca says so;
	 * any other term gives false.
	 */
	public boolean pontuacaoFimSentenca(Termo gramatical) {
		if (gramatical instanceof Pontuacao) {
			Pontuacao pontuacao = (Pontuacao) gramatical;
			return pontuacao.defineSentenca();
		}
		return false;
	}

	/**
	 * Analisa os gramaticalmente de um texto
	 */
	@Override
	public TextoAnalisado analisar(String texto) {
		List<Periodo> periodos = new ArrayList<Periodo>();
		int seqPeriodo = 0;

		List<Termo> termosGramaticaisTexto = getTermosGramaticais(texto);

		// inicio counts the elements placed in earlier periods and becomes each new Periodo's
		// start index; indiceInicio is the text offset from which the next term is searched.
		int inicio = 0;
		int indiceInicio = 0;
		StringBuilder buffer = new StringBuilder(texto);
		Termo contracao = null;
		List<ElementoSentencial> elementosSentenciais = new ArrayList<ElementoSentencial>();
		for (Termo termoGramatical : termosGramaticaisTexto) {

			// The closing punctuation mark is not added to any period, so it does not count in
			// inicio, but it is still located in the text below.
			if (pontuacaoFimSentenca(termoGramatical)) {
				Periodo periodo = new Periodo(seqPeriodo++, inicio, elementosSentenciais);
				periodos.add(periodo);
				inicio += elementosSentenciais.size();
				elementosSentenciais.clear();
			} else {
				elementosSentenciais.add(termoGramatical);
			}

			// The contraction candidate is held as pending, and continue skips its offset search
			// so that its span can be set together with the following word.
			if ((termoGramatical.ehPreposicao() && ((Preposicao) termoGramatical).ehContracao())
					|| termoGramatical.getFormaCanonica().toLowerCase().equals("me")) {
				contracao = termoGramatical;
				continue;
			}

			// A determiner or pronoun after a pending term forms one written word with it: for
			// "pt" the form returned by PropriedadesPT.getContracao is searched case-insensitively
			// from indiceInicio, and both terms get the same span. For example, a form of length 2
			// found at offset 10 gives both terms 10..12 and moves indiceInicio to 12. For other
			// languages the pending term stays held.
			if ((termoGramatical.ehDeterminante() || termoGramatical instanceof Pronome)
					&& contracao != null) {

				if (idioma.equals("pt")) {
					String textoContracao = PropriedadesPT.getContracao(
							contracao.getTexto().toLowerCase(), termoGramatical.getTexto()
									.toLowerCase());
					int inicioContracao = buffer.toString().toLowerCase().indexOf(textoContracao, indiceInicio);
					int fimContracao = inicioContracao + textoContracao.length();
					termoGramatical.setIndices(inicioContracao, fimContracao);
					contracao.setIndices(inicioContracao, fimContracao);
					contracao = null;
					indiceInicio = fimContracao;
				}

			} else {

				// Any other term ends the pairing: the pending term is located on its own first so
				// the scan keeps text order, then the current term is located.
				if (contracao != null) {
					indiceInicio = localizarTermo(indiceInicio, buffer, contracao);
					contracao = null;
				}

				indiceInicio = localizarTermo(indiceInicio, buffer, termoGramatical);
			}
		}

		// termos depois da última pontuação formam o último período
		if (!elementosSentenciais.isEmpty()) {
			periodos.add(new Periodo(seqPeriodo++, inicio, elementosSentenciais));
		}

		return new TextoAnalisado(periodos, idioma);
	}

	// Localiza o termo no texto a partir de ultimoIndice e devolve a posição final
	private int localizarTermo(int ultimoIndice, StringBuilder buffer, Termo termo) {
		String[] tokens = termo.getTexto().split(" ");

		// split drops trailing empty strings, so text made only of spaces yields an empty array,
		// and the whole text is then used as the single token.
		if (tokens.length < 1) {
			tokens = new String[1];
			tokens[0] = termo.getTexto();
		}
		int inicio = buffer.indexOf(tokens[0], ultimoIndice);
		int fim = inicio;
		for (String token : tokens) {
			fim = buffer.indexOf(token, fim) + token.length();
		}
		termo.setIndices(inicio, fim);
		return fim;
	}

	@Override
	public String getIdioma() {
		return idioma;
	}

	/**
	 * Reads the sentence model from the classpath resource and wraps each read or format failure
	 * in UncheckedIOException; the stream is closed in finally, and a failure to close is only
	 * printed.
	 */
	private SentenceDetectorME getSentenceDetectorME() {
		InputStream modelIn = null;
		SentenceDetectorME sentenceDetector = null;
		try {
			modelIn = getClass().getResourceAsStream("/resources/pt-sent.bin");
			SentenceModel sentModel = new SentenceModel(modelIn);
			sentenceDetector = new SentenceDetectorME(sentModel);
		} catch (FileNotFoundException e1) {
			throw new UncheckedIOException(e1);
		} catch (InvalidFormatException e) {
			throw new UncheckedIOException(e);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} finally {
			if (modelIn != null) {
				try {
					modelIn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sentenceDetector;
	}

	/**
	 * Splits text into sentence strings with the OpenNLP model; it runs apart from analisar and
	 * sets no term offsets.
	 */
	public String[] getPeriodos(String texto) {
		return sentenceDetector.sentDetect(texto);
	}

	/**
	 * Demo that runs the Freeling-based analyser on a sample news text and prints every term of
	 * every period with its start and end offsets.
	 */
	public static void main(String[] args) {
		String diretorioFreeling = "/usr/local/share/freeling";
		String idioma = "pt";
		ConfiguracaoFreeling configuracaoFreeling = new ConfiguracaoFreeling(diretorioFreeling, idioma);
		AnaliseMorfologica analiseGramatical = new AnalisadorMorfologicoFreeling(configuracaoFreeling);

		for(Periodo periodo : analiseGramatical.analisar("Em adesão à campanha internacional Outubro Rosa, "
				+ "voltada para a prevenção e o diagnóstico precoce do câncer de mama, o Instituto do Câncer "
				+ "do Estado de São Paulo (Icesp), unidade ligada à Secretaria de Estado da Saúde de São Paulo, "
				+ "inicia, na próxima segunda-feira, uma série de miniconferências virtuais para esclarecer dúvidas "
				+ "sobre como evitar a doença e a hora de procurar tratamento. Os interessados nas palestras de médicos "
				+ "convidados, que sempre ocorrerão às 16 horas, de segunda à sexta-feira, deverão acessar acessar o perfil "
				+ "@Icesp_ do instituto no Twitter ou clicar no endereço http://twitter.com/Icesp_ ). A transmissão poderá "
				+ "ser localizada também por meio da hashtag #outubrorosaicesp. O Icesp também lançou um selo que pode ser aplicado "
				+ "pelos usuários do Twitter e do Facebook em suas fotos de perfil. Essa ação tem o objetivo de estimular adesões à campanha "
				+ "Outubro Rosa. Neste caso, os interessados têm acesso clicando no site.   O mastologista do Icesp Renato Vieira alerta "
				+ "que, quanto mais cedo as mulheres forem orientadas sobre o câncer de mama, mais fácil conseguirão, no futuro, identificar "
				+ "possíveis alterações que podem significar o surgimento da doença. “As mais jovens devem ter cuidados com o corpo e aprender "
				+ "a examinar a mama. São pequenas atitudes que, muitas vezes, acabam salvando vidas, porque o diagnóstico precoce aumenta as chances de cura”, salientou. "
				+ "De acordo com o médico, em qualquer faixa etária existe o risco de se contrair a doença, mas o pico está no período da menopausa, normalmente acima dos 50 anos, "
				+ "em decorrência do envelhecimento natural do processo de formação celular e após anos de exposição ao hormônio estrogênio. Entre as recomendações para prevenir o aparecimento da doença, "
				+ "ele cita a adoção de uma dieta saudável, sem excessos de gordura e bebida alcoólica. As mulheres também devem evitar o hábito de fumar. "
				+ "O Instituto Nacional do Câncer (Inca) estimativa para este ano a identificação de 52,6 mil novos casos de câncer de mama no Brasil, "
				+ "dos quais 15,6 mil no estado de São Paulo. Este é o tipo de câncer mais letal entre as mulheres, com a ocorrência de 10 mil mortes por ano, sempre em razão da descoberta tardia. "
				+ "Apesar desses números elevados, o Inca informou que houve uma evolução favorável na qualidade dos serviços oncológicos e maior acesso de brasileiras aos exames preventivos. "
				+ "De janeiro a junho deste ano, cresceu em 41% os exames de mamografia em mulheres com idades entre 50 e 69 anos pelo Sistema Único de Saúde (SUS), com um total de 2.139.238 procedimentos. Agência Brasil").getPeriodos()){
			for(Termo termo: periodo.getTermos()){
				System.out.println(termo + "->" + termo.getInicio() +":" + termo.getFim());
			}
		}
		
	}
}
