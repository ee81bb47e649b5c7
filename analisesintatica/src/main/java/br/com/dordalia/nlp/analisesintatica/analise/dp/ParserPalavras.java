/*
 * Builds dependency trees by sending raw text to the PALAVRAS service and reading back one line
 * per token, with a FIM_SENTENCA marker line closing each sentence. Each token line is split into
 * attribute:value fields and turned into a Termo by AnalisadorMorfologicoPalavras. The Termo is
 * then linked to its parent node through the id and idPai fields, with its syntactic function
 * taken from funcao. Nodes accumulate in a map until the marker arrives; gerarPeriodo then turns
 * them into one Periodo, and the map is emptied for the next sentence.
 */
package br.com.dordalia.nlp.analisesintatica.analise.dp;

import br.com.dordalia.nlp.analisesintatica.analise.morfologica.AnalisadorMorfologicoPalavras;
import br.com.dordalia.nlp.analisesintatica.ferramentas.ServicoPalavras;
import br.com.dordalia.nlp.analisesintatica.modelo.ElementoArvore;
import br.com.dordalia.nlp.analisesintatica.modelo.Periodo;
import br.com.dordalia.nlp.analisesintatica.modelo.Termo;
import br.com.dordalia.nlp.analisesintatica.modelo.TextoAnalisado;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.HttpException;

/**
 * Parser de dependência utilizando o servidor PALAVRAS.
 * 
 */
public class ParserPalavras extends ParserDependencia {

    /**
     * Construtor
     * 
     * @param idioma
     */
    public ParserPalavras(String idioma) {
        super(idioma);
    }

    /**
     * Executa a análise sintática coletando seus termos e produzindo uma
     * árvore de dependência.
     * 
     * @param texto
     * 
     * @return Árvore de dependência
     */
    public TextoAnalisado analisar(String texto) {
        List<Periodo> arvores = new ArrayList<>();
        int seqPeriodo = 0;
        String linha;
        StringBuilder valor;

        // Any I/O failure reaches the caller as UncheckedIOException before any tree is built.
        List<String> linhas = executarAnalizador(texto);

        AnalisadorMorfologicoPalavras analisadorGramatical = 
                new AnalisadorMorfologicoPalavras(idioma);
        
        ElementoArvore elem = null;
        ElementoArvore elemPai = null;
        Termo termoGramatical = null;
        Map<Integer,ElementoArvore> elementos = new HashMap<>();

        int inicio = 0;
        for (Iterator<String> iter = linhas.iterator(); iter.hasNext();) {
            linha = iter.next();

            // The marker closes the current sentence, and inicio then moves past its nodes, for
            // example from 0 to 9 after a nine-token sentence.
            if (linha.contains("FIM_SENTENCA")) {
                Periodo arvore = gerarPeriodo(seqPeriodo, inicio, elementos);
                arvores.add(arvore);

                inicio += elementos.size();
                elementos.clear();

                seqPeriodo++;
            } else {
                // Fields are separated by '|', and each is split at its first colon only, so a
                // value may contain colons: "a:b:c" gives key a and value b:c. A repeated key
                // overwrites the earlier value.
                String[] partesStr = linha.split("\\|");
                Map<String, String> partes = new HashMap<>();

                String atributo;
                for (String parteStr : partesStr) {
                    try {
                        String[] parte = parteStr.split(":", 2);
                        atributo = parte[0];
                        
                        String valorAtributo = "";
                        if (parte.length == 2) {
                           valorAtributo = parte[1];
                        } else if (parteStr.contains("::")) {
                           valorAtributo = ":";
                        }
                        
                        partes.put(atributo, valorAtributo);
                        if (valorAtributo.equals("") && parte.length > 2) {
                            valor = new StringBuilder(valorAtributo);
                            for (int i = 1; i < parte.length; i++) {
                                valor.append(parte[i]);
                            }
                        }
                    } catch (Exception e) {
                        // A malformed field is reported and skipped, while the line's other fields
                        // are kept.
                        e.printStackTrace();
                    }
                }
                
                termoGramatical = analisadorGramatical.obterTermoGramatical(partes);
                // A line for which no Termo can be built is ignored and creates no node.
                if (termoGramatical != null) {
                    // id and idPai must be present integer strings, or parseInt throws and the
                    // whole analysis stops. An idPai below 1 gives a null parent, marking the
                    // root.
                    elem = obterElementoArvore(Integer.parseInt(partes.get("id")),
                            elementos);
                    elemPai = obterElementoArvore(Integer.parseInt(partes.get("idPai")),
                            elementos);

                    elem.setTermoGramatical(termoGramatical);

                    if (elemPai != null) {
                        elemPai.adicionarFilho(elem);
                    }
                    elem.setElementoPai(elemPai);
                    // The function string is reduced to its capital letters before matching, and
                    // an unknown function becomes null.
                    elem.setFuncaoSintatica(converterFuncaoSintatica(partes.get("funcao")));
                }
            }
        }

        return new TextoAnalisado(arvores, idioma);
    }
    
    /**
     * Realiza a análise sintática utilizando o servidor do projeto.
     * 
     * @param texto
     * @return
     */
    protected List<String> executarAnalizador(String texto) {
        // Checked HTTP and I/O errors are wrapped, so analisar keeps the unchecked signature of
        // the base class.
        try {
            return ServicoPalavras.analiseSintatica(texto, idioma);
        } catch (HttpException e) {
            throw new UncheckedIOException(e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

}
