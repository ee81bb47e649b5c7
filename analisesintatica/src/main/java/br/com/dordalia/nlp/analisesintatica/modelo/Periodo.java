/*
 * Holds one sentence as a list of elements, either plain Termo objects or ElementoArvore tree
 * nodes. The list is stored sorted by each element's sequence number. Lookups by position count
 * from 1. getTermos and getTermo unwrap tree nodes into their terms. The no-argument constructor
 * leaves the list unset until setElementosSentenciais is called.
 */
package br.com.dordalia.nlp.analisesintatica.modelo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Periodo {
	private Integer sequencial;
	private Integer inicioSegmento;
	private List<ElementoSentencial> elementosSentenciais;
	
	public Periodo() {
	}
	
	public Periodo(Integer sequencial, Integer inicioSegmento, List<ElementoSentencial> elementos) {
		this();
		this.sequencial = sequencial;
		this.inicioSegmento = inicioSegmento;
		setElementosSentenciais(elementos);
	}

	public List<ElementoSentencial> getElementosSentenciais() {
		// Read-only view of the sorted list. It is not a copy, so it reflects a later call to
		// setElementosSentenciais.
		return Collections.unmodifiableList(elementosSentenciais);
	}
	
	public List<Termo> getTermos() {
		List<Termo> termos = new ArrayList<>();
		for (ElementoSentencial elem : getElementosSentenciais()) {
			if (elem instanceof Termo) {
				termos.add((Termo) elem);
			} else { // ElementoArvore
				termos.add(((ElementoArvore) elem).getTermoGramatical());
			}
		}
		
		return termos;
	}
	
	/**
	 * Looks up by position in the sorted list. seq matches an element's sequence number only when
	 * those numbers run 1..n without gaps. Out of range, the result is null.
	 */
	public ElementoSentencial getElementoSentencial(int seq) {
		return seq > 0 && seq <= elementosSentenciais.size() ? elementosSentenciais.get(seq - 1) : null;
	}
	
	/**
	 * Same 1-based position as getElementoSentencial, but with no bounds check: seq 0 or seq above
	 * tamanho() throws IndexOutOfBoundsException.
	 */
	public Termo getTermo(int seq) {
		ElementoSentencial elem = elementosSentenciais.get(seq - 1);
		
		return elem instanceof Termo ? (Termo) elem : ((ElementoArvore) elem).getTermoGramatical();
	}

	public void setElementosSentenciais(List<ElementoSentencial> elementos) {
		Comparator<ElementoSentencial> comparator = new Comparator<ElementoSentencial>() {
			@Override
			public int compare(ElementoSentencial o1, ElementoSentencial o2) {
				return o1.getSequencial().compareTo(o2.getSequencial());
			}
		};
		
		// The list is copied before sorting, so the caller's list keeps its own order. Elements
		// with equal sequence numbers keep their input order, because the sort is stable.
		this.elementosSentenciais = new ArrayList<>(elementos);
		Collections.sort(elementosSentenciais, comparator);
	}

	public Integer getSequencial() {
		return sequencial;
	}

	public void setSequencial(Integer sequencial) {
		this.sequencial = sequencial;
	}
	
	public int tamanho() {
		return elementosSentenciais.size();
	}

	public Integer getInicioSegmento() {
		return inicioSegmento;
	}
	
}
