/*
 * Wraps a MaltParser dependency-parser model and turns analysed terms into the tab-separated token
 * lines it is given. The constructor loads the model once from the configured model name and
 * working directory, and analiseSintatica passes an array of such lines to it.
 * converterParaMaltParser writes the term's sequence number, text and canonical form, then picks a
 * helper by the term's type. Each helper returns two parts: category columns ending in a tab, and
 * a pipe-joined feature string or "_". The obterGenero, obterNumero and obterPessoa mappers supply
 * the feature codes that several helpers share.
 */
package br.com.dordalia.nlp.analisesintatica.ferramentas;

import br.com.dordalia.nlp.analisesintatica.analise.morfologica.config.ConfiguracaoMaltParser;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.CasoPronome;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Genero;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.ModoVerbal;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Numero;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Pessoa;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.TempoVerbal;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.TipoConjuncao;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.TipoDeterminante;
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

import org.maltparser.MaltParserService;
import org.maltparser.core.exception.MaltChainedException;

public class ServicoMaltParser {

	/**
	 * Loaded parser, assigned only in the constructor; every parse call goes to this one model.
	 */
	private MaltParserService servico;

	public ServicoMaltParser(ConfiguracaoMaltParser configuracaoMaltParser) {
		try {
			servico = new MaltParserService();
	
			String modelo = configuracaoMaltParser.getModelo();
			String diretorio = configuracaoMaltParser.getDiretorioModelo();
			// The option string gives the configuration name with -c, selects parsing mode with -m
			// parse and sets the working directory with -w.
			servico.initializeParserModel("-c " + modelo + " -m parse -w " + diretorio);
		} catch (MaltChainedException e) {
			// Load failures become unchecked, so any constructed instance holds an initialized
			// model.
			throw new IllegalStateException("MaltParser exception: " + e.getMessage(), e);
		}
	}

	/**
	 * Returns null both for an empty array and for a parser failure, so callers must check for
	 * null; a failure is only printed to stderr.
	 */
	public String[] analiseSintatica(String tokens[]) {
		if (tokens.length == 0) {
			return null;
		} else {
			try {
				return servico.parseTokens(tokens);
			} catch (MaltChainedException e) {
				System.err.println("MaltParser exception: " + e.getMessage());
				return null;
			}
		}
	}

	/**
	 * For example, a proper Substantivo with sequence 3, text and canonical form "São Paulo",
	 * masculine and singular, yields "3\tSão_Paulo\tSão_Paulo\tprop\tprop\tM|S".
	 */
	public String converterParaMaltParser(final Termo termo, boolean contracao) {
		String linha = termo.getSequencial() + "\t";
		// Spaces become underscores so a multiword term stays inside one tab-separated field.
		linha += termo.getTexto().replaceAll(" ", "_") + "\t";
		linha += termo.getFormaCanonica().replaceAll(" ", "_") + "\t";

		String[] maltStr = null;
		// Prepositions take their contraction marker from the term itself ("<sam->" when it is a
		// contraction), so the contracao argument is not used here.
		if (termo instanceof Preposicao) {

			final Preposicao preposicao = (Preposicao) termo;
			maltStr = obterPreposicao(preposicao);
			linha += maltStr[0] + maltStr[1];
		} else {
			// The first matching type wins, and the interjection and date predicates are tried
			// only after every type check fails.
			if (termo instanceof Adjetivo) {
				maltStr = obterAdjetivo((Adjetivo) termo);
			} else if (termo instanceof Adverbio) {
				maltStr = obterAdverbio();
			} else if (termo instanceof Determinante) {
				maltStr = obterDeterminante((Determinante) termo);
			} else if (termo instanceof Substantivo) {
				maltStr = obterSubstantivo((Substantivo) termo);
			} else if (termo instanceof Verbo) {
				maltStr = obterVerbo((Verbo) termo);
			} else if (termo instanceof Pronome) {
				maltStr = obterPronome((Pronome) termo);
			} else if (termo instanceof Conjuncao) {
				maltStr = obterConjuncao((Conjuncao) termo);
			} else if (termo instanceof Cardinal) {
				maltStr = obterCardinal((Cardinal) termo);
			} else if (termo instanceof Pontuacao) {
				maltStr = obterPontuacao();
			} else if (termo.ehInterjeicao()) {
				maltStr = obterInterjeicao();
			} else if (termo.ehData()) {
				maltStr = obterData();
			}

			// When nothing matched, the line ends right after the canonical form and its tab.
			if (maltStr != null) {
				if (contracao) {
					// When contracao is set, "<-sam>" is put in front of the features.
					linha += maltStr[0] + "<-sam>|" + maltStr[1];
				} else {
					linha += maltStr[0] + maltStr[1];
				}
			}
			contracao = false;
		}
		return linha;
	}

