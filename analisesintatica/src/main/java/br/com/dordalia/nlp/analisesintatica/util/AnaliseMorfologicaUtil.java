package br.com.dordalia.nlp.analisesintatica.util;

import br.com.dordalia.nlp.analisesintatica.analise.postagger.ClasseGramatical;
import br.com.dordalia.nlp.analisesintatica.modelo.ElementoSentencial;
import br.com.dordalia.nlp.analisesintatica.modelo.Periodo;
import br.com.dordalia.nlp.analisesintatica.modelo.Termo;
import br.com.dordalia.nlp.analisesintatica.modelo.TextoAnalisado;
import br.com.dordalia.nlp.analisesintatica.modelo.TextoProcessado;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe de utilidades para a análise morfológica
 *
 */
public class AnaliseMorfologicaUtil {

	/**
	 * Grava o texto analisado em um arquivo no disco com o nome informado
	 *
	 * @param textoAnalisado
	 * @param nomeArquivo
	 * @throws FileNotFoundException
	 */
	public void gerarTextoAnalisadoParaArquivo(TextoProcessado textoAnalisado, String nomeArquivo) throws FileNotFoundException{
		// PrintWriter(String) creates or truncates the file and writes with the platform default
		// charset.
		PrintWriter printWriter = new PrintWriter(nomeArquivo);
		printWriter.print(textoAnalisado.toString());
		printWriter.close();
	}
	
	/**
	 * Extrai o texto anotado de um arquivo.
	 * Cada linha: número do token <tab> token <tab> lema <tab> postag.
	 * Cada período termina com uma linha <FIM>.
	 *
	 * @param nomeArquivo
	 * @param idioma
	 * @throws IOException 
	 */
	public TextoAnalisado extrairTextoAnalisadoDoArquivo(String nomeArquivo, String idioma) throws IOException {
		// FileReader decodes with the platform default charset, so the file must match it.
		BufferedReader buffer = new BufferedReader(new FileReader(nomeArquivo)); 
		List<Periodo> periodos = new ArrayList<Periodo>();
		String line = null;
		String[] splitLine = null;
		List<ElementoSentencial> elementosSentenciais = new ArrayList<ElementoSentencial>();
		int seqPeriodo = 0;

		try {
			while((line = buffer.readLine())!= null){
				if(!line.equals("<FIM>")){
					splitLine = line.split("\t");
					// Columns are 0 sequence number, 1 token, 2 lemma, 3 postag name. Fewer than
					// four tab-separated fields throws ArrayIndexOutOfBoundsException; a
					// non-numeric first column throws NumberFormatException.
					elementosSentenciais.add(new Termo(ClasseGramatical.getTagByName(splitLine[3]), new Integer(splitLine[0]), splitLine[1], splitLine[2]));
				} else {
					// Periods are numbered from 0 in file order. Tokens after the last <FIM> line
					// are never added to a period.
					periodos.add(new Periodo(seqPeriodo++,0, elementosSentenciais));
					// A fresh list, so the period just stored keeps its own elements.
					elementosSentenciais = new ArrayList<ElementoSentencial>();
				}
			}
		} finally {
			// Closes the reader even when a malformed line aborts parsing.
			buffer.close();
		}

		return new TextoAnalisado(periodos, idioma);
	}

}
