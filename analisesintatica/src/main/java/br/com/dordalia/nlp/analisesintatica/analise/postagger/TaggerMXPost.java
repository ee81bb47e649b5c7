/*
 * Tags Portuguese text by running the external script run-Tagger.sh in a given directory, passing
 * it the text as UTF-8 and reading its output line by line. Each non-blank output line becomes one
 * Periodo. Its whitespace-separated tokens are mapped to Termo objects with a ClasseGramatical
 * and, for some classes, a lemma from Dicionario. Consecutive tokens of a multiword unit are
 * merged into one Termo, and the sequence numbers within the line are renumbered so that the
 * merged unit takes a single slot.
 */
package br.com.dordalia.nlp.analisesintatica.analise.postagger;

import br.com.dordalia.nlp.analisesintatica.ferramentas.Piper;
import br.com.dordalia.nlp.analisesintatica.modelo.ElementoSentencial;
import br.com.dordalia.nlp.analisesintatica.modelo.Periodo;
import br.com.dordalia.nlp.analisesintatica.modelo.Termo;
import br.com.dordalia.nlp.analisesintatica.modelo.TextoAnalisado;
import br.com.dordalia.nlp.analisesintatica.util.Dicionario;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

public class TaggerMXPost implements Tagger {

	/**
	 * Working directory of the external tagger process; the script path is resolved relative to
	 * it.
	 */
	private String pathDiretorio;

	/**
	 * Source of lemmas; a null answer from any lookup leaves the surface text as the canonical
	 * form.
	 */
	private Dicionario dicionario;

	public TaggerMXPost(String pathDiretorio) {
		this.pathDiretorio = pathDiretorio;
		this.dicionario = new Dicionario();
	}

	@Override
	public TextoAnalisado analisar(String texto) {
		List<Periodo> periodos = new ArrayList<Periodo>();
		int seqPeriodo = 0;

		// Running count of the elements in earlier periods, used as each new Periodo's start
		// index.
		int inicio = 0;
		String[] partes;

		for (String linha : executarAnalizador(texto)) {

			if (linha.trim().equals("")) {
				continue;
			}

			List<ElementoSentencial> elementosSentenciais = new ArrayList<ElementoSentencial>();
			List<Termo> listItens = new ArrayList<Termo>();
			Termo itemGramatical;
			// Sequence numbers restart at 1 for each output line.
			int sequencial = 1;
			partes = linha.split("\\s");

			for (String tag : partes) {

				itemGramatical = getItemGramatical(tag, sequencial++);
				// etiqueta de uma unidade multipalavra, p. ex. a/LPREP1 fim/LPREP2 de/LPREP3
				boolean multipalavra = tag.matches(".+/L[A-Z]+\\d");

				// A pending multiword unit is closed when the current token is not multiword or
				// has a different class from the unit's first token. The merged term keeps the
				// first token's number, and the current token is renumbered after it. For example,
				// a/LPREP1 fim/LPREP2 de/LPREP3 casa/CN first creates numbers 1 to 4; then "a fim
				// de" keeps 1 and casa becomes 2.
				if (!listItens.isEmpty() && (!multipalavra || listItens.get(0).getClasseGramatical() != itemGramatical.getClasseGramatical())) {
					Termo itemLista = getItemGramatical(listItens);
					elementosSentenciais.add(itemLista);
					sequencial = itemLista.getSequencial() + 1;
					listItens.clear();
					itemGramatical.setSequencial(sequencial++);
				}

				if (!multipalavra) {
					elementosSentenciais.add(itemGramatical);
				} else {
					listItens.add(itemGramatical);
				}
			}
			// A multiword unit that ends the line is flushed here, since no following token would
			// close it.
			if (!listItens.isEmpty()) {
				elementosSentenciais.add(getItemGramatical(listItens));
			}

			Periodo periodo = new Periodo(seqPeriodo++, inicio, elementosSentenciais);
			periodos.add(periodo);
			inicio += elementosSentenciais.size();
		}

		return new TextoAnalisado(periodos, "pt");
	}

