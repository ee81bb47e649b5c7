/*
 * Turns text into a list of Termo objects by sending it to ServicoPalavras and parsing each
 * returned line. Each line is a set of attribute:value pairs separated by "|".
 * getTermosGramaticais reads the lines into maps. obterTermoGramatical picks a builder from the
 * "classe" value; the builder reads the space-separated "caracteristicas" and "tipos" values
 * through the small obterGenero, obterNumero and obterPessoa mappers. Then the id, token and lemma
 * are filled in. A sentence-end marker line changes the term already built instead of adding one.
 * The only state used is the inherited idioma.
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
import br.com.dordalia.nlp.analisesintatica.ferramentas.ServicoPalavras;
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

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.HttpException;

public class AnalisadorMorfologicoPalavras extends AnaliseMorfologica {

	public AnalisadorMorfologicoPalavras(final String idioma) {
		super(idioma);
	}

	/*
	 * (non-Javadoc)
	 * @see br.com.dordalia.nlp.analisesintatica.analise.morfologica.AnaliseMorfologica#getTermosGramaticais(java.lang.String)
	 */
	@Override
	public List<Termo> getTermosGramaticais(final String texto) {
		final List<Termo> termosGramaticais = new ArrayList<>();
		// This is the single remote call. Its failures surface as UncheckedIOException from
		// executarAnalizador.
		final List<String> linhas = executarAnalizador(texto);
		for (final String linha : linhas) {
			// A marker line adds no term. It flags the term just before it as closing a sentence,
			// and that term must be a Pontuacao. A marker with no earlier term is ignored.
			if (linha.contains("FIM_SENTENCA")) {
				final int ultimo = termosGramaticais.size() - 1;
				if (ultimo >= 0) {
					final Pontuacao pontuacao = (Pontuacao) termosGramaticais.get(ultimo);
					pontuacao.setSentenca(true);
				}
				continue;
			}
			final String[] partesStr = linha.split("\\|");
			// A new map for each line, so attributes never carry over between terms. If an
			// attribute repeats in one line, the later value replaces the earlier one.
			final Map<String, String> partes = new HashMap<>();
			for (final String parteStr : partesStr) {
				// The limit of 2 splits only at the first colon, so values may hold colons:
				// "lema:a:b" gives attribute "lema" and value "a:b". A part with no colon gets an
				// empty value.
				final String[] parte = parteStr.split(":", 2);
				final String atributo = parte[0];
				String valor = (parte.length == 2) ? parte[1]
						: (parteStr.contains("::")) ? ":" : "";
				if (valor.equals("") && parte.length > 2) {
					for (int indice = 1;indice < parte.length; indice++) {
						valor += parte[indice];
					}
				}
				partes.put(atributo, valor);
			}
			final Termo termoGramatical = obterTermoGramatical(partes);
			if(termoGramatical != null){
				termosGramaticais.add(termoGramatical);
			}
		}
		return termosGramaticais;
	}

	/**
	 * Needs "classe", "id" and "token" in the map, and "id" must parse as an int; otherwise the
	 * call throws. "lema" may be absent and then stays null. An unknown class still gives a plain
	 * Termo, so every parsed line adds a term.
	 */
	public Termo obterTermoGramatical(final Map<String, String> partes) {
		final String classeGramatical = partes.get("classe");
		final String strCaracteristicas = partes.get("caracteristicas");
		final String strTipos = partes.get("tipos");
		// Features are split on single spaces, so "M S" becomes ["M", "S"]. Builders read them by
		// position, and an absent attribute reaches them as null.
		final String[] caracteristicas = (strCaracteristicas != null) ? strCaracteristicas
				.split(" ")
				: null;
		final String[] tipos = (strTipos != null) ? strTipos.split(" ") : null;
		Termo termoGramatical = null;
		if (classeGramatical.equals("ADJ")) {
			termoGramatical = obterAdjetivo(caracteristicas, tipos);
		} else if (classeGramatical.equals("ADV")) {
			termoGramatical = obterAdverbio();
		} else if (classeGramatical.equals("DET")) {
			termoGramatical = obterDeterminante(caracteristicas, tipos);
		} else if (classeGramatical.equals("N")) {
			termoGramatical = obterSubstantivo(caracteristicas, tipos);
		} else if (classeGramatical.equals("PROP")) {
			termoGramatical = obterNomeProprio(caracteristicas);
		} else if (classeGramatical.equals("V")) {
			termoGramatical = obterVerbo(caracteristicas);
		} else if (classeGramatical.equals("PERS")) {
			termoGramatical = obterPronome(caracteristicas);
		} else if (classeGramatical.equals("SPEC")) {
			termoGramatical = obterEspecificador(caracteristicas, tipos);
		} else if (classeGramatical.equals("KS")
				|| classeGramatical.equals("KC")) {
			termoGramatical = obterConjuncao(classeGramatical);
		} else if (classeGramatical.equals("PRP")) {
			termoGramatical = obterPreposicao(tipos);
		} else if (classeGramatical.equals("NUM")) {
			termoGramatical = obterCardinal(caracteristicas);
		} else if (classeGramatical.equals("PONT")) {
			termoGramatical = obterPontuacao();
		} else if (classeGramatical.equals("IN")) {
			termoGramatical = new Termo(ClasseGramatical.INTERJEICAO);
		}else{
			termoGramatical = new Termo();
		}
		if(termoGramatical != null){
			termoGramatical.setSequencial(Integer.parseInt(partes.get("id")));
			// Each "=" in the token and lemma becomes a space, so "por=causa" is stored as "por
			// causa".
			termoGramatical.setTexto(partes.get("token").replaceAll("=", " "));
			String formaCanonica = partes.get("lema");
			if(formaCanonica != null){
				formaCanonica = formaCanonica.replaceAll("=", " ");
			}
			termoGramatical.setFormaCanonica(formaCanonica);
		}
		return termoGramatical;
	}

	/**
	 * An "<NUM-ord>" tag anywhere in the tipos makes an ordinal adjective; the first match ends
	 * the scan.
	 */
	private Adjetivo obterAdjetivo(final String[] caracteristicas,
			final String[] tipos) {
		Adjetivo adjetivo = null;
		if (tipos != null) {
			for (final String tipo : tipos) {
				if (tipo.equals("<NUM-ord>")) {
					adjetivo = new Adjetivo(true);
					break;
				}
			}
		}
		if (adjetivo == null) {
			adjetivo = new Adjetivo(false);
		}
		if (caracteristicas != null) {
			// Gender is set before number. If only one feature exists, the index error is caught
			// after the gender is already stored, so the adjective keeps its gender and the number
			// stays unset. The same pattern holds in the other builders.
			try {
				adjetivo.setGenero(obterGenero(caracteristicas[0]));
				adjetivo.setNumero(obterNumero(caracteristicas[1]));
			} catch (final Exception e) {
				System.err.println("> Adjetivo com parâmetros incompletos");
			}
		}
		return adjetivo;
	}

	private Adverbio obterAdverbio() {
		final Adverbio adverbio = new Adverbio();
		adverbio.setTipo(TipoAdverbio.INDETERMINADO);
		return adverbio;
	}

	/**
	 * The first tag that matches decides the type, checked in the order shown. A tag only needs to
	 * contain "poss" to mean possessive, while the others must match exactly. With no matching tag
	 * the type is set to null.
	 */
	private Determinante obterDeterminante(final String[] caracteristicas,
			final String[] tipos) {
		final Determinante determinante = new Determinante();
		if (caracteristicas != null) {
			try {
				determinante.setGenero(obterGenero(caracteristicas[0]));
				determinante.setNumero(obterNumero(caracteristicas[1]));
			} catch (final Exception e) {
				System.err
				.println("> Determinante com parâmetro incompletos");
			}
		}
		TipoDeterminante tipoDeterminante = null;
		if (tipos != null) {
			for (final String tipo : tipos) {
				if (tipo.equals("<dem>")) {
					tipoDeterminante = TipoDeterminante.DEMONSTRATIVO;
					break;
				} else if (tipo.equals("<artd>")) {
					tipoDeterminante = TipoDeterminante.DEFINIDO;
					break;
				} else if (tipo.equals("<arti>")) {
					tipoDeterminante = TipoDeterminante.INDEFINIDO;
					break;
				} else if (tipo.equals("<rel>")) {
					tipoDeterminante = TipoDeterminante.RELATIVO;
					break;
				} else if (tipo.equals("<interr>")) {
					tipoDeterminante = TipoDeterminante.INTERROGATIVO;
					break;
				} else if (tipo.contains("poss")) {
					tipoDeterminante = TipoDeterminante.POSSESSIVO;
					break;
				}
			}
		}
		determinante.setTipoDeterminante(tipoDeterminante);
		return determinante;
	}

	/**
	 * Built like a determiner, then flagged as a specifier, so it gets the same gender, number and
	 * type rules.
	 */
	private Determinante obterEspecificador(final String[] caracteristicas,
			final String[] tipos) {
		final Determinante especificador = obterDeterminante(caracteristicas,
				tipos);
		especificador.setEspecificador(true);
		return especificador;
	}

	private Substantivo obterSubstantivo(final String[] caracteristicas,
			final String[] tipos) {
		Substantivo substantivo = null;
		// No break here, but any "<prop>" tag gives the same result: a proper-noun Substantivo.
		if (tipos != null) {
			for (final String tipo : tipos) {
				if (tipo.equals("<prop>")) {
					substantivo = new Substantivo(true);
				}
			}
		}
		if (substantivo == null) {
			substantivo = new Substantivo(false);
		}
		if (caracteristicas != null) {
			try {
				substantivo.setGenero(obterGenero(caracteristicas[0]));
				substantivo.setNumero(obterNumero(caracteristicas[1]));
			} catch (final Exception e) {
				System.err.println("> Substantivo com parâmetro incompletos");
			}
		}
		return substantivo;
	}

	/**
	 * Always a proper noun; the tipos are not consulted.
	 */
	private Substantivo obterNomeProprio(final String[] caracteristicas) {
		final Substantivo nomeProprio = new Substantivo(true);
		if (caracteristicas != null) {
			try {
				nomeProprio.setGenero(obterGenero(caracteristicas[0]));
				nomeProprio.setNumero(obterNumero(caracteristicas[1]));
			} catch (final Exception e) {
				System.err.println("> Substantivo com parâmetro incompletos");
			}
		}
		return nomeProprio;
	}

	private Verbo obterVerbo(final String[] caracteristicas) {
		final Verbo verbo = new Verbo();
		if (caracteristicas != null) {
			// With four features the mode is the third one, otherwise the first. "PR 3S IND VFIN"
			// gives "IND". "PCP M S" has three, so it gives "PCP". Any mode not listed, including
			// a tense read from the first slot, falls through to INFINITIVO.
			final String modo = (caracteristicas.length == 4) ? caracteristicas[2]
					: caracteristicas[0];
			ModoVerbal modoVerbal = null;
			if (modo.equals("IND")) {
				modoVerbal = ModoVerbal.INDICATIVO;
			} else if (modo.equals("SUBJ")) {
				modoVerbal = ModoVerbal.SUBJUNTIVO;
			} else if (modo.equals("GER")) {
				modoVerbal = ModoVerbal.GERUNDIO;
			} else if (modo.equals("PCP")) {
				modoVerbal = ModoVerbal.PARTICIPIO;
			} else {
				modoVerbal = ModoVerbal.INFINITIVO;
			}
			verbo.setModoVerbal(modoVerbal);
			// For finite modes the tense is always read from the first feature. A tense not listed
			// leaves the tense null.
			if (modoVerbal.equals(ModoVerbal.INDICATIVO)
					|| modoVerbal.equals(ModoVerbal.SUBJUNTIVO)) {
				final String tempo = caracteristicas[0];
				TempoVerbal tempoVerbal = null;
				if (tempo.equals("PR")) {
					tempoVerbal = TempoVerbal.PRESENTE;
				} else if (tempo.equals("IMPF")) {
					tempoVerbal = TempoVerbal.PRETERITO_IMPERFEITO;
				} else if (tempo.equals("FUT")) {
					tempoVerbal = TempoVerbal.FUTURO_PRESENTE;
				} else if (tempo.equals("PS")) {
					tempoVerbal = TempoVerbal.PRETERITO_PERFEITO;
				} else if (tempo.equals("COND")) {
					tempoVerbal = TempoVerbal.FUTURO_PRETERITO;
				} else if (tempo.equals("MQP")) {
					tempoVerbal = TempoVerbal.PRETERITO_MQP;
				}
				verbo.setTempoVerbal(tempoVerbal);
				// Person and number come from the first two characters of the second feature: "3S"
				// gives TERCEIRA and SINGULAR. A value shorter than two characters, or a missing
				// second feature, throws here, since this block has no catch.
				verbo.setPessoa(obterPessoa(caracteristicas[1].substring(0, 1)));
				verbo.setNumero(obterNumero(caracteristicas[1].substring(1, 2)));
			} else if (modoVerbal.equals(ModoVerbal.PARTICIPIO)) {
				// Participle gender and number are optional and read by position: "PCP F P" gives
				// FEMININO and PLURAL.
				if (caracteristicas.length > 1) {
					verbo.setGenero(obterGenero(caracteristicas[1]));
				}
				if (caracteristicas.length > 2) {
					verbo.setNumero(obterNumero(caracteristicas[2]));
				}
			}
		}
		return verbo;
	}

	private Pronome obterPronome(final String[] caracteristicas) {
		final Pronome pronome = new Pronome();
		if (caracteristicas != null) {
			// Reads a layout like "M 3S NOM": gender first, then person and number packed in the
			// second feature.
			try {
				pronome.setGenero(obterGenero(caracteristicas[0]));
				pronome.setPessoa(obterPessoa(caracteristicas[1].substring(0, 1)));
				pronome.setNumero(obterNumero(caracteristicas[1].substring(1, 2)));
			} catch (final Exception e) {
				System.err.println("> Pronome com parâmetro incompletos");
			}
			// The case is outside the try, so the pronoun needs a third feature or this line
			// throws. A case not listed leaves the case null.
			final String caso = caracteristicas[2];
			CasoPronome casoPronome = null;
			if (caso.equals("NOM")) {
				casoPronome = CasoPronome.NOMINATIVO;
			} else if (caso.equals("ACC")) {
				casoPronome = CasoPronome.ACUSATIVO;
			} else if (caso.equals("DAT")) {
				casoPronome = CasoPronome.DATIVO;
			} else if (caso.equals("PIV")) {
				casoPronome = CasoPronome.OBLIQUO;
			}
			pronome.setCasoPronome(casoPronome);
		}
		return pronome;
	}

	/**
	 * Receives the raw class code rather than the features. KC gives a coordinating conjunction
	 * and KS a subordinating one.
	 */
	private Conjuncao obterConjuncao(final String tipo) {
		final Conjuncao conjuncao = new Conjuncao();
		if (tipo.equals("KC")) {
			conjuncao.setTipoConjuncao(TipoConjuncao.COORDENADA);
		} else if (tipo.equals("KS")) {
			conjuncao.setTipoConjuncao(TipoConjuncao.SUBORDINADA);
		}
		return conjuncao;
	}

	private Preposicao obterPreposicao(final String[] tipos) {
		final Preposicao preposicao = new Preposicao();
		if (tipos != null) {
			for (final String tipo : tipos) {
				// A "<sam->" tag anywhere marks the preposition as a contraction; without it the
				// flag is left as the constructor set it.
				if (tipo.equals("<sam->")) {
					preposicao.setContracao(true);
				}
			}
		}
		return preposicao;
	}

	private Cardinal obterCardinal(final String[] caracteristicas) {
		final Cardinal cardinal = new Cardinal();
		if (caracteristicas != null) {
			try {
				cardinal.setGenero(obterGenero(caracteristicas[0]));
				cardinal.setNumero(obterNumero(caracteristicas[1]));
			} catch (final Exception e) {
				System.err.println("> Cardinal com parâmetro incompletos");
			}
		}
		return cardinal;
	}

	/**
	 * Null or any code other than "M" or "F" maps to NEUTRO, so the mapper never returns null.
	 */
	private Genero obterGenero(final String genero) {
		if (genero != null) {
			if (genero.equals("M")) {
				return Genero.MASCULINO;
			} else if (genero.equals("F")) {
				return Genero.FEMININO;
			}
		}
		return Genero.NEUTRO;
	}

	/**
	 * Null or any code other than "S" or "P" maps to INVARIAVEL.
	 */
	private Numero obterNumero(final String numero) {
		if (numero != null) {
			if (numero.equals("S")) {
				return Numero.SINGULAR;
			} else if (numero.equals("P")) {
				return Numero.PLURAL;
			}
		}
		return Numero.INVARIAVEL;
	}

	/**
	 * Null or any value other than "1" to "3" maps to INFLEXIONADA.
	 */
	private Pessoa obterPessoa(final String pessoa) {
		if (pessoa != null) {
			if (pessoa.equals("1")) {
				return Pessoa.PRIMEIRA;
			} else if (pessoa.equals("2")) {
				return Pessoa.SEGUNDA;
			} else if (pessoa.equals("3")) {
				return Pessoa.TERCEIRA;
			}
		}
		return Pessoa.INFLEXIONADA;
	}

	private Pontuacao obterPontuacao() {
		return new Pontuacao();
	}

	/**
	 * Sends the text with the inherited idioma and returns the raw lines. Both checked exceptions
	 * are rethrown unchecked, so getTermosGramaticais declares no IOException.
	 */
	private List<String> executarAnalizador(final String texto) {
		try {
			return ServicoPalavras.analiseGramatical(texto,idioma);
		} catch (final HttpException e) {
			throw new UncheckedIOException(e);
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Runs one Portuguese sentence through the remote analyser and discards the returned lines, so
	 * nothing is printed unless the call fails.
	 */
	public static void main(final String[] args) {
		final AnalisadorMorfologicoPalavras analisador = new AnalisadorMorfologicoPalavras(
				"pt");
		analisador
		.executarAnalizador("Sim, encontrei o problema: olhe para trás.");
	}
}
