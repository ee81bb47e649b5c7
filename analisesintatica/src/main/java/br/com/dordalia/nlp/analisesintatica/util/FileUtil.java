/*
 * Utility that loads a whole text file into one string.
 */
package br.com.dordalia.nlp.analisesintatica.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.Scanner;

/**
 * Classe de utilidades para arquivos
 */
public class FileUtil {

	public static String getFileText(String nomeArquivo) throws FileNotFoundException, UnsupportedEncodingException {
		Scanner scanner = new Scanner(new File(nomeArquivo), "UTF-8");
		// The \A delimiter matches only at the start of input, so next() returns the whole file as
		// one token, and a file with no content yields the empty string.
		String texto = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
		scanner.close();
		return texto;
	}
}
