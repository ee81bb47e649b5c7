/*
 * Prints the stem that the PTStemmer Orengo stemmer returns for one sample Portuguese word.
 */
package br.com.dordalia.nlp.analisesintatica.ferramentas;

import ptstemmer.Stemmer;
import ptstemmer.exceptions.PTStemmerException;
import ptstemmer.implementations.OrengoStemmer;

public class Teste {

    public static void main(String[] args) throws PTStemmerException {
        Stemmer stemmer = new OrengoStemmer();

        String palavra = "teorema";
        System.out.println(stemmer.getWordStem(palavra));
    }

}
