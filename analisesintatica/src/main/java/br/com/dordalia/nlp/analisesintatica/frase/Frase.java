/*
 * Represents a candidate phrase: an ordered list of Termo objects from one Periodo, plus scoring
 * data such as frequency, degree, score and normalized positions that are set from outside. Its
 * text and canonical form are rebuilt on each call by walking the terms, lowercasing all but
 * proper nouns, and keeping a preposition only when a noun or cardinal follows it, merged with an
 * article where possible. Equality and hashing use that text, while ordering uses term positions
 * offset by the period's start. Sub-phrases come from filtering terms, either by text containment
 * or by keeping the first N nominal terms.
 */
package br.com.dordalia.nlp.analisesintatica.frase;

import br.com.dordalia.nlp.analisesintatica.analise.postagger.ClasseGramatical;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Genero;
import br.com.dordalia.nlp.analisesintatica.idioma.PropriedadesPT;
import br.com.dordalia.nlp.analisesintatica.modelo.Periodo;
import br.com.dordalia.nlp.analisesintatica.modelo.Termo;
import br.com.dordalia.nlp.analisesintatica.postags.Substantivo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sao simples segmentos de uma sentenca, podendo ou nao assumir significados. Equivalem ao conceito de n-gramas, mas
 * nao sao obrigatoriamente compostos por sequencias de palavras.
 * 
 *
 */
public class Frase implements Comparable<Frase> {

    /**
     * Ordered terms; the list constructor stores the given list itself, so the caller's later
     * changes show here, and most accessors assume it is non-empty.
     */
    private List<Termo> termosGramaticais;
    /**
     * Null until set; getGrauPorFrequencia needs it non-null, and with 0 it yields Infinity.
     */
    private Integer frequencia;
    /**
     * Starts at 1 and grows through addGrau.
     */
    private Integer grau = 1;
    private Double score = 0.0;
    private Boolean ocorreTitulo;
    private Boolean ocorreResumo;
    private Double primeiraOcorrenciaNormalizada = 0.0;
    private Double ultimaOcorrenciaNormalizada = 0.0;
    private Double frequenciaNormalizada = 0.0;
    /**
     * Needed by getPrimeiraOcorrencia, getUltimaOcorrencia, compareTo and toString; the text
     * methods work without it, as main shows by passing null.
     */
    private Periodo periodo;
    private List<Frase> ocorrencias;

    private Frase() {

    }

    public Frase(Termo elemento, Periodo periodo) {
        this();

        termosGramaticais = new ArrayList<>();
        termosGramaticais.add(elemento);

        this.periodo = periodo;
    }

    public Frase(List<Termo> elementos, Periodo periodo) {
        this();
        termosGramaticais = elementos;

        this.periodo = periodo;
    }

    /**
     * Rebuilt on each call, so equals, hashCode and contem walk all the terms every time.
     */
    public String getTexto() {
        return getTextoDosElementos(termosGramaticais, false);
    }

    /* Esse metodo nao trata a remocao de preposicao utilizada na expressao */
    public List<Termo> getElementosNominais() {
        List<Termo> termos = new ArrayList<>();
        for (Termo termo : termosGramaticais) {
            if (termo.ehNominal()) {
                termos.add(termo);
            }
        }

        return termos;
    }

    /**
     * Returns this when the text matches and null when texto is not inside this text. Otherwise it
     * keeps each term whose own text occurs anywhere in texto, a substring test that can also keep
     * short words found inside longer ones. It then copies the frequency and returns null when no
     * nominal term remains.
     */
    public Frase getSubFraseChave(String texto) {
        if (getTexto().equals(texto))
            return this;
        if (!getTexto().contains(texto))
            return null;

        List<Termo> termos = new ArrayList<>();
        for (Termo termo : termosGramaticais) {
            if (texto.contains(termo.getTexto())) {
                termos.add(termo);
            }
        }

        Frase fraseChave = new Frase(termos, periodo);
        fraseChave.setFrequencia(frequencia);

        return fraseChave.getTipo() > 0 ? fraseChave : null;
    }

