/*
 * Holds a text's sentences sorted by their sequence number, together with a language code. It
 * offers a total token count, a tab-separated dump and term frequency tables. The list is copied
 * and sorted once at construction and exposed only as a read-only view.
 */
package br.com.dordalia.nlp.analisesintatica.modelo;

import br.com.dordalia.nlp.analisesintatica.analise.postagger.ClasseGramatical;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextoProcessado {

	private List<Periodo> periodos;
	private String idioma;
	
	public TextoProcessado(List<Periodo> periodos,String idioma) {
		setPeriodos(periodos);
		this.idioma = idioma;
	}

	public List<Periodo> getPeriodos() {
		return Collections.unmodifiableList(periodos);
	}
	
	/**
	 * Copying leaves the caller's collection unordered and unshared. The comparator needs a
	 * non-null sequencial on every sentence, and Collections.sort keeps equal numbers in their
	 * input order.
	 */
	private void setPeriodos(Collection<Periodo> periodos){
		Comparator<Periodo> comparator = new Comparator<Periodo>() {
			@Override
			public int compare(Periodo o1, Periodo o2) {
				return o1.getSequencial().compareTo(o2.getSequencial());
			}
		};
		this.periodos = new ArrayList<Periodo>(periodos);
		Collections.sort(this.periodos, comparator);
	}
	
	/**
	 * Recomputed on every call by summing the token counts of the sentences; vazio relies on it.
	 */
	public int getTamanho() {
		int tamanho = 0;
		for (Periodo periodo : periodos) {
			tamanho += periodo.tamanho();
		}
		return tamanho;
	}
	
	public boolean vazio(){
		if (getTamanho() == 0) return true;
		else return false;
	}

	public void setIdioma(String idioma) {
		this.idioma = idioma;
	}
	
	public String getIdioma() {
		return idioma;
	}
	
	public String toString(){
		StringBuilder buffer = new StringBuilder();
		for(Periodo periodo : periodos){
			for(Termo termoGramatical : periodo.getTermos()){
				buffer.append(termoGramatical.toString()).append("\n");
			}
			// "<FIM>" marks the end of each sentence in the dump.
			buffer.append("<FIM>").append("\n");
		}
		return buffer.toString();
	}
	
	public Map<String, Integer> getFrequenciaDeTermos(boolean formaCanonica){
		return getFrequenciaDeTermos(formaCanonica, null);
	}

	/**
	 * A null classe counts every class. Punctuation is always skipped, and keys are lowercased, so
	 * "Rio" and "rio" add up to a count of 2.
	 */
	public Map<String, Integer> getFrequenciaDeTermos(boolean formaCanonica, ClasseGramatical classe){
		Map<String,Integer> frequencias = new HashMap<String,Integer>();
		for(Periodo periodo : periodos){
			for(Termo termo : periodo.getTermos()){
				if(classe!=null && termo.getClasseGramatical()!=classe) continue;
				if(termo.ehPontuacao()) continue;
				String texto = (formaCanonica)?termo.getFormaCanonica():termo.getTexto();
				texto = texto.toLowerCase();
				Integer frequencia = frequencias.get(texto);
				frequencia = (frequencia!=null)?frequencia+1:1;
				frequencias.put(texto, frequencia);
			}
		}
		return frequencias;
	}

}
