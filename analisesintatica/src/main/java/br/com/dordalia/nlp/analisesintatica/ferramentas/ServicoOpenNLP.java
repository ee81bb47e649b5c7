package br.com.dordalia.nlp.analisesintatica.ferramentas;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import opennlp.tools.sentdetect.SentenceDetectorME;
import opennlp.tools.sentdetect.SentenceModel;
import opennlp.tools.util.InvalidFormatException;

public class ServicoOpenNLP {
	private SentenceDetectorME sentenceDetector;

	public ServicoOpenNLP() {
		sentenceDetector = getSentenceDetectorME();
	}

	private SentenceDetectorME getSentenceDetectorME() {
		InputStream modelIn = null;
		try {
			modelIn = getClass().getResourceAsStream("/resources/pt-sent.bin");
			final SentenceModel model = new SentenceModel(modelIn);
			return new SentenceDetectorME(model);
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		} catch (final InvalidFormatException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		} finally {
			if (modelIn != null) {
				try {
					modelIn.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public String[] getPeriodos(final String texto) {
		return sentenceDetector.sentDetect(texto);
	}
}
