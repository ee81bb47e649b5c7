// Stand-in for PTStemmer's Orengo stemmer: hands on to Lucene's PortugueseStemmer, the RSLP (Orengo) algorithm.
package ptstemmer.implementations;

import org.apache.lucene.analysis.pt.PortugueseStemmer;

import ptstemmer.Stemmer;
import ptstemmer.exceptions.PTStemmerException;

public class OrengoStemmer extends Stemmer {

	private final PortugueseStemmer stemmer = new PortugueseStemmer();

	public OrengoStemmer() throws PTStemmerException {
	}

	@Override
	public String getWordStem(String word) {
		char[] chars = word.toLowerCase().toCharArray();
		return new String(chars, 0, stemmer.stem(chars, chars.length));
	}
}
