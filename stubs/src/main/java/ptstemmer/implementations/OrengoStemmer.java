// Stand-in for PTStemmer's Orengo stemmer: hands on to Lucene's PortugueseStemmer, the RSLP (Orengo) algorithm.
package ptstemmer.implementations;

import java.util.Arrays;

import org.apache.lucene.analysis.pt.PortugueseStemmer;

import ptstemmer.Stemmer;
import ptstemmer.exceptions.PTStemmerException;

public class OrengoStemmer extends Stemmer {

	private final PortugueseStemmer stemmer = new PortugueseStemmer();

	public OrengoStemmer() throws PTStemmerException {
	}

	@Override
	public String getWordStem(String word) {
		// the RSLP stemmer wants one spare char at the end of the array
		String lower = word.toLowerCase();
		char[] chars = Arrays.copyOf(lower.toCharArray(), lower.length() + 1);
		return new String(chars, 0, stemmer.stem(chars, lower.length()));
	}
}
