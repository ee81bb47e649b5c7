// Stand-in for PTStemmer's ptstemmer.Stemmer (PTStemmer is not served by any registry here).
package ptstemmer;

public abstract class Stemmer {

	public abstract String getWordStem(String word);
}
