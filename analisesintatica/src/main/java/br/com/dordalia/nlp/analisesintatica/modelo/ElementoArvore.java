/*
 * Wraps a Termo in a node of a syntax tree, adding a syntactic function, a parent link and an
 * ordered list of children. Most of the ehX word-class checks return false when there is no term
 * and otherwise ask the term. Most of the function checks return false when no function is set and
 * otherwise compare it with one FuncaoSintatica constant. Sequence, text and canonical form all
 * come from the term. Those accessors and toString expect a term to be set.
 */
package br.com.dordalia.nlp.analisesintatica.modelo;

import br.com.dordalia.nlp.analisesintatica.caracteristicas.FuncaoSintatica;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.TipoDeterminante;
import br.com.dordalia.nlp.analisesintatica.postags.Determinante;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ElementoArvore implements ElementoSentencial {
	
	/**
	 * May be null after the no-argument constructor. The word-class checks below allow for this.
	 */
	private Termo termoGramatical;
	private FuncaoSintatica funcaoSintatica;
	/**
	 * Null for a root. Setting it does not add this node to the parent's children.
	 */
	private ElementoArvore elementoPai;
	/**
	 * Children in the order they were added, not sorted by sequence. Use getElementosOrdenados to
	 * sort them.
	 */
	private List<ElementoArvore> filhos = new ArrayList<>();

	public ElementoArvore() {
	}
	
	public ElementoArvore(Termo termoGramatical) {
		this();
		this.termoGramatical = termoGramatical;
	}
	
	/**
	 * Does not set the child's parent, so callers must also call setElementoPai to keep both links
	 * consistent.
	 */
	public void adicionarFilho(ElementoArvore elemFilho) {
		filhos.add(elemFilho);
	}
	
	public void removerFilho(ElementoArvore elemFilho) {
		// Removes the first element equal to the argument. ElementoArvore does not override
		// equals, so this matches by identity.
		filhos.remove(elemFilho);
	}
	
	@Override
	public final Integer getSequencial() {
		return termoGramatical.getSequencial();
	}
	
	@Override
	public String getFormaCanonica() {
		return termoGramatical.getFormaCanonica();
	}
	
	public void setTermoGramatical(Termo termoGramatical) {
		this.termoGramatical = termoGramatical;
	}
	
	public void setFuncaoSintatica(FuncaoSintatica funcaoSintatica) {
		this.funcaoSintatica = funcaoSintatica;
	}
	
	@Override
	public String getTexto() {
		return termoGramatical.getTexto();
	}

	public ElementoArvore getElementoPai() {
		return elementoPai;
	}

	public void setElementoPai(ElementoArvore elementoPai) {
		this.elementoPai = elementoPai;
	}

	/**
	 * Returns the live list, so changes made by the caller change this node's children.
	 */
	public final List<ElementoArvore> getFilhos() {
		return filhos;
	}

	public Termo getTermoGramatical() {
		return termoGramatical;
	}

	private Boolean temTermoGramatical() {
		if (termoGramatical != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * A verb counts as verbal unless its function is adverbial adjunct. With no function set, the
	 * result is just the term's ehVerbo.
	 */
	public Boolean ehElementoVerbal() {
		Boolean verbo = termoGramatical.ehVerbo();
		if (temFuncaoSintatica()) {
			verbo = verbo && !ehAdjuntoAdverbial();
		}
		return verbo;
	}
	
	public Boolean ehVerbo() {
		if (!temTermoGramatical()) {
			return false;
		}
		return this.termoGramatical.ehVerbo();
	}
	
	public Boolean ehPreposicao() {
		if (!temTermoGramatical()) {
			return false;
		}
		return this.termoGramatical.ehPreposicao();
	}
	
	/**
	 * True only for a determiner whose type is DEFINIDO. A null type gives false rather than an
	 * exception.
	 */
	public Boolean ehArtigo() {
		if (!temTermoGramatical()) {
			return false;
		}
		
		if (termoGramatical.ehDeterminante()) {
			// The cast depends on ehDeterminante reporting true only for Determinante instances.
			Determinante determinante = (Determinante) termoGramatical;
			return determinante.getTipoDeterminante() == null ? false
					: determinante.getTipoDeterminante().equals(TipoDeterminante.DEFINIDO);
		}
		return false;
	}
	
	public Boolean ehDeterminante() {
		if (!temTermoGramatical()) {
			return false;
		}
		return this.termoGramatical.ehDeterminante();
	}
	
	public Boolean ehAdjetivo() {
		if (!temTermoGramatical()) {
			return false;
		}
		return this.termoGramatical.ehAdjetivo();
	}
	
	public Boolean ehOrdinal() {
		if (!temTermoGramatical()) {
			return false;
		}
		return this.termoGramatical.ehOrdinal();
	}
	
	public Boolean ehConjuncao() {
		if (!temTermoGramatical()) {
			return false;
		}
		return this.termoGramatical.ehConjuncao();
	}
	
	public Boolean ehNomeProprio() {
		if (!temTermoGramatical()) {
			return false;
		}
		return this.termoGramatical.ehNomeProprio();
	}
	
	public Boolean ehSubstantivo() {
		if (!temTermoGramatical()) {
			return false;
		}
		return this.termoGramatical.ehSubstantivo();
	}
	
	public Boolean ehSubstantivoComum() {
		if (!temTermoGramatical()) {
			return false;
		}
		return this.termoGramatical.ehSubstantivoComum();
	}
	
	public Boolean ehAdverbio() {
		if (!temTermoGramatical()) {
			return false;
		}
		return this.termoGramatical.ehAdverbio();
	}
	
	public Boolean ehPontuacao() {
		if (!temTermoGramatical()) {
			return false;
		}
		return this.termoGramatical.ehPontuacao();
	}
	
	/**
	 * Same as ehPontuacao(), but it also checks which punctuation character the term is.
	 */
	public Boolean ehPontuacao(Character pontuacao) {
		if (!temTermoGramatical()) {
			return false;
		}
		return this.termoGramatical.ehPontuacao(pontuacao);
	}
	
	public Boolean ehCardinal() {
		if (!temTermoGramatical()) {
			return false;
		}
		return this.termoGramatical.ehCardinal();
	}
	
	public Boolean ehNominal() {
		if (!temTermoGramatical()) {
			return false;
		}
		return this.termoGramatical.ehNominal();
	}
	
	/**
	 * Every function check below goes through this test, so a node with no function is never a
	 * subject, object or any other role.
	 */
	private Boolean temFuncaoSintatica() {
		if (funcaoSintatica != null) {
			return true;
		}
		return false;
	}
	
	public Boolean ehSujeito() {
		if (!temFuncaoSintatica()) {
			return false;
		}
		return this.funcaoSintatica.equals(FuncaoSintatica.SUJEITO);
	}
	
	public Boolean ehObjetoDireto() {
		if (!temFuncaoSintatica()) {
			return false;
		}
		return this.funcaoSintatica.equals(FuncaoSintatica.OBJETO_DIRETO);
	}
	
	public Boolean ehAposicao() {
		if (!temFuncaoSintatica()) {
			return false;
		}
		return this.funcaoSintatica.equals(FuncaoSintatica.APOSICAO);
	}
	
	public Boolean ehAdjuntoAdverbial() {
		if (!temFuncaoSintatica()) {
			return false;
		}
		return this.funcaoSintatica.equals(FuncaoSintatica.ADJ_ADVERBIAL);
	}
	
	public Boolean ehComplementoAdverbial() {
		if (!temFuncaoSintatica()) {
			return false;
		}
		return this.funcaoSintatica.equals(FuncaoSintatica.COMP_ADVERBIAL);
	}
	
	public Boolean ehObjetoPreposicional() {
		if (!temFuncaoSintatica()) {
			return false;
		}
		return this.funcaoSintatica.equals(FuncaoSintatica.OBJ_PREPOSICIONAL);
	}
	
	public Boolean ehAdjuntoPassivo() {
		if (!temFuncaoSintatica()) {
			return false;
		}
		return this.funcaoSintatica.equals(FuncaoSintatica.ADJ_PASSIVO);
	}
	
	public Boolean ehPredicativoSujeito() {
		if (!temFuncaoSintatica()) {
			return false;
		}
		return this.funcaoSintatica.equals(FuncaoSintatica.PRED_SUJEITO);
	}
	
	public Boolean ehArgumentoPreposicional() {
		if (!temFuncaoSintatica()) {
			return false;
		}
		return this.funcaoSintatica.equals(FuncaoSintatica.ARG_PREPOS);
	}
	
	public Boolean ehDependenciaNominal() {
		if (!temFuncaoSintatica()) {
			return false;
		}
		return this.funcaoSintatica.equals(FuncaoSintatica.DEP_NOMINAL);
	}
	
	public Boolean ehAdjuntoPreposicional() {
		if (!temFuncaoSintatica()) {
			return false;
		}
		return this.funcaoSintatica.equals(FuncaoSintatica.ADJ_PREP);
	}

	public Boolean ehDependenciaAdverbial() {
		if (!temFuncaoSintatica()) {
			return false;
		}
		return this.funcaoSintatica.equals(FuncaoSintatica.DEP_ADVERBIAL);
	}
	
	public boolean ehVerboPrincipal() {
		if (!temFuncaoSintatica()) {
			return false;
		}
		return this.funcaoSintatica.equals(FuncaoSintatica.VERBO_PRINCIPAL);
	}

	/**
	 * True for any of six functions: passive adjunct, subject predicative, adverbial complement,
	 * adverbial adjunct, direct object or prepositional object. Other prepositional and dependency
	 * roles do not count.
	 */
	public Boolean ehComplemento() {
		if (ehAdjuntoPassivo() ||  ehPredicativoSujeito() || ehComplementoAdverbial()
						|| ehAdjuntoAdverbial() || ehObjetoDireto() || ehObjetoPreposicional()) {
			return true;
		}
		return false;
	}
	
	public Boolean ehConjunto() {
		if (!temFuncaoSintatica()) {
			return false;
		}
		return this.funcaoSintatica.equals(FuncaoSintatica.CONJUNTO);
	}
	
	public FuncaoSintatica getFuncaoSintatica() {
		return funcaoSintatica;
	}

	/**
	 * Sorts a copy by each element's sequence number and leaves the input list untouched. Every
	 * element needs a term, because getSequencial reads it.
	 */
	public static List<ElementoArvore> getElementosOrdenados(List<ElementoArvore> elems) {
		List<ElementoArvore> listElems = new ArrayList<>(elems);
		Comparator<ElementoArvore> comparator = new Comparator<ElementoArvore>() {
			@Override
			public int compare(ElementoArvore elem1, ElementoArvore elem2) {
				return elem1.getSequencial().compareTo(elem2.getSequencial());
			}
		};
		Collections.sort(listElems, comparator);
		return listElems;
	}
	
	@Override
	public String toString() {
		// Roots print their parent as "0", and a missing function prints as "<SFS>". The result is
		// three fields separated by tabs: term, parent sequence and function.
		String pai = elementoPai != null ? elementoPai.getSequencial().toString() : "0";
		String funcao = funcaoSintatica != null ? funcaoSintatica.toString() : "<SFS>";
		return termoGramatical.toString()
				+ "\t" + pai 
				+ "\t" + funcao;
	}
}