  /**
   * Dates are written as cardinal numerals with unspecified gender and number: "<card>|M/F|S/P".
   */
  private String[] obterData() {
    String tipos = "<card>|";
    tipos += "M/F" + "|";
    tipos += "S/P";
    return new String[] { "num\tnum\t", tipos };
  }  

	private String[] obterAdjetivo(final Adjetivo adjetivo) {
		String adjetivoStr = "adj\tadj\t";

		String tipos = "";
		// Ordinal adjectives get "<NUM-ord>" in front of gender and number.
		if (adjetivo.ehOrdinal()) {
			tipos += "<NUM-ord>|";

		}

		tipos += obterGenero(adjetivo.getGenero()) + "|";
		tipos += obterNumero(adjetivo.getNumero());

		return new String[] { adjetivoStr, tipos };
	}

	private String[] obterAdverbio() {
		return new String[] { "adv\tadv\t", "_" };
	}

	/**
	 * Definite and indefinite types become articles, and the rest become pronouns. For example, an
	 * indefinite feminine singular gives "art\tart\t" and "<arti>|F|S". Types not tested below get
	 * no tag prefix.
	 */
	private String[] obterDeterminante(final Determinante determinante) {
		String determinanteStr = null;
		String tipos = obterGenero(determinante.getGenero()) + "|";
		tipos += obterNumero(determinante.getNumero());

		final TipoDeterminante tipo = determinante.getTipoDeterminante();

		// getTipoDeterminante must not return null, because equals is called on it.
		if (tipo.equals(TipoDeterminante.DEFINIDO) || tipo.equals(TipoDeterminante.INDEFINIDO)) {
			determinanteStr = "art\tart\t";
			if (tipo.equals(TipoDeterminante.DEFINIDO)) {
				tipos = "<artd>|" + tipos;
			} else {
				tipos = "<arti>|" + tipos;
			}
		} else {
			// Specifier determiners are tagged as independent pronouns, and the others as
			// determiner pronouns.
			if (determinante.ehEspecificador()) {
				determinanteStr = "pron\tpron-indp\t";
			} else {
				determinanteStr = "pron\tpron-det\t";
			}

			if (tipo.equals(TipoDeterminante.DEMONSTRATIVO)) {
				tipos = "<dem>|" + tipos;
			} else if (tipo.equals(TipoDeterminante.RELATIVO)) {
				tipos = "<rel>|" + tipos;
			} else if (tipo.equals(TipoDeterminante.INTERROGATIVO)) {
				tipos = "<interr>|" + tipos;
			} else if (tipo.equals(TipoDeterminante.POSSESSIVO)) {

				String pessoa = "";
				// Without a person, the tag is a bare "<poss>". With first person plural and
				// masculine, it becomes "<poss1P>|M|P".
				if (determinante.getPessoa() != null) {
					pessoa = obterPessoa(determinante.getPessoa());

					pessoa += obterNumero(determinante.getNumero());
				}

				tipos = "<poss" + pessoa + ">|" + tipos;
			}
		}

		return new String[] { determinanteStr, tipos };
	}

	private String[] obterSubstantivo(final Substantivo substantivo) {
		String tipos = obterGenero(substantivo.getGenero()) + "|";
		tipos += obterNumero(substantivo.getNumero());

		String substantivoStr = null;
		if (substantivo.ehNomeProprio()) {
			substantivoStr = "prop\tprop\t";
		} else {
			substantivoStr = "n\tn\t";
		}

		return new String[] { substantivoStr, tipos };
	}

	/**
	 * Finite moods yield tense|person-number|mood. For example, present, third person, singular,
	 * indicative gives "PR|3S|IND". Participles yield gender|number, while infinitive and gerund
	 * have no features.
	 */
	private String[] obterVerbo(final Verbo verbo) {
		String verboStr = null;

		String tipos = "";

		final ModoVerbal modoVerbal = verbo.getModoVerbal();
		if (modoVerbal.equals(ModoVerbal.INDICATIVO) || modoVerbal.equals(ModoVerbal.SUBJUNTIVO)
				|| modoVerbal.equals(ModoVerbal.IMPERATIVO)) {
			verboStr = "v\tv-fin\t";

			String tempoVerbal = "";
			final TempoVerbal tempo = verbo.getTempoVerbal();
			if (tempo.equals(TempoVerbal.PRESENTE)) {
				tempoVerbal = "PR";
			} else if (tempo.equals(TempoVerbal.PRETERITO_IMPERFEITO)) {
				tempoVerbal = "IMPF";
			} else if (tempo.equals(TempoVerbal.FUTURO_PRESENTE)) {
				tempoVerbal = "FUT";
			} else if (tempo.equals(TempoVerbal.PRETERITO_PERFEITO)) {
				tempoVerbal = "PS";
			} else if (tempo.equals(TempoVerbal.FUTURO_PRETERITO)) {
				tempoVerbal = "COND";
			} else if (tempo.equals(TempoVerbal.PRETERITO_MQP)) {
				tempoVerbal = "MQP";
			}

			tipos += tempoVerbal + "|";

			// Person and number are joined with no separator, as in "3S".
			tipos += obterPessoa(verbo.getPessoa());

			tipos += obterNumero(verbo.getNumero()) + "|";

			if (modoVerbal.equals(ModoVerbal.INDICATIVO)) {
				tipos += "IND";
			} else if (modoVerbal.equals(ModoVerbal.IMPERATIVO)) {
				tipos += "IMP";
			} else {
				tipos += "SUBJ";
			}
		} else if (modoVerbal.equals(ModoVerbal.PARTICIPIO)) {
			verboStr = "v\tv-pcp\t";

			tipos += obterGenero(verbo.getGenero()) + "|";
			tipos += obterNumero(verbo.getNumero());
		} else if (modoVerbal.equals(ModoVerbal.INFINITIVO)) {
			verboStr = "v\tv-inf\t";
		} else if (modoVerbal.equals(ModoVerbal.GERUNDIO)) {
			verboStr = "v\tv-ger\t";
		}

		// "_" marks an empty feature column.
		if (tipos.equals("")) {
			tipos = "_";
		}

		return new String[] { verboStr, tipos };
	}

