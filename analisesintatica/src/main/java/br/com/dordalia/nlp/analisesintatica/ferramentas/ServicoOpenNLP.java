/*
 * Splits text into sentences with an OpenNLP sentence detector. The model is read once, from the
 * classpath resource /resources/pt-sent.bin, when the object is built, and getPeriodos reuses it
 * for every call.
 */
package br.com.dordalia.nlp.analisesintatica.ferramentas;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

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
			// The stream is closed in finally whether or not the model loads, and any IOException
			// aborts construction as unchecked.
			final SentenceModel model = new SentenceModel(modelIn);
			return new SentenceDetectorME(model);
		} catch (final FileNotFoundException e) {
			throw new UncheckedIOException(e);
		} catch (final InvalidFormatException e) {
			throw new UncheckedIOException(e);
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		} finally {
			if (modelIn != null) {
				try {
					modelIn.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns one string per detected sentence, in text order.
	 */
	public String[] getPeriodos(final String texto) {
		return sentenceDetector.sentDetect(texto);
	}
}
