/*
 * Tags words with part-of-speech classes by sending text to an external Freeling service and
 * turning each output line into a Termo through an adapter for the chosen language. The
 * constructor fixes both the adapter and the service from the configuration's language code.
 * getTermosGramaticais walks the service output in order and fixes some tags by looking at the
 * term just before. Within each sentence it also numbers the terms from 1. main is a demo that
 * runs the inherited analisar on a file and prints terms, offsets and phrase groups.
 */
package br.com.dordalia.nlp.analisesintatica.analise.morfologica;

import br.com.dordalia.nlp.analisesintatica.analise.morfologica.config.ConfiguracaoFreeling;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.CasoPronome;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.Pessoa;
import br.com.dordalia.nlp.analisesintatica.caracteristicas.TipoDeterminante;
import br.com.dordalia.nlp.analisesintatica.ferramentas.ServicoFreeling;
import br.com.dordalia.nlp.analisesintatica.frase.Frase;
import br.com.dordalia.nlp.analisesintatica.frase.GrupoFrase;
import br.com.dordalia.nlp.analisesintatica.modelo.Periodo;
import br.com.dordalia.nlp.analisesintatica.modelo.Termo;
import br.com.dordalia.nlp.analisesintatica.modelo.TextoAnalisado;
import br.com.dordalia.nlp.analisesintatica.postags.Determinante;
import br.com.dordalia.nlp.analisesintatica.postags.Pontuacao;
import br.com.dordalia.nlp.analisesintatica.postags.Preposicao;
import br.com.dordalia.nlp.analisesintatica.postags.Pronome;
import br.com.dordalia.nlp.analisesintatica.postags.Substantivo;
import br.com.dordalia.nlp.analisesintatica.postags.Verbo;
import br.com.dordalia.nlp.analisesintatica.util.FileUtil;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class AnalisadorMorfologicoFreeling extends AnaliseMorfologica {
	
	private ServicoFreeling servicoFreeling;
	
	private AdaptadorFreeling adaptadorFreeling;

	/**
	 * The language code must equal "pt" or "en" exactly, since the match is case-sensitive. Any
	 * other code throws IllegalArgumentException before the service is built.
	 */
	public AnalisadorMorfologicoFreeling(ConfiguracaoFreeling configuracao){
		super(configuracao.getIdioma());
		if(configuracao.getIdioma().equals("pt")){
			this.adaptadorFreeling = new AdaptadorFreelingPT();
		} else if(configuracao.getIdioma().equals("en")){
			this.adaptadorFreeling = new AdaptadorFreelingEN();
		} else {
			throw new IllegalArgumentException("Idioma \""+configuracao.getIdioma()+"\" não suportado!");
		}
		this.servicoFreeling = new ServicoFreeling(configuracao.getDiretorioFreeling(), configuracao.getIdioma());
	}

	@Override
	public List<Termo> getTermosGramaticais(String texto) {
		List<Termo> termosGramaticais = new ArrayList<Termo>();
		List<String> linhas = servicoFreeling.analiseMorfologica(texto);
		int sequencial = 1;
		for (String linha : linhas) {
			// Only the first three tab-separated fields are used. A line with fewer fields throws
			// ArrayIndexOutOfBoundsException.
			String[] partes = linha.split("\\t");
			Termo termoGramatical = adaptadorFreeling.obterTermoGramatical(partes[0], partes[1], partes[2]);
			termoGramatical.setSequencial(sequencial);
			// ultimo is -1 for the first term, so none of the neighbour rules below apply to it.
			int ultimo = termosGramaticais.size()-1;
			if(ultimo >= 0){
				// A determiner right after a preposition marks that preposition as a contraction.
				// Both terms stay in the list.
				if(termoGramatical instanceof Determinante && termosGramaticais.get(ultimo) instanceof Preposicao){
					Preposicao preposicao = (Preposicao) termosGramaticais.get(ultimo);
					preposicao.setContracao(true);
				} else if(termoGramatical instanceof Substantivo && termosGramaticais.get(ultimo) instanceof Pronome){
					termosGramaticais.set(ultimo, converterPronome((Pronome) termosGramaticais.get(ultimo)));
				} else if(termoGramatical instanceof Pronome && termosGramaticais.get(ultimo) instanceof Verbo && termoGramatical.getFormaCanonica().equals("se")){
					Pronome pronome = (Pronome) termoGramatical;
					pronome.setCasoPronome(CasoPronome.ACUSATIVO);
				}
			} 
			termosGramaticais.add(termoGramatical);
			sequencial++;
			// The punctuation mark keeps its own number and the next term restarts at 1. For
			// example, "Sim . Não" is numbered 1, 2, 1.
			if (termoGramatical.ehPontuacao()) {
				Pontuacao pontuacao = (Pontuacao) termoGramatical;
				if (pontuacao.defineSentenca()) {
					sequencial = 1;
				}
			}
		}
		return termosGramaticais;
	}

	/**
	 * Builds a determiner that copies the pronoun's text, lemma, sequence number, gender, number
	 * and person. A pronoun with a null type still becomes a determiner, with a null determiner
	 * type.
	 */
	private Termo converterPronome(Pronome pronome) {
		Determinante determinante = new Determinante();
		determinante.setTexto(pronome.getTexto());
		determinante.setFormaCanonica(pronome.getFormaCanonica());
		determinante.setSequencial(pronome.getSequencial());
		determinante.setGenero(pronome.getGenero());
		determinante.setNumero(pronome.getNumero());
		determinante.setPessoa(pronome.getPessoa());
		
		TipoDeterminante tipoDeterminante = null;
		if(pronome.getTipoPronome() != null){
			switch (pronome.getTipoPronome()) {
				case DEMONSTRATIVO:
					tipoDeterminante = TipoDeterminante.DEMONSTRATIVO;
					break;
				case POSSESSIVO:
					tipoDeterminante = TipoDeterminante.POSSESSIVO;
					break;
				case INDEFINIDO:
					tipoDeterminante = TipoDeterminante.INDEFINIDO;
					break;
				case INTERROGATIVO:
					tipoDeterminante = TipoDeterminante.INTERROGATIVO;
					break;
				case EXCLAMATIVO:
					tipoDeterminante = TipoDeterminante.EXCLAMATIVO;
					break;
				default:
					// Os tipos nao cobertos (PESSOAL, RELATIVO) nao sao
					// convertidos para Determinante
					return pronome;
			}
		}
		determinante.setTipoDeterminante(tipoDeterminante);
		// Only the INFLEXIONADA person makes the new determiner a specifier. A null person leaves
		// that flag unset.
		if(determinante.getPessoa() != null && determinante.getPessoa().equals(Pessoa.INFLEXIONADA)){
			determinante.setEspecificador(true);
		}
		return determinante;
	}
	
	/**
	 * The paths are fixed in the code. If reading the file fails, the stack trace is printed and
	 * text stays null when it is passed to analisar.
	 */
	public static void main(String[] args) {

		ConfiguracaoFreeling configuracaoFreeling = new ConfiguracaoFreeling("/usr/local/share/freeling", "en");
		AnaliseMorfologica analiseMorfologica = new AnalisadorMorfologicoFreeling(configuracaoFreeling);
		
		String text = null;
		try {
			text = FileUtil.getFileText("/home/usuario/Workspace/SemEval2010/lec-test/C-4.txt");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		TextoAnalisado textoAnalisado = analiseMorfologica.analisar(text);
		
		for(Periodo periodo : textoAnalisado.getPeriodos()){
			
			for(Termo termo : periodo.getTermos()){
				System.out.println(termo.getTexto() + " é um " + termo.getClass().getSimpleName());
				
				
				System.out.println(termo.getTexto() + ", inicio: " + termo.getInicio() + ", fim: " + termo.getFim());
			}
		}
		
		// For each group, prints the parent phrase with its normalized first occurrence, then each
		// child phrase indented under it.
		for(GrupoFrase grupo : textoAnalisado.getGruposFrasesChaveNominaisDistintos()){
			System.out.println("Grupo: " + grupo.getFrasePai().getTexto() + ", Primeira ocorrência: " + grupo.getFrasePai().getPrimeiraOcorrenciaNormalizada());
			for(Frase frase : grupo.getFrasesFilhas()){
				System.out.println("--> Frase: " + frase.getTexto() + ", Primeira ocorrência: " + frase.getPrimeiraOcorrenciaNormalizada());
			}
		}
		
	}

}
