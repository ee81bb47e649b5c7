package br.com.dordalia.nlp.analisesintatica.analise.dp;

import br.com.dordalia.nlp.analisesintatica.caracteristicas.FuncaoSintatica;
import br.com.dordalia.nlp.analisesintatica.modelo.ElementoArvore;
import br.com.dordalia.nlp.analisesintatica.modelo.ElementoSentencial;
import br.com.dordalia.nlp.analisesintatica.modelo.Periodo;
import br.com.dordalia.nlp.analisesintatica.modelo.TextoAnalisado;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Abstrai as características de um parser de dependência.
 */
public abstract class ParserDependencia {

    /** Máscara para representações em saídas específicas de parser */
    private static final String MASCARA = "[^A-Z]";
    
    /** Identificador do idioma de análise. */
    String idioma;
    
    /**
     * Construtor
     * 
     * @param idiomaAplicacao
     */
    public ParserDependencia(String idiomaAplicacao) {
        this.idioma = idiomaAplicacao;
    }
    
    /**
     * Executa a análise sintática de uma sentença em linguagem natural.
     * 
     * @param texto
     * 
     * @return Árvore de dependência
     */
    public abstract TextoAnalisado analisar(String texto);

    /**
     * Retorna uma elemento sentencial previamente existente em um conjunto de
     * elementos ou novo.
     *
     * @param sequencial
     * @param elementos
     *
     * @return
     */
    protected ElementoArvore obterElementoArvore(Integer sequencial, 
            Map<Integer,ElementoArvore> elementos) {
        // Ids below 1 have no element. A parent id of 0 gives null, so the term is left without a
        // parent. A null id fails on unboxing.
        if (sequencial < 1) {
            return null;
        }
        
        ElementoArvore elem = null;
        // A parent id may be seen before its own term. The first lookup of an id creates the
        // element, and later lookups fill that same instance.
        if (elementos.containsKey(sequencial)) {
            elem = elementos.get(sequencial);
        } else {
            elem = new ElementoArvore();
            elementos.put(sequencial, elem);
        }

        return elem;
    }

    /**
     * Gera uma árvore de dependência a partir dos elementos coletados de uma
     * sentença e os organiza.
     *
     * @param sequencial 
     * @param inicio
     * @param elementos
     * 
     * @return
     */
    protected Periodo gerarPeriodo(Integer sequencial, int inicio,
            Map<Integer,ElementoArvore> elementos) {
        // The list follows the map's iteration order; any ordering by position is left to Periodo.
        List<ElementoSentencial> elementosLista = new ArrayList<>();
        elementosLista.addAll(elementos.values());

        Periodo arvore = null;
        // If Periodo rejects the elements, the trace is printed and null is returned instead of
        // the exception propagating.
        try {
            arvore = new Periodo(sequencial, inicio, elementosLista);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return arvore;
    }
    
    /**
     * Faz a conversão de uma função sintática extraída da saída do parser no
     * correspondente em {@link FuncaoSintatica}.
     * 
     * @param funcaoSintatica
     * @return
     */
    protected FuncaoSintatica converterFuncaoSintatica(String funcaoSintatica) {
        // Everything except uppercase ASCII letters is stripped before matching, e.g. "@SUBJ>"
        // becomes "SUBJ" and "FS-STA" becomes "FSSTA". Matching is exact afterwards, so the order
        // of the checks does not matter.
        String representacao = extrairRepresentacao(funcaoSintatica);
        
        if (representacao.equals("N")) {
            return FuncaoSintatica.DEP_NOMINAL;
        }

        if (representacao.equals("APP")) {
            return FuncaoSintatica.APOSICAO;
        }
        
        if (representacao.equals("SUBJ")) {
            return FuncaoSintatica.SUJEITO;
        }
        
        if (representacao.equals("PASS")) {
            return FuncaoSintatica.ADJ_PASSIVO;
        }
        
        if (representacao.equals("CJT")) {
            return FuncaoSintatica.CONJUNTO;
        }
        
        if (representacao.equals("PIV")) {
            return FuncaoSintatica.OBJ_PREPOSICIONAL;
        }

        if (representacao.equals("P")) {
            return FuncaoSintatica.ARG_PREPOS;
        }
        
        if (representacao.equals("NPRED")) {
            return FuncaoSintatica.ADJ_PREP;
        }
        
        if (representacao.equals("SA")) {
            return FuncaoSintatica.COMP_ADVERBIAL;
        }
        
        if (representacao.equals("SC")) {
            return FuncaoSintatica.PRED_SUJEITO;
        }
        
        if (representacao.equals("A")) {
            return FuncaoSintatica.DEP_ADVERBIAL;
        }
        
        if (representacao.equals("ADVL")) {
            return FuncaoSintatica.ADJ_ADVERBIAL;
        }
        
        if (representacao.equals("ACC")) {
            return FuncaoSintatica.OBJETO_DIRETO;
        }
        
        if (representacao.equals("STA") 
                || representacao.equals("QUE")
                || representacao.equals("CMD")
                || representacao.equals("EXC")
                || representacao.equals("FSSTA")) {
            return FuncaoSintatica.VERBO_PRINCIPAL;
        }
        
        if (representacao.equals("CO")) {
            return FuncaoSintatica.CONJ_COORDENADA;
        }
        
        if (representacao.equals("KOMP")) {
            return FuncaoSintatica.ARG_COMPARATIVO;
        }
        
        if (representacao.equals("PRTAUX")) {
            return FuncaoSintatica.CORRENTE_VERBAL;
        }
        
        if (representacao.equals("MV")) {
            return FuncaoSintatica.VERBO_COMBINADO;
        }

        // Unknown tags, and null or empty input, yield no function.
        return null;
    }
    
    /**
     * Extrai apenas a parte textual da parte funcionar da saída do parser.
     * 
     * @param rep
     * 
     * @return
     */
    private String extrairRepresentacao(String rep) {
        // Null becomes "", so the equals checks in the caller never meet null.
        return (rep == null) ? "" : rep.replaceAll(MASCARA, "");
    }

    /**
     * 
     * @return
     */
    public String getIdioma() {
        return idioma;
    }
}