	/**
	 * Joins the parts' texts and canonical forms with single spaces and takes the class and
	 * sequence number from the first part, so listItens must not be empty.
	 */
	private Termo getItemGramatical(List<Termo> listItens) {
		StringBuilder texto = new StringBuilder();
		StringBuilder formaCanonica = new StringBuilder();
		
		for (Termo item : listItens) {
			texto.append(item.getTexto()).append(" ");
			formaCanonica.append(item.getFormaCanonica()).append(" ");
		}

		return new Termo(listItens.get(0).getClasseGramatical(), listItens.get(0).getSequencial(), texto.toString().trim(), formaCanonica.toString().trim());
	}

	/**
	 * With two slash-separated parts the label is the second, and with three or more it is the
	 * third. Many tagger labels, and their L-prefixed multiword variants ending in one digit, fold
	 * into a single ClasseGramatical; any unlisted label becomes NA.
	 */
	private Termo getItemGramatical(String tag, int sequencial) {
		String[] item = tag.split("/");
		String texto = item[0];
		String classe = item.length < 3 ? item[1] : item[2];
		String formaCanonica = texto;

		if (classe.equals("ADJ")) {
			String lema = dicionario.getFormaCanonicaAdjetivo(texto);
			formaCanonica = (lema != null)?lema:formaCanonica;
			return new Termo(ClasseGramatical.ADJETIVO, sequencial, texto, formaCanonica);
		} else if (classe.equals("ADV") || classe.equals("NP") || classe.matches("LADV\\d")) {
			String lema = dicionario.getFormaCanonicaAdverbio(texto);
			formaCanonica = (lema != null)?lema:formaCanonica;
			return new Termo(ClasseGramatical.ADVERBIO, sequencial, texto, formaCanonica);
		} else if (classe.equals("CARD") || classe.equals("MGT") || classe.equals("DFR")
				|| classe.equals("DGTR") || classe.equals("DGT") || classe.equals("UNIT") || classe.matches("LDFR\\d")) {
			return new Termo(ClasseGramatical.CARDINAL, sequencial, texto, formaCanonica);
		} else if (classe.equals("CJ") || classe.matches("LCJ\\d")) {
			return new Termo(ClasseGramatical.CONJUNCAO, sequencial, texto, formaCanonica);
		} else if (classe.equals("CN") || classe.equals("EADR") || classe.equals("LTR")) {
			String lema = dicionario.getFormaCanonicaSubstantivo(texto);
			formaCanonica = (lema != null)?lema:formaCanonica;
			return new Termo(ClasseGramatical.SUBSTANTIVO, sequencial, texto, formaCanonica);
		} else if (classe.equals("PADR") || classe.equals("PNM") || classe.equals("STT")) {
			return new Termo(ClasseGramatical.NOME_PROPRIO, sequencial, texto, formaCanonica);
		} else if (classe.equals("DEM") || classe.equals("IND") || classe.equals("INT")
				|| classe.equals("POSS") || classe.equals("PRS") || classe.equals("REL") || classe.equals("CL") ||
				classe.matches("LDEM\\d") || classe.matches("LPRS\\d") || classe.matches("LREL\\d")) {
			String lema = dicionario.getFormaCanonicaPronome(texto);
			formaCanonica = (lema != null)?lema:formaCanonica;
			return new Termo(ClasseGramatical.PRONOME, sequencial, texto, formaCanonica);
		} else if (classe.equals("ITJ") || classe.equals("DM") || classe.equals("EXC") ||
				classe.matches("LDM\\d") || classe.matches("LITJ\\d")) {
			String lema = dicionario.getFormaCanonicaInterjeicao(texto);
			formaCanonica = (lema != null)?lema:formaCanonica;
			return new Termo(ClasseGramatical.INTERJEICAO, sequencial, texto, formaCanonica);
		} else if (classe.equals("PNT") || classe.equals("EOE") || classe.equals("SYB")) {
			// For punctuation and symbols the first asterisk is removed together with a backslash
			// right before it, so \*. becomes ., and the canonical form equals the cleaned text.
			texto = texto.replaceFirst("\\\\?\\*|\\*", "");
			formaCanonica = texto;
			return new Termo(ClasseGramatical.PONTUACAO, sequencial, texto, formaCanonica);
		} else if (classe.equals("GER") || classe.equals("GERAUX") || classe.equals("INF")
				|| classe.equals("INFAUX") || classe.equals("PPA") || classe.equals("PPT")
				|| classe.equals("V") || classe.equals("VAUX")) {
			String lema = dicionario.getFormaCanonicaVerbo(texto);
			formaCanonica = (lema != null)?lema:formaCanonica;
			return new Termo(ClasseGramatical.VERBO, sequencial, texto, formaCanonica);
		} else if (classe.equals("IA") || classe.equals("DA") || classe.equals("QNT")
				|| classe.equals("TERMN") || classe.equals("UM") || classe.matches("LQD\\d")) {
			String lema = dicionario.getFormaCanonicaDeterminante(texto);
			formaCanonica = (lema != null)?lema:formaCanonica;
			return new Termo(ClasseGramatical.DETERMINANTE, sequencial, texto, formaCanonica);
		} else if (classe.equals("ORD")) {
			return new Termo(ClasseGramatical.ORDINAL, sequencial, texto, formaCanonica);
		} else if (classe.equals("PREP") || classe.equals("PP") || classe.matches("LPREP\\d")) {
			return new Termo(ClasseGramatical.PREPOSICAO, sequencial, texto, formaCanonica);
		} else if (classe.equals("MTH") || classe.equals("WD")) {
			return new Termo(ClasseGramatical.DATA, sequencial, texto, formaCanonica);
		} else {
			return new Termo(ClasseGramatical.NA, sequencial, texto, formaCanonica);
		}
	}

