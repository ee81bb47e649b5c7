/*
 * Holds one part of a Sentenca, tagged as nominal, verbal or complement through the three factory
 * methods and kept in position order. It renders the part as surface or canonical text.
 */
package br.com.dordalia.nlp.analisesintatica.util.sentenca;

import br.com.dordalia.nlp.analisesintatica.modelo.ElementoArvore;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ParteSentenca {

    List<ElementoArvore> elementos;
    private TipoParteSentenca tipo;

    private enum TipoParteSentenca {

        NOMINAL, VERBAL, COMPLEMENTO;
    }

    /**
     * Sorts the given list in place by position without copying it, so the caller's list is
     * reordered and later changes to that list show through here.
     */
    private ParteSentenca(TipoParteSentenca tipo, List<ElementoArvore> elementos) {
        this.tipo = tipo;
        this.elementos = elementos;
        Comparator<ElementoArvore> comparator = new Comparator<ElementoArvore>() {
            @Override
            public int compare(ElementoArvore o1, ElementoArvore o2) {
                return o1.getSequencial().compareTo(o2.getSequencial());
            }
        };
        Collections.sort(this.elementos, comparator);
    }

    protected static ParteSentenca criarParteVerbal(List<ElementoArvore> elementos) {
        return new ParteSentenca(TipoParteSentenca.VERBAL, elementos);
    }

    protected static ParteSentenca criarParteNominal(List<ElementoArvore> elementos) {
        return new ParteSentenca(TipoParteSentenca.NOMINAL, elementos);
    }

    protected static ParteSentenca criarParteComplemento(List<ElementoArvore> elementos) {
        return new ParteSentenca(TipoParteSentenca.COMPLEMENTO, elementos);
    }

    /**
     * Read-only view over the live list.
     */
    public List<ElementoArvore> getElementos() {
        return Collections.unmodifiableList(elementos);
    }

    /**
     * Canonical forms joined by single spaces; an empty part gives an empty string.
     */
    public String getTextoCanonico() {
        StringBuilder buffer = new StringBuilder();
        for (ElementoArvore elemento : elementos) {
            buffer.append(elemento.getFormaCanonica()).append(" ");
        }
        return buffer.toString().trim();

    }

    /**
     * Same join, using surface text.
     */
    public String getTexto() {
        StringBuilder buffer = new StringBuilder();
        for (ElementoArvore elemento : elementos) {
            buffer.append(elemento.getTexto()).append(" ");
        }
        return buffer.toString().trim();

    }

    public Boolean ehVerbal() {
        return tipo.equals(TipoParteSentenca.VERBAL);
    }

    public Boolean ehNominal() {
        return tipo.equals(TipoParteSentenca.NOMINAL);
    }

    public Boolean ehComplemento() {
        return tipo.equals(TipoParteSentenca.COMPLEMENTO);
    }
}