    /**
     * Returns null for 0 or for a tipo above the nominal count, and this when they are equal.
     * Otherwise it keeps only the first tipo nominal terms and drops non-nominal ones. Example:
     * tipo 2 over nominal terms A, B, C gives the phrase A B.
     */
    public Frase getSubFraseChave(int tipo) {
        if (tipo == 0 || tipo > getTipo()) {
            return null;
        }

        if (tipo == getTipo()) {
            return this;
        }

        List<Termo> termos = new ArrayList<>();
        int numNominais = 0;

        for (Termo elem : termosGramaticais) {
            if (elem.ehNominal()) {
                termos.add(elem);
                numNominais++;
            }
            if (numNominais == tipo) {
                break;
            }
        }

        Frase frase = new Frase(termos, periodo);
        frase.setFrequencia(frequencia);

        return frase;
    }

    /**
     * Number of nominal terms, which getSubFraseChave treats as the phrase size; 0 means no
     * nominal term.
     */
    public Integer getTipo() {
        return getElementosNominais().size();
    }

    /**
     * True when either text contains the other; both checks are needed because contem is one-way.
     */
    public boolean colideCom(Frase fraseChave) {
        if (!contem(fraseChave) && !fraseChave.contem(this)) {
            return false;
        }

        return true;
    }

    public boolean contem(Frase fraseChave) {
        return getTexto().contains(fraseChave.getTexto());
    }

    public String getFormaCanonica() {
        return getTextoDosElementos(termosGramaticais, true);
    }

    private String getTextoDosElementos(List<Termo> termos, boolean fCanonica) {
        StringBuilder representacao = new StringBuilder();

        int indice = 0;
        // Walks the terms once; a preposition consumes every following term up to and including
        // the first noun or cardinal.
        while (indice < termos.size()) {
            if (termos.get(indice).ehPreposicao()) {
                List<Termo> preposicaoNome = new ArrayList<>();
                preposicaoNome.add(termos.get(indice));

                indice++;
                // a preposicao so entra no texto se for seguida de um substantivo ou cardinal
                boolean encontrouNome = false;
                while (indice < termos.size()) {
                    Termo elem = termos.get(indice);
                    preposicaoNome.add(elem);
                    indice++;

                    if (elem.ehSubstantivo() || elem.ehCardinal()) {
                        encontrouNome = true;
                        break;
                    }
                }

                // Without such a noun, the preposition and every term after it are left out of the
                // text.
                if (encontrouNome) {
                    representacao.append(getTextoComPreposicao(preposicaoNome, fCanonica) + " ");
                }
            } else {
                representacao.append(getTextoFormatado(termos.get(indice), fCanonica) + " ");
                indice++;
            }
        }

        return representacao.toString().trim();
    }

    /**
     * Proper nouns keep their case; every other term is lowercased.
     */
    private String getTextoFormatado(Termo termo, boolean fCanonica) {
        String textoFormatado = fCanonica ? termo.getFormaCanonica() : termo.getTexto();

        if (!termo.ehNomeProprio()) {
            textoFormatado = textoFormatado.toLowerCase();
        }

        return textoFormatado;
    }