	/**
	 * Starts the script, passes the text's UTF-8 bytes and the process to Piper.pipe, and reads
	 * the returned stream line by line, echoing each line to standard output. IOException is
	 * rethrown unchecked, and interruption is rethrown as IllegalStateException.
	 */
	private List<String> executarAnalizador(String texto) {

		List<String> linhas = new ArrayList<String>();
		ProcessBuilder pbAnalisador = new ProcessBuilder("./run-Tagger.sh");

		pbAnalisador.directory(new File(pathDiretorio));

		try {

			Process pAnalisador = pbAnalisador.start();

			String charset = "UTF-8";
			byte[] bytes = texto.getBytes(charset);
			InputStream ip = new ByteArrayInputStream(bytes);
			InputStream stdout = Piper.pipe(ip, pAnalisador);
			BufferedReader reader = new BufferedReader(new InputStreamReader(stdout, charset));
			String linha = null;

			while ((linha = reader.readLine()) != null) {
				linhas.add(linha);
				System.out.println(linha);
			}

		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}

		return linhas;
	}

	/**
	 * Fixed to "pt", the same language that analisar gives each TextoAnalisado.
	 */
	@Override
	public String getIdioma() {
		return "pt";
	}

	/**
	 * Demo that tags a short sample text and prints the sequence number, text and canonical form
	 * of every element.
	 */
	public static void main(String[] args) {
		Tagger tagger = new TaggerMXPost("/home/analista/LX-Tagger/POSTagger/Tagger");
		String texto = "Nitendo é um console de videogame brasileiro. Sony é uma marca de eletrônicos. Pedro e João são atletas, jogadores de futebol,  franceses. "
				+ "João trabalhou no cinema (próximo a AV. Rio Branco) ano passado.";
		TextoAnalisado textoAnalisado = tagger.analisar(texto);

		for (Periodo periodo : textoAnalisado.getPeriodos()) {
			for(ElementoSentencial es:periodo.getElementosSentenciais()){
				System.out.println(es.getSequencial() + ", " + es.getTexto() + ", " +es.getFormaCanonica());
			}
		}
	}
}
