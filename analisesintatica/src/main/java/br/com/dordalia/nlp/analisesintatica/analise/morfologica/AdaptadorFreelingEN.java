/*
 * Turns one tagged English token into a Termo subclass. It picks the class from the tag's first
 * character and refines it from the tag's last characters. It then copies in the text and
 * canonical form, with underscores turned into spaces. For a proper noun, the canonical form is
 * then overwritten by that text. Each call builds a fresh object and keeps no state between calls.
 */
package br.com.dordalia.nlp.analisesintatica.analise.morfologica;

import br.com.dordalia.nlp.analisesintatica.analise.postagger.ClasseGramatical;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.ModoVerbal;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Numero;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Pessoa;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.TempoVerbal;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.TipoConjuncao;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.TipoPronome;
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

public class AdaptadorFreelingEN implements AdaptadorFreeling {
    @Override
    public Termo obterTermoGramatical(String texto, String formaCanonica,
            String classificacao) {
        Termo termoGramatical = null;
        
        // The tag must be non-empty, since charAt(0) is read without a check. Any first character
        // not listed below falls to default and yields a bare Termo.
        switch (classificacao.charAt(0)) {
        case 'C': // Conjunction
            // Only a tag ending in D leaves the conjunction branch, so CD becomes Cardinal while
            // CC or any other C tag becomes a coordinating Conjuncao.
            if (classificacao.endsWith("D")) {
                // CD: numeral cardinal
                termoGramatical = new Cardinal();
            } else {
                termoGramatical = new Conjuncao();
                ((Conjuncao) termoGramatical).setTipoConjuncao(TipoConjuncao.COORDENADA);
            }
            break;
            
        case 'D': // Determiner
            termoGramatical = new Determinante();
            break;
            
        case 'F':
            // Toda pontuacao eh considerada fim de sentenca
            termoGramatical = new Pontuacao();
            ((Pontuacao) termoGramatical).setSentenca(true);
            break;
            
        case 'I': // Preposition
            termoGramatical = new Preposicao();
            break;
            
        case 'J':
            termoGramatical = new Adjetivo(false);
            break;
            
        case 'M':
            termoGramatical = new Verbo();
            ((Verbo) termoGramatical).setModal(true);
            break;
            
        case 'N': // Noun
            // A P anywhere in the tag marks the noun as proper, so NNP and NNPS are proper while
            // NN and NNS are not. The number then depends only on a final S, so NNPS is proper and
            // plural.
            termoGramatical = new Substantivo(classificacao.contains("P"));
            if (classificacao.endsWith("S")) {
                ((Substantivo) termoGramatical).setNumero(Numero.PLURAL);
            } else {
                ((Substantivo) termoGramatical).setNumero(Numero.SINGULAR);
            }
            break;
            
        case 'P': // Pronoun
            termoGramatical = new Pronome();
            // Possessive is set for tags ending in $, such as PRP$, and for exactly POS. Every
            // other P tag leaves the pronoun type unset here.
            if (classificacao.endsWith("$") 
                    || classificacao.equals("POS")) {
                ((Pronome) termoGramatical)
                        .setTipoPronome(TipoPronome.POSSESSIVO);
            }
            break;
            
        case 'R': // Adverb
            termoGramatical = new Adverbio();
            break;
            
        case 'T': // Particle
            termoGramatical = new Termo(ClasseGramatical.PARTICULA);
            break;
            
        case 'U':
            termoGramatical = new Termo(ClasseGramatical.INTERJEICAO);
            break;
            
        case 'V': // Verb
            termoGramatical = new Verbo();
            ((Verbo) termoGramatical).setModal(false);
            // Only the last character picks the verb features. VBD gives past, and VBZ gives
            // present, third person, singular. A tag matching none of the endings, such as VB,
            // gets modal false and nothing else.
            if (classificacao.endsWith("D")) {
                // Passado
                ((Verbo) termoGramatical)
                        .setTempoVerbal(TempoVerbal.PRETERITO_PERFEITO);
            } else if (classificacao.endsWith("G")) {
                // Gerundio
                ((Verbo) termoGramatical)
                        .setTempoVerbal(TempoVerbal.PRESENTE);
                ((Verbo) termoGramatical)
                        .setModoVerbal(ModoVerbal.GERUNDIO);
            } else if (classificacao.endsWith("N")) {
                // Participio passado
                ((Verbo) termoGramatical)
                        .setTempoVerbal(TempoVerbal.PRETERITO_PERFEITO);
                ((Verbo) termoGramatical)
                        .setModoVerbal(ModoVerbal.PARTICIPIO);
            } else if (classificacao.endsWith("P")) {
                // Presente
                ((Verbo) termoGramatical)
                        .setTempoVerbal(TempoVerbal.PRESENTE);
                ((Verbo) termoGramatical)
                        .setNumero(Numero.SINGULAR);
            } else if (classificacao.endsWith("Z")) {
                // Terceira pessoa do singular
                ((Verbo) termoGramatical)
                    .setTempoVerbal(TempoVerbal.PRESENTE);
                ((Verbo) termoGramatical)
                    .setPessoa(Pessoa.TERCEIRA);
                ((Verbo) termoGramatical)
                    .setNumero(Numero.SINGULAR);
            }
            break;
            
        case 'W': // pronome
            termoGramatical = new Pronome();
            break;
            
        case 'Z':
            termoGramatical = new Cardinal();
            break;
            
        default:
            termoGramatical = new Termo();
            break;
        }
        
        // Each underscore in the text and canonical form becomes a space, so New_York is stored as
        // New York. Both strings must be non-null.
        termoGramatical.setTexto(
                texto.replaceAll("\\_", " "));
        termoGramatical.setFormaCanonica(
                formaCanonica.replaceAll("\\_", " "));
        
        // Se é um nome próprio, forma canônica é igual ao original
        if (termoGramatical instanceof Substantivo 
                && ((Substantivo) termoGramatical).ehNomeProprio()) {
            // This runs after the underscore replacement, so the canonical form takes the already
            // spaced text.
            termoGramatical.setFormaCanonica(termoGramatical.getTexto());
        }
        
        return termoGramatical;
    }
}