    /**
     * Expects the preposition first, then the terms that followed it up to the noun; a determiner
     * right after the preposition is treated as its article.
     */
    private String getTextoComPreposicao(List<Termo> termos, boolean fCanonica) {
        Termo preposicao = termos.get(0);
        if (termos.size() == 1) {
            return fCanonica ? preposicao.getFormaCanonica().toLowerCase() : preposicao.getTexto().toLowerCase();
        }

        String artigo = null;
        if (termos.size() > 1 && termos.get(1).ehDeterminante()) {
            artigo = fCanonica ? termos.get(1).getFormaCanonica().toLowerCase() : termos.get(1).getTexto().toLowerCase();
        }

        Termo nome = null;
        for (Termo elem : termos) {
            if (elem.ehSubstantivo()) {
                nome = elem;
                break;
            }
        }

        // When the noun is a feminine Substantivo, the article becomes "a", which gives the
        // feminine form even where the article's canonical lemma differs. Other genders, and nouns
        // that are plain Termo objects, keep the article as found.
        if (artigo != null && nome != null && nome instanceof Substantivo) {
            Substantivo substantivo = (Substantivo) nome;
            if (substantivo.getGenero().equals(Genero.FEMININO)) {
                artigo = "a";
            }
        }

        String strPreposicao = fCanonica ? preposicao.getFormaCanonica().toLowerCase() : preposicao.getTexto().toLowerCase();

        int indice = 1;
        if (artigo != null) {
            // For de, em, a and por, the preposition and article are merged by
            // PropriedadesPT.getContracao; other prepositions are followed by the article as a
            // separate word, and index 2 skips the article when the rest is appended.
            if (strPreposicao.matches("de|em|a|por")) {
                strPreposicao = PropriedadesPT.getContracao(strPreposicao, artigo);
            } else {
                strPreposicao += " " + artigo;
            }
            indice = 2;
        }

        StringBuilder representacao = new StringBuilder(strPreposicao + " ");

        while (indice < termos.size()) {
            representacao.append(getTextoFormatado(termos.get(indice), fCanonica) + " ");
            indice++;
        }

        return representacao.toString().trim();
    }

    /**
     * Phrases with equal text are equal regardless of period or position, matching hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Frase) {
            return ((Frase) obj).getTexto().equals(this.getTexto());
        }

        return false;
    }

    @Override
    public int hashCode() {
        return getTexto().hashCode();
    }

    public Boolean ehEntidadeNomeada() {
        Boolean entidadeNomeada = false;
        for (Termo elem : termosGramaticais) {
            if (elem.ehNomeProprio()) {
                entidadeNomeada = true;
                break;
            }
        }

        return entidadeNomeada;
    }

    public String getPalavraPrincipal() {
        for (Termo termo : termosGramaticais) {
            if (termo.ehSubstantivoComum()) {
                return termo.getTexto();
            }
        }

        return null;
    }

    public Boolean getOcorreTitulo() {
        return ocorreTitulo;
    }

    public void setOcorreTitulo(Boolean ocorreTitulo) {
        this.ocorreTitulo = ocorreTitulo;
    }

    public Boolean getOcorreResumo() {
        return ocorreResumo;
    }

    public void setOcorreResumo(Boolean ocorreResumo) {
        this.ocorreResumo = ocorreResumo;
    }

    public Integer getPrimeiraOcorrencia() {
        // Position in the document: the first term's sequence number offset by the period's
        // segment start.
        return termosGramaticais.get(0).getSequencial() + periodo.getInicioSegmento();
    }

    public Integer getUltimaOcorrencia() {
        return termosGramaticais.get(termosGramaticais.size() - 1).getSequencial() + periodo.getInicioSegmento();
    }

    public Integer getFrequencia() {
        return frequencia;
    }

    public void setFrequencia(Integer frequencia) {
        this.frequencia = frequencia;
    }

    public List<Termo> getTermosGramaticais() {
        return termosGramaticais;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public void addScore(Double valorScore) {
        this.score += valorScore;
    }

    /**
     * Degree divided by frequency as a double; for example, grau 3 and frequencia 2 give 1.5.
     */
    public Double getGrauPorFrequencia() {
        return (double) grau / frequencia;
    }

    public Integer getGrau() {
        return grau;
    }

    public void setGrau(Integer grau) {
        this.grau = grau;
    }

    public void addGrau(Integer g) {
        grau += g;
    }

    public Double getPrimeiraOcorrenciaNormalizada() {
        return primeiraOcorrenciaNormalizada;
    }

    public Double getUltimaOcorrenciaNormalizada() {
        return ultimaOcorrenciaNormalizada;
    }

    public void setPrimeiraOcorrenciaNormalizada(Double primeiraOcorrenciaNormalizada) {
        this.primeiraOcorrenciaNormalizada = primeiraOcorrenciaNormalizada;
    }

