// Stand-in for PTStemmer's ptstemmer.exceptions.PTStemmerException.
package ptstemmer.exceptions;

public class PTStemmerException extends Exception {

}
