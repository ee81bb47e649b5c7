/*
 * Wraps the FreeLing Java API for one language. The constructor loads the native library and
 * builds the tokenizer, sentence splitter, morphological analyzer, HMM tagger, sense disambiguator
 * and named-entity recognizer from that language's data files. extrairTokens returns one
 * "form\tclass" line per word, with an empty line after each sentence, which is the format
 * ExtratorFreeling parses. analiseMorfologica runs the full chain and returns "form\tlemma\ttag"
 * lines.
 */
package br.com.dordalia.nlp.analisesintatica.ferramentas;

import edu.upc.freeling.HmmTagger;
import edu.upc.freeling.ListSentence;
import edu.upc.freeling.ListWord;
import edu.upc.freeling.Maco;
import edu.upc.freeling.MacoOptions;
import edu.upc.freeling.Ner;
import edu.upc.freeling.Sentence;
import edu.upc.freeling.Splitter;
import edu.upc.freeling.Tokenizer;
import edu.upc.freeling.UkbWrap;
import edu.upc.freeling.Util;
import edu.upc.freeling.Word;

import java.util.ArrayList;
import java.util.List;

public class ServicoFreeling {

	Tokenizer tokenizer;
	Splitter splitter;
	HmmTagger tagger;
	UkbWrap disambiguator;
	Ner ner;
	Maco mf;

	public ServicoFreeling(String freelingDir, String idioma) {
		// The freeling.lib system property overrides the native library path. The library must be
		// loaded before any FreeLing object is created.
		System.load(System.getProperty("freeling.lib", "/opt/knowledgebase/libfreeling_javaAPI.so"));

		Util.initLocale("default");

		// freelingDir is given without a trailing slash; most data paths below are
		// freelingDir/idioma/file, and punct.dat is read from common.
		String data = freelingDir + "/";

		// create options set for maco analyzer. Default values are Ok, except for data files.
		MacoOptions op = new MacoOptions(idioma);

		op.setActiveModules(false, true, true, true, true, true, true, true, true, true, false);
		op.setDataFiles("", data + idioma + "/locucions.dat", data + idioma + "/quantities.dat", data + idioma +
				"/afixos.dat", data + idioma + "/probabilitats.dat", data + idioma + "/dicc.src", data + idioma + "/np.dat",
				data + "common/punct.dat", data + idioma + "/corrector/corrector.dat");

		// create tokenizer, splitter and morphological analyzer.
		tokenizer = new Tokenizer(data + idioma + "/tokenizer.dat");
		splitter = new Splitter(data + idioma + "/splitter.dat");
		mf = new Maco(op);

		// create pos tagger.
		tagger = new HmmTagger(idioma, data + idioma + "/tagger.dat", true, 2L);

		// create sense annotator and disambiguator.
		disambiguator = new UkbWrap(data + idioma + "/ukb.dat");

		ner = new Ner(data+idioma+"/np.dat");
	}

	public List<String> extrairTokens(String texto) {
		List<String> tokens = new ArrayList<String>();

		ListWord textoTokenizado = tokenizer.tokenize(texto);
		ListSentence listaPeriodos = splitter.split(textoTokenizado, true);

		// Only the entity recognizer runs on these sentences before their tags are read below.
		ner.analyze(listaPeriodos);

		for (int j = 0; j < listaPeriodos.size(); j++) {
			for (int i = 0; i < listaPeriodos.get(j).size(); i++) {
				Word word = listaPeriodos.get(j).get(i);
				String token = word.getForm();
				// Any tag gives NP; otherwise a single punctuation character is PONT and
				// everything else is NA, so "," gives PONT but "--" gives NA.
				String classe = word.getTag().isEmpty() ? (ehPontuacao(token) ? "PONT" : "NA") : "NP";
				tokens.add(token + "\t" + classe);

			}

			// The empty string tells callers that a sentence has ended.
			tokens.add("");

		}

		return tokens;
	}

	private boolean ehPontuacao(String token) {
		// \p{Punct} covers ASCII punctuation only, so a character such as "«" is not matched.
		return token.matches("\\p{Punct}");
	}

	public List<String> analiseMorfologica(String texto) {
		List<String> linhas = new ArrayList<String>();

		ListWord textoTokenizado = tokenizer.tokenize(texto);
		ListSentence listaPeriodos = splitter.split(textoTokenizado, true);
		mf.analyze(listaPeriodos);
		tagger.analyze(listaPeriodos);
		disambiguator.analyze(listaPeriodos);

		for (int i = 0; i < listaPeriodos.size(); i++) {
			Sentence periodo = listaPeriodos.get(i);

			// Output lags one word behind so that each word's lemma can be revised after seeing
			// the word that follows.
			String lastForm = null, lastLemma = null, lastTag = null;

			for (int j = 0; j < periodo.size(); j++) {
				Word palavra = periodo.get(j);

				if (lastForm != null && lastLemma != null && lastTag != null) {
					// A V-tagged word with lemma "ir" followed by a word whose tag starts with D
					// or N is emitted with lemma "ser". The null checks skip the first word.
					if (lastLemma.equals("ir") && lastTag.startsWith("V") &&
							(palavra.getTag().startsWith("D") || palavra.getTag().startsWith("N"))) {
						lastLemma = "ser";

					}
					linhas.add(lastForm + "\t" + lastLemma + "\t" + lastTag);
				}

				lastForm = palavra.getForm();
				lastLemma = palavra.getLemma();
				lastTag = palavra.getTag();
			}

			// Emits the sentence's last word, which the loop held back; an empty sentence emits
			// nothing.
			if (periodo.size() > 0) {
				linhas.add(lastForm + "\t" + lastLemma + "\t" + lastTag);
			}
		}

		return linhas;
	}

	/**
	 * Demo: tokenizes a sample text and prints each token line, printing FIM where a sentence
	 * ends.
	 */
	public static void main(String args[]) {
		ServicoFreeling servicoFreeling = new ServicoFreeling("/usr/local/share/freeling", "pt");

		List<String> tokens = servicoFreeling
			.extrairTokens("Para explicar o conteúdo da carta divulgada na revista Veja desta semana, o advogado do goleiro Bruno, Ruy Pimenta, afirmou que trata-se de um relacionamento homossexual entre Bruno e Macarrão.\n" +
							"\n"+
							"\"Naturalmente, pela masculinidade dele, um gladiador, eu entendo que o relacionamento entre eles existia. Eu levo a carta para esse lado, ele queria terminar essa relação\", disse Pimenta.\n" +
							"\n"+
							"Segundo a revista, porém, a carta indica a existência de dois planos, onde o Plano A seria a negação ao crime e o Plano B, um pedido do goleiro para que Macarrão assumisse a culpa pela morte de Eliza Samudio.\n"+
							"\n"+
							"Pimenta diz ainda mensagens de texto de Eliza para Bruno sugeriam a existência de um vídeo que arrasaria a reputação dele. Outra prova seria a tatuagem que Macarrão tem em homenagem ao amigo: \"Bruno e Maka, a amizade nem mesmo a força do tempo irá destruir, amor verdadeiro\".");

		for (String token : tokens) {
			if (!token.isEmpty())
				System.out.println(token);
			else
				System.out.println("FIM");
		}
	}

}
