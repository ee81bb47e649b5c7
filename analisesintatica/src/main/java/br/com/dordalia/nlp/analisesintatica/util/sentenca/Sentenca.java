/*
 * Represents one generated sentence as a verbal part, a nominal part and an optional complement
 * part. The constructor wraps and sorts each part, then fixes the surface text once through
 * setTexto. Equality and hashing rely on that text alone.
 */
package br.com.dordalia.nlp.analisesintatica.util.sentenca;

import br.com.dordalia.nlp.analisesintatica.modelo.ElementoArvore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Sentenca {

    private String texto;
    private ParteSentenca parteNominal;
    private ParteSentenca parteVerbal;
    private ParteSentenca parteComplemento;

    /**
     * The complement may be null; the two-argument constructor passes null.
     */
    public Sentenca(List<ElementoArvore> parteVerbal, List<ElementoArvore> parteNominal, List<ElementoArvore> parteComplemento) {
        this.parteNominal = ParteSentenca.criarParteNominal(parteNominal);
        this.parteVerbal = ParteSentenca.criarParteVerbal(parteVerbal);
        if (parteComplemento != null) {
            this.parteComplemento = ParteSentenca.criarParteComplemento(parteComplemento);
        }
        setTexto();
    }

    /**
     * Verbal part first; the others are added only when present.
     */
    private List<ParteSentenca> getPartes() {
        List<ParteSentenca> partes = new ArrayList<ParteSentenca>();
        partes.add(parteVerbal);
        if (parteNominal != null) {
            partes.add(parteNominal);
        }
        if (parteComplemento != null) {
            partes.add(parteComplemento);
        }
        return partes;
    }

    /**
     * Union of all parts keyed by position, so a word shared by two parts appears once and the
     * collection is in text order.
     */
    public final Collection<ElementoArvore> getElementosSubsentenciais() {
        Map<Integer, ElementoArvore> elems = new TreeMap<Integer, ElementoArvore>();
        for (ParteSentenca parte : getPartes()) {
            for (ElementoArvore elem : parte.getElementos()) {
                elems.put(elem.getSequencial(), elem);
            }
        }
        return Collections.unmodifiableCollection(elems.values());
    }

    public Sentenca(List<ElementoArvore> parteVerbal, List<ElementoArvore> parteNominal) {
        this(parteVerbal, parteNominal, null);
    }

    /**
     * Example: subject positions 1 and 2, verb 7 and complement 9 and 10 are merged by position
     * and joined with spaces, and the final space becomes a period, giving "w1 w2 w7 w9 w10.". At
     * least one element means at least one trailing space to replace, and the verb part from
     * GeradorSentenca always holds the verb.
     */
    private void setTexto() {
        Map<Integer, ElementoArvore> elems = new TreeMap<Integer, ElementoArvore>();
        for (ParteSentenca parte : getPartes()) {
            for (ElementoArvore elem : parte.getElementos()) {
                elems.put(elem.getSequencial(), elem);
            }
        }
        StringBuilder textoSentenca = new StringBuilder();
        for (ElementoArvore elem : elems.values()) {
            textoSentenca.append(elem.getTexto());
            textoSentenca.append(" ");
        }
        textoSentenca.replace(textoSentenca.length() - 1, textoSentenca.length(), ".");
        this.texto = textoSentenca.toString();
    }

    public String getTexto() {
        return texto;
    }

    public ParteSentenca getParteNominal() {
        return parteNominal;
    }

    public ParteSentenca getParteComplemento() {
        return parteComplemento;
    }

    public ParteSentenca getParteVerbal() {
        return parteVerbal;
    }

    private String getTextoCanonico(ParteSentenca parte) {
        return parte != null ? parte.getTextoCanonico() : null;
    }

    public String getTextoCanonicoSujeito() {
        return getTextoCanonico(parteNominal);
    }

    public String getTextoCanonicoComplemento() {
        return getTextoCanonico(parteComplemento);
    }

    public String getTextoCanonicoPredicado() {
        return getTextoCanonico(parteVerbal);
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(getTextoCanonicoSujeito()).append(" [").append(getTextoCanonicoPredicado()).append("]");
        String textoComplemento = getTextoCanonicoComplemento();
        if (textoComplemento != null) {
            buffer.append(" ").append(textoComplemento);
        }
        buffer.append(".");
        return buffer.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // Two sentences with the same surface text are equal even if their parts split the words
        // differently.
        if (obj instanceof Sentenca) {
            return this.texto.equals(((Sentenca) obj).getTexto());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.texto.hashCode();
    }
}