	/**
	 * Features are gender|person-number with an optional |case. For example, feminine, third
	 * person, singular, accusative gives "F|3S|ACC". getPessoa must be non-null here because
	 * obterPessoa calls equals on it.
	 */
	private String[] obterPronome(final Pronome pronome) {
		String pronomeStr = null;

		if (!pronome.ehIndependente()) {
			pronomeStr = "pron\tpron-pers\t";
		} else {
			pronomeStr = "pron\tpron-indp\t";
		}

		String tipos = obterGenero(pronome.getGenero()) + "|";
		tipos += obterPessoa(pronome.getPessoa());
		tipos += obterNumero(pronome.getNumero());

		final CasoPronome caso = pronome.getCasoPronome();
		String casoPronome = "";
		if (caso != null) {
			if (caso.equals(CasoPronome.NOMINATIVO)) {
				casoPronome = "NOM";
			} else if (caso.equals(CasoPronome.ACUSATIVO)) {
				casoPronome = "ACC";
			} else if (caso.equals(CasoPronome.DATIVO)) {
				casoPronome = "DAT";
			} else if (caso.equals(CasoPronome.OBLIQUO)) {
				// The oblique case is written as "PIV".
				casoPronome = "PIV";
			}
		}

		if (!casoPronome.equals("")) {
			tipos += "|" + casoPronome;
		}

		return new String[] { pronomeStr, tipos };
	}

	private String[] obterConjuncao(final Conjuncao conjuncao) {
		// Any type other than coordinate is tagged as subordinating.
		if (conjuncao.getTipoConjuncao().equals(TipoConjuncao.COORDENADA)) {
			return new String[] { "conj\tconj-c\t", "_" };
		}
		return new String[] { "conj\tconj-s\t", "_" };
	}

	private String[] obterPreposicao(final Preposicao preposicao) {
		String tipo = null;
		if (preposicao.ehContracao()) {
			tipo = "<sam->";
		} else {
			tipo = "_";
		}

		return new String[] { "prp\tprp\t", tipo };
	}

	private String[] obterCardinal(final Cardinal cardinal) {
		String tipos = "<card>|";
		tipos += obterGenero(cardinal.getGenero()) + "|";
		tipos += obterNumero(cardinal.getNumero());
		return new String[] { "num\tnum\t", tipos };
	}

	/**
	 * Any value other than masculine or feminine yields "M/F". A null argument throws
	 * NullPointerException.
	 */
	private String obterGenero(final Genero genero) {
		if (genero.equals(Genero.MASCULINO)) {
			return "M";
		} else if (genero.equals(Genero.FEMININO)) {
			return "F";
		}
		return "M/F";
	}

	/**
	 * Any value other than singular or plural yields "S/P". A null argument throws
	 * NullPointerException.
	 */
	private String obterNumero(final Numero numero) {
		if (numero.equals(Numero.SINGULAR)) {
			return "S";
		} else if (numero.equals(Numero.PLURAL)) {
			return "P";
		}
		return "S/P";
	}

	/**
	 * An unmatched person returns "", so the number code then stands alone.
	 */
	private String obterPessoa(final Pessoa pessoa) {

		if (pessoa.equals(Pessoa.PRIMEIRA)) {
			return "1";
		} else if (pessoa.equals(Pessoa.SEGUNDA)) {
			return "2";
		} else if (pessoa.equals(Pessoa.TERCEIRA)) {
			return "3";
		}
		return "";
	}

  /**
   * Punctuation, like adverbs and interjections, carries no features.
   */
  private String[] obterPontuacao() {
    return new String[] { "punc\tpunc\t", "_" };

  }

  private String[] obterInterjeicao() {
    return new String[] { "in\tin\t", "_" };
  }
}
