/*
 * Groups phrases under a head phrase that contains them, with the members kept in a hash set.
 * Callers add members, remove a member or the head, and removing the head splits the members into
 * new groups through containment tests on Frase. Equality and hashing look only at the head, which
 * lets the split merge groups that end up with the same head. Groups sort by how far the head's
 * first and last occurrences lie from the origin, and they carry frequency, degree and ratio
 * values that are set from outside.
 */
package br.com.dordalia.nlp.analisesintatica.frase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GrupoFrase implements Comparable<GrupoFrase> {
	/**
	 * Head of the group; it never sits in frasesFilhas at the same time unless a caller adds it
	 * there.
	 */
	private Frase frasePai;
	/**
	 * Hash set, so adding an equal phrase twice keeps one copy and the add methods then report
	 * false.
	 */
	private Set<Frase> frasesFilhas;
	
	/**
	 * These three values are only stored here; no method in this class computes them.
	 */
	private Integer frequencia;
	private Integer grau;
	private Double razaoGrauFrequencia;

	
	public GrupoFrase(Frase fraseMaxima) {
		this.frasePai = fraseMaxima;
		frasesFilhas = new HashSet<>();
	}
	
	public boolean adicionarFrases(Collection<Frase> frases) {
		return frasesFilhas.addAll(frases);
	}
	
	public boolean adicionarFrase(Frase frase) {
		return frasesFilhas.add(frase);
	}
	
	/**
	 * Removing the head dissolves this group into the list removerFrasePai builds, which may be
	 * empty; removing any other phrase keeps this group and returns it alone.
	 */
	public List<GrupoFrase> removerFrase(Frase frase) {
		if (frase.equals(frasePai)) {
			return removerFrasePai();
		} else {
			frasesFilhas.remove(frase);
			return Collections.singletonList(this);
		}
	}
	
	public List<Frase> getColisoes(Frase frase) {
		List<Frase> colisoes = new ArrayList<>();
		for (Frase f : frasesFilhas) {
			if (f.colideCom(frase)) {
				colisoes.add(f);
			}
		}
		return colisoes;
	}
	
	/**
	 * Each member is tested against the heads built so far: heads that contain it take it as a
	 * member, heads it contains make it their new head, and a member with neither starts its own
	 * group.
	 */
	public List<GrupoFrase> removerFrasePai() {
		List<GrupoFrase> grupos = new ArrayList<>();
		
		if (frasesFilhas.isEmpty()) {
			return grupos;
		}
		
		// Members already visited, so that a member promoted to head can take in earlier phrases
		// it contains.
		List<Frase> frasesAnteriores = new ArrayList<>();
		for (Frase frase : frasesFilhas) {
			List<GrupoFrase> gruposPais = new ArrayList<>();
			List<GrupoFrase> gruposFilhos = new ArrayList<>();
			
			for (GrupoFrase grupo : grupos) {
				Frase fMaxima = grupo.getFrasePai();
				if (fMaxima.contem(frase)) {
					gruposPais.add(grupo);
				} else if (frase.contem(fMaxima)) {
					gruposFilhos.add(grupo);
				}
			}
			
			if (gruposPais.isEmpty() && gruposFilhos.isEmpty()) { // cria um novo grupo
				GrupoFrase grupo = new GrupoFrase(frase);
				grupos.add(grupo);
			} else {
				for (GrupoFrase grupo : gruposPais) {
					grupo.adicionarFrase(frase);
				}
				for (GrupoFrase grupo : gruposFilhos) {
					// setFrasePai moves the old head into the members. If B contains A and A was
					// visited first, A's group ends with B as head and A as a member.
					grupo.setFrasePai(frase);
					for(Frase f : frasesAnteriores) {
						if (frase.contem(f)) {
							grupo.adicionarFrase(f);
						}
					}
				}
			}
			frasesAnteriores.add(frase);
		}
		
		// Promotion can leave two groups with the same head; since equals compares heads only,
		// indexOf finds the first one and the duplicate's members are merged into it.
		List<GrupoFrase> gruposDistintos = new ArrayList<>();
		for (GrupoFrase grupo : grupos) {
			int indice = gruposDistintos.indexOf(grupo);
			if (indice != -1) {
				GrupoFrase grupoRepetido = gruposDistintos.get(indice);
				grupoRepetido.adicionarFrases(grupo.frasesFilhas);
			} else {
				gruposDistintos.add(grupo);
			}
		}
		return gruposDistintos;
	}

	public Frase getFrasePai() {
		return frasePai;
	}

	private void setFrasePai(Frase frase) {
		// Only a phrase that contains the current head may replace it; otherwise the group is
		// unchanged.
		if (!frase.contem(this.frasePai)) {
			return;
		}
		
		frasesFilhas.add(frasePai);
		frasePai = frase;
	}

	/**
	 * Members count as generic phrases only when the head is a named entity; otherwise a fresh
	 * empty set comes back. getFrasesFilhas does the opposite, so the members are reported by just
	 * one of the two.
	 */
	public Set<Frase> getFrasesGenericas() {
		return frasePai.ehEntidadeNomeada() ? Collections.unmodifiableSet(frasesFilhas) : new HashSet<>();
	}

	public Set<Frase> getFrasesFilhas() {
		return !frasePai.ehEntidadeNomeada() ? Collections.unmodifiableSet(frasesFilhas) : new HashSet<>();
	}

	/**
	 * Head first, followed by the members only when the head is not a named entity.
	 */
	public List<Frase> getFrases() {
		List<Frase> frases = new ArrayList<>();
		frases.add(frasePai);
		if (!frasePai.ehEntidadeNomeada()) {
			frases.addAll(frasesFilhas);
		}
		return frases;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof GrupoFrase) {
			return ((GrupoFrase)obj).getFrasePai().equals(this.getFrasePai());
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return this.frasePai.hashCode();
	}
	
	@Override
	public int compareTo(GrupoFrase grupo) {
		// compara pela distância (início, fim) da frase pai até a origem
		Integer inicio1 = this.getFrasePai().getPrimeiraOcorrencia();
		Integer fim1 = this.getFrasePai().getUltimaOcorrencia();
		Double val1 = Math.sqrt(Math.pow(inicio1, 2) + Math.pow(fim1, 2));
		
		Integer inicio2 = grupo.getFrasePai().getPrimeiraOcorrencia();
		Integer fim2 = grupo.getFrasePai().getUltimaOcorrencia();
		Double val2 = Math.sqrt(Math.pow(inicio2, 2) + Math.pow(fim2, 2));
		
		return val1.compareTo(val2);
	}

	public Integer getFrequencia() {
		return frequencia;
	}

	public void setFrequencia(Integer frequencia) {
		this.frequencia = frequencia;
	}

	public Integer getGrau() {
		return grau;
	}

	public void setGrau(Integer grau) {
		this.grau = grau;
	}

	public Double getRazaoGrauFrequencia() {
		return razaoGrauFrequencia;
	}

	public void setRazaoGrauFrequencia(Double razaoGrauFrequencia) {
		this.razaoGrauFrequencia = razaoGrauFrequencia;
	}

	@Override
	public String toString() {
		return frasePai.getTexto();
	}
	
}
