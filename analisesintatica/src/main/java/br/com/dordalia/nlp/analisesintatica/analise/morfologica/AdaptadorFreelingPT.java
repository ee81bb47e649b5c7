/*
 * Converts one Portuguese token, its canonical form and its positional tag into a Termo subclass.
 * The tag is split into single characters, and the first character picks a private builder. Each
 * builder reads fixed later positions through obterGenero, obterNumero and obterPessoa, which map
 * unknown codes to neutral, invariable or inflected values. Punctuation is decided from the whole
 * tag instead. The strings are then stored, and proper nouns have preposition-article pairs
 * rewritten into contractions, which also replace the canonical form.
 */
package br.com.dordalia.nlp.analisesintatica.analise.morfologica;

import br.com.dordalia.nlp.analisesintatica.analise.postagger.ClasseGramatical;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.CasoPronome;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Genero;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.ModoVerbal;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Numero;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Pessoa;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.TempoVerbal;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.TipoAdverbio;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.TipoConjuncao;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.TipoDeterminante;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.TipoPronome;
import br.com.dordalia.nlp.analisesintatica.idioma.PropriedadesPT;
import br.com.dordalia.nlp.analisesintatica.modelo.Termo;
import br.com.dordalia.nlp.analisesintatica.postags.Adjetivo;
import br.com.dordalia.nlp.analisesintatica.postags.Adverbio;
import br.com.dordalia.nlp.analisesintatica.postags.Cardinal;
import br.com.dordalia.nlp.analisesintatica.postags.Conjuncao;
import br.com.dordalia.nlp.analisesintatica.postags.Determinante;
import br.com.dordalia.nlp.analisesintatica.postags.Pontuacao;
import br.com.dordalia.nlp.analisesintatica.postags.Preposicao;
import br.com.dordalia.nlp.analisesintatica.postags.Pronome;
import br.com.dordalia.nlp.analisesintatica.postags.Substantivo;
import br.com.dordalia.nlp.analisesintatica.postags.Verbo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdaptadorFreelingPT implements AdaptadorFreeling {
    @Override
    public Termo obterTermoGramatical(String texto, String formaCanonica, String classificacao) {
        Termo termoGramatical = null;
        
        // A primeira letra do POS eh sempre a classe geral gramatical.
        // As demais letras identificam a posicao de acordo com essa classe.
        // Logo, podemos tratar cada classe em um metodo especifico.
        
        // O nome do termo eh separado por _
        
        String partes[] = classificacao.split("");
        String classeGramatical = partes[0];
        
        if (classeGramatical.equals("A")) {
            termoGramatical = obterAdjetivo(partes);
        } else if (classeGramatical.equals("R")) {
            termoGramatical = obterAdverbio(partes);
        } else if (classeGramatical.equals("D")) {
            termoGramatical = obterDeterminante(partes);
        } else if (classeGramatical.equals("N")) {
            termoGramatical = obterSubstantivo(partes);
        } else if (classeGramatical.equals("V")) {
            termoGramatical = obterVerbo(partes);
        } else if (classeGramatical.equals("P")) {
            termoGramatical = obterPronome(partes);
        } else if (classeGramatical.equals("C")) {
            termoGramatical = obterConjuncao(partes);
        } else if (classeGramatical.equals("S")) {
            termoGramatical = obterPreposicao(partes);
        } else if (classeGramatical.equals("Z")) {
            termoGramatical = obterCardinal(partes);
        } else if (classeGramatical.equals("F")) {
            // Classificacao igual para a classe de pontuacao
            // Por isso passamos o POS inteiro
            termoGramatical = obterPontuacao(classificacao);
        } else if (classeGramatical.equals("I")) {
            termoGramatical = new Termo(ClasseGramatical.INTERJEICAO);
        } else if (classeGramatical.equals("W")) {
            termoGramatical = obterData(partes);
        } else {
            // Demais classes nao sao tratadas
            termoGramatical = new Termo();
        }
        
        // Punctuation keeps both strings unchanged, so an underscore token is not turned into a
        // space. Every other class has each underscore replaced by a space.
        if (!termoGramatical.ehPontuacao()) {
            termoGramatical.setTexto(texto.replaceAll("\\_", " "));
            termoGramatical.setFormaCanonica(formaCanonica.replaceAll("\\_", " "));
        } else {
            termoGramatical.setTexto(texto);
            termoGramatical.setFormaCanonica(formaCanonica);
        }
        
        // This check runs after the strings are set, so the rewrite works on the spaced text. Both
        // text and canonical form end up as the rewritten text, which discards the canonical form
        // passed in.
        if (termoGramatical.ehNomeProprio()) {
            String textoFormatado = formatarNomeProprio(
                    termoGramatical.getTexto());
            
            termoGramatical.setTexto(textoFormatado);
            termoGramatical.setFormaCanonica(textoFormatado);
        }
        
        return termoGramatical;
    }
    
    /**
     * Reads position 1 for the constructor flag (true only for O), position 3 for gender and
     * position 4 for number, so the tag needs at least five characters. Position 2 is not read.
     */
    private Adjetivo obterAdjetivo(String partes[]) {
        if (!partes[0].equals("A")) return null;
        Adjetivo adjetivo = new Adjetivo(partes[1].equals("O"));
        adjetivo.setGenero(obterGenero(partes[3]));
        adjetivo.setNumero(obterNumero(partes[4]));
        
        return adjetivo;
    }
    
    /**
     * Only position 1 matters: N gives NEGATIVO, G gives GERAL, and any other character gives
     * INDETERMINADO.
     */
    private Adverbio obterAdverbio(String partes[]){
        if (!partes[0].equals("R")) return null;
        Adverbio adverbio = new Adverbio();
        
        if (partes[1].equals("N")) {
            adverbio.setTipo(TipoAdverbio.NEGATIVO);
        } else if (partes[1].equals("G")) {
            adverbio.setTipo(TipoAdverbio.GERAL);
        } else {
            adverbio.setTipo(TipoAdverbio.INDETERMINADO);
        }
        
        return adverbio;
    }

    private Determinante obterDeterminante(String partes[]) {
        if (!partes[0].equals("D")) return null;
        Determinante determinante = new Determinante();
        determinante.setGenero(obterGenero(partes[3]));
        determinante.setNumero(obterNumero(partes[4]));
        determinante.setPessoa(obterPessoa(partes[2]));
        
        TipoDeterminante tipoDeterminante = null;
        
        if (partes[1].equals("D")) {
            tipoDeterminante = TipoDeterminante.DEMONSTRATIVO;
        } else if (partes[1].equals("P")) {
            tipoDeterminante = TipoDeterminante.POSSESSIVO;
        } else if (partes[1].equals("T")) {
            tipoDeterminante = TipoDeterminante.INTERROGATIVO;
        } else if (partes[1].equals("E")) {
            tipoDeterminante = TipoDeterminante.EXCLAMATIVO;
        } else if (partes[1].equals("I")) {
            tipoDeterminante = TipoDeterminante.INDEFINIDO;
        } else if (partes[1].equals("A")) {
            tipoDeterminante = TipoDeterminante.DEFINIDO;
        }     
        
        determinante.setTipoDeterminante(tipoDeterminante);
        
        return determinante;
    }

    /**
     * Position 1 equal to P marks a proper noun, position 2 gives gender and position 3 gives
     * number. Person is always INFLEXIONADA for nouns. For NCMS000 this gives a non-proper,
     * masculine, singular noun.
     */
    private Substantivo obterSubstantivo(String partes[]) {
        if (!partes[0].equals("N")) return null;
        Substantivo substantivo = new Substantivo(partes[1].equals("P"));
        substantivo.setGenero(obterGenero(partes[2]));
        substantivo.setNumero(obterNumero(partes[3]));
        substantivo.setPessoa(Pessoa.INFLEXIONADA);
        
        return substantivo;
    }

    /**
     * Reads position 1 for the main-verb flag, 2 for mood, 3 for tense, 4 for person, 5 for number
     * and 6 for gender, so seven characters are needed. Tracing VMIP3S0 gives principal true,
     * INDICATIVO, PRESENTE, TERCEIRA and SINGULAR, and the final 0 falls through to NEUTRO.
     */
    private Verbo obterVerbo(String partes[]) {
        if (!partes[0].equals("V")) return null;
        Verbo verbo = new Verbo();
        
        verbo.setGenero(obterGenero(partes[6]));
        verbo.setNumero(obterNumero(partes[5]));
        verbo.setPessoa(obterPessoa(partes[4]));
        
        // An unknown mood letter leaves modoVerbal null, while an unknown tense letter below gives
        // INDETERMINADO instead.
        ModoVerbal modoVerbal = null;
        
        if (partes[2].equals("I")) {
            modoVerbal = ModoVerbal.INDICATIVO;
        } else if (partes[2].equals("S")) {
            modoVerbal = ModoVerbal.SUBJUNTIVO;
        } else if (partes[2].equals("M")) {
            modoVerbal = ModoVerbal.IMPERATIVO;
        } else if (partes[2].equals("N")) {
            modoVerbal = ModoVerbal.INFINITIVO;
        } else if (partes[2].equals("G")) {
            modoVerbal = ModoVerbal.GERUNDIO;
        } else if (partes[2].equals("P")) {
            modoVerbal = ModoVerbal.PARTICIPIO;
        }
        
        verbo.setModoVerbal(modoVerbal);
        
        TempoVerbal tempoVerbal = null;
        
        if (partes[3].equals("P")) {
            tempoVerbal = TempoVerbal.PRESENTE;
        } else if (partes[3].equals("I")) {
            tempoVerbal = TempoVerbal.PRETERITO_IMPERFEITO;
        } else if (partes[3].equals("F")) {
            tempoVerbal = TempoVerbal.FUTURO_PRESENTE;
        } else if (partes[3].equals("S")) {
            tempoVerbal = TempoVerbal.PRETERITO_PERFEITO;
        } else if (partes[3].equals("C")) {
            tempoVerbal = TempoVerbal.FUTURO_PRETERITO;
        } else if (partes[3].equals("M")) {
            tempoVerbal = TempoVerbal.PRETERITO_MQP;
        } else {
            tempoVerbal = TempoVerbal.INDETERMINADO;
        }
        
        verbo.setTempoVerbal(tempoVerbal);
        
        // Principal is only ever set to true here; for any other letter it keeps whatever value
        // Verbo starts with.
        if (partes[1].equals("M")) {
            verbo.setPrincipal(true);
        }
        
        return verbo;
    }

    /**
     * Reads position 1 for type, 2 for person, 3 for gender, 4 for number and 5 for case, so six
     * characters are needed.
     */
    private Pronome obterPronome(String partes[]) {
        if (!partes[0].equals("P")) return null;
        Pronome pronome = new Pronome();
        pronome.setPessoa(obterPessoa(partes[2]));
        pronome.setGenero(obterGenero(partes[3]));
        pronome.setNumero(obterNumero(partes[4]));
        
        // A pronoun whose person code is not 1, 2 or 3 is flagged independente. This check depends
        // on setPessoa having already run.
        if (pronome.getPessoa() == Pessoa.INFLEXIONADA) {
            pronome.setIndependente(true);
        }
        
        TipoPronome tipoPronome = null;
        
        // The switch has no default, so an unlisted type letter leaves tipoPronome null.
        switch (partes[1].charAt(0)) {
        case 'D':
            tipoPronome = TipoPronome.DEMONSTRATIVO;
            break;
        case 'E':
            tipoPronome = TipoPronome.EXCLAMATIVO;
            break;
        case 'I':
            tipoPronome = TipoPronome.INDEFINIDO;
            break;
        case 'P':
            tipoPronome = TipoPronome.PESSOAL;
            break;
        case 'R':
            tipoPronome = TipoPronome.RELATIVO;
            break;
        case 'T':
            tipoPronome = TipoPronome.INTERROGATIVO;
            break;
        case 'X':
            tipoPronome = TipoPronome.POSSESSIVO;
            break;
        }
        
        pronome.setTipoPronome(tipoPronome);
        
        // Case letters other than N, A, D and O leave casoPronome null.
        CasoPronome casoPronome = null;
        
        if (partes[5].equals("N")) {
            casoPronome = CasoPronome.NOMINATIVO;
        } else if (partes[5].equals("A")) {
            casoPronome = CasoPronome.ACUSATIVO;
        } else if (partes[5].equals("D")) {
            casoPronome = CasoPronome.DATIVO;
        } else if (partes[5].equals("O")) {
            casoPronome = CasoPronome.OBLIQUO;
        }
        
        pronome.setCasoPronome(casoPronome);
        
        return pronome;
    }

    /**
     * C gives COORDENADA and S gives SUBORDINADA; any other position-1 letter leaves the
     * conjunction type unset.
     */
    private Conjuncao obterConjuncao(String partes[]) {
        if (!partes[0].equals("C")) return null;
        Conjuncao conjuncao = new Conjuncao();
        
        if (partes[1].equals("C")) {
            conjuncao.setTipoConjuncao(TipoConjuncao.COORDENADA);
        } else if (partes[1].equals("S")) {
            conjuncao.setTipoConjuncao(TipoConjuncao.SUBORDINADA);
        }
        
        return conjuncao;
    }

    private Preposicao obterPreposicao(String partes[]) {
        if (!partes[0].equals("S")) return null;
        
        return new Preposicao();
    }

    /**
     * Positions after Z are ignored; every cardinal is neutral and invariable.
     */
    private Cardinal obterCardinal(String partes[]) {
        if (!partes[0].equals("Z")) return null;
        Cardinal cardinal = new Cardinal();
        cardinal.setGenero(Genero.NEUTRO);
        cardinal.setNumero(Numero.INVARIAVEL);
        
        return cardinal;
    }

    private Termo obterData(String partes[]) {
        if (!partes[0].equals("W")) return null;
        
        return new Termo(ClasseGramatical.DATA);
    }
    
    /**
     * The whole tag must equal Fp, Fit or Fat to mark a sentence boundary. The anchors stop
     * partial matches, so Fpa or Fc leave sentenca unset.
     */
    private Pontuacao obterPontuacao(String POS) {
        Pontuacao pontuacao = new Pontuacao();
        if (POS.matches("^Fp$|^Fit$|^Fat$")) {
            pontuacao.setSentenca(true);
        }
        return pontuacao;
    }
    
    /**
     * M and F map directly; any other code, including 0, becomes NEUTRO.
     */
    private Genero obterGenero(String genero) {
        if (genero.equals("M")) {
            return Genero.MASCULINO;
        } else if (genero.equals("F")) {
            return Genero.FEMININO;
        } else {
            return Genero.NEUTRO;
        }
    }
    
    /**
     * S is singular and P is plural; any other code becomes INVARIAVEL.
     */
    private Numero obterNumero(String numero) {
        if (numero.equals("S")) {
            return Numero.SINGULAR;
        } else if (numero.equals("P")) {
            return Numero.PLURAL;
        } else {
            return Numero.INVARIAVEL;
        }
    }
    
    /**
     * Digits 1 to 3 give the person. Any other character, such as 0, gives INFLEXIONADA, which
     * obterPronome then treats as independence.
     */
    private Pessoa obterPessoa(String pessoa) {
        if (pessoa.equals("1")) {
            return Pessoa.PRIMEIRA;
        } else if (pessoa.equals("2")) {
            return Pessoa.SEGUNDA;
        } else if (pessoa.equals("3")) {
            return Pessoa.TERCEIRA;
        } else {
            return Pessoa.INFLEXIONADA;
        }
    }
    
    // Substitui preposicao seguida de artigo pela contracao correspondente
    private String formatarNomeProprio(String texto) {
        // Matches lowercase de, em or a, then one whitespace character, then a, as, o or os, each
        // as a whole word. Matching is case-sensitive, so De o is left alone.
        final String regex = "\\b(de|em|a)\\s(as?|os?)\\b";
        StringBuilder textoFormatado = new StringBuilder(texto);
        Pattern regexPattern = Pattern.compile(regex);
        Matcher matcher = regexPattern.matcher(textoFormatado);
        int offset = 0;
        
        // The matcher reads the StringBuilder directly, and find(offset) resets it before each
        // search, so later searches see the edited text. The offset moves to just past the
        // inserted contraction, so it is not rescanned. In Banco de o Brasil, the pair de o
        // becomes getContracao("de", "o"), and the search resumes at the following space.
        while (matcher.find(offset)) {
            String contracao = PropriedadesPT.getContracao(
                    matcher.group(1), matcher.group(2));
            textoFormatado.replace(matcher.start(), matcher.end(), contracao);
            offset = matcher.start() + contracao.length();
        }
        
        return textoFormatado.toString();
    }
}