    public void setUltimaOcorrenciaNormalizada(Double ultimaOcorrenciaNormalizada) {
        this.ultimaOcorrenciaNormalizada = ultimaOcorrenciaNormalizada;
    }

    /**
     * Spread between the first and last normalized occurrence, clamped to 0 when the first exceeds
     * the last; for example, 0.2 and 0.7 give 0.5.
     */
    public Double getDistribuicao() {
        if (primeiraOcorrenciaNormalizada > ultimaOcorrenciaNormalizada) {
            return 0.0;
        } else {
            return getUltimaOcorrenciaNormalizada() - getPrimeiraOcorrenciaNormalizada();
        }
    }

    /**
     * Orders by the length of the vector (first occurrence, last occurrence); for example, first 3
     * and last 4 give 5.0. A result of 0 means an equal length, not equal text.
     */
    @Override
    public int compareTo(Frase outraFrase) {
        Integer inicio1 = getPrimeiraOcorrencia();
        Integer fim1 = getUltimaOcorrencia();
        Double val1 = Math.sqrt(Math.pow(inicio1, 2) + Math.pow(fim1, 2));

        Integer inicio2 = outraFrase.getPrimeiraOcorrencia();
        Integer fim2 = outraFrase.getUltimaOcorrencia();

        Double val2 = Math.sqrt(Math.pow(inicio2, 2) + Math.pow(fim2, 2));

        return val1.compareTo(val2);
    }

    public Double getFrequenciaNormalizada() {
        return frequenciaNormalizada;
    }

    public void setFrequenciaNormalizada(Double frequenciaNormalizada) {
        this.frequenciaNormalizada = frequenciaNormalizada;
    }

    public Periodo getPeriodo() {
        return periodo;
    }

    /**
     * Uses getInicio and getFim of the end terms, whereas this class's own getInicio and getFim
     * return sequence numbers.
     */
    public int getPrimeiroIndice() {
        return termosGramaticais.get(0).getInicio();
    }

    public int getUltimoIndice() {
        return termosGramaticais.get(termosGramaticais.size() - 1).getFim();
    }

    public int getInicio() {
        return termosGramaticais.get(0).getSequencial();
    }

    public int getFim() {
        return termosGramaticais.get(termosGramaticais.size() - 1).getSequencial();
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();

        buffer.append(getTexto()).append(" (").append(periodo.getSequencial()).append(", ")
                .append(termosGramaticais.get(0).getSequencial()).append(", ")
                .append(termosGramaticais.get(termosGramaticais.size() - 1).getSequencial()).append(")");
        return buffer.toString();
    }

    /**
     * Stores the given list itself and removes from it the first entry whose compareTo with this
     * is 0, so the caller's list loses that entry.
     */
    public void setOcorrencias(List<Frase> ocorrencias) {
        this.ocorrencias = ocorrencias;

        int index = -1;
        for (int i = 0; i < ocorrencias.size(); i++) {
            if (compareTo(ocorrencias.get(i)) == 0) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            this.ocorrencias.remove(index);
        }
    }

    /**
     * Read-only view; throws NullPointerException if setOcorrencias was never called.
     */
    public final List<Frase> getOcorrencias() {
        return Collections.unmodifiableList(ocorrencias);
    }

    /**
     * Builds verb, preposition, article and noun terms and prints the canonical form. Because they
     * are plain Termo objects, the noun is not a Substantivo, so the article lemma "o" goes to the
     * contraction unchanged.
     */
    public static void main(String[] args) {

        Termo morar = new Termo(ClasseGramatical.VERBO, 1, "mora", "morar");
        Termo em = new Termo(ClasseGramatical.PREPOSICAO, 1, "em", "em");
        Termo a = new Termo(ClasseGramatical.DETERMINANTE, 1, "a", "o");
        Termo casa = new Termo(ClasseGramatical.SUBSTANTIVO, 1, "casa", "casa");

        List<Termo> termos = new ArrayList<>();
        termos.add(morar);
        termos.add(em);
        termos.add(a);
        termos.add(casa);

        Frase frase = new Frase(termos, null);
        System.out.println(frase.getFormaCanonica());

    }
}
