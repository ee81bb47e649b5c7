/*
 * Tests the machine-learning disambiguator against an in-memory MongoDB holding a small concept
 * graph. Each concept gets the next source id from a static counter and its incoming links from
 * the concepts passed. Each mention is saved with no concepts and then given occurrence counts per
 * concept. The senses helper analyses a sentence with the Freeling analyser, passes its distinct
 * noun key-phrase groups to detect and prints each phrase with its chosen concept's name.
 */
package br.com.dordalia.knowledgebase.annotation;

import static br.com.dordalia.knowledgebase.SourceBase.WIKIPEDIA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.dordalia.knowledgebase.KnowledgeBase;
import br.com.dordalia.knowledgebase.collection.Concepts;
import br.com.dordalia.knowledgebase.collection.Mentions;
import br.com.dordalia.knowledgebase.db.MongoDB;
import br.com.dordalia.knowledgebase.exception.KnowledgeBaseException;
import br.com.dordalia.knowledgebase.model.Concept;
import br.com.dordalia.knowledgebase.model.Mention;
import br.com.dordalia.knowledgebase.model.Sense;
import br.com.dordalia.nlp.analisesintatica.analise.morfologica.AnalisadorMorfologicoFreeling;
import br.com.dordalia.nlp.analisesintatica.analise.morfologica.config.ConfiguracaoFreeling;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MachineLearningItemDesambiguatorTest {

	private static MongoServer server;
	private static int port;
	/**
	 * Static, so source ids stay unique across both tests sharing the server.
	 */
	private static long ids;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void startServer() {
		server = new MongoServer(new MemoryBackend());
		port = server.bind().getPort();
	}

	@AfterClass
	public static void stopServer() {
		// The KnowledgeBase constructor moved the shared parameters; this points them back at the
		// default port.
		MongoDB.changeMongoParameters("localhost", 27017, "knowledge-base");
		server.shutdownNow();
	}

	private static Concept concept(String name, Concept... linksIn) {
		Concept concept = new Concept(name, ++ids, WIKIPEDIA, Set.of(linksIn), Set.of(), Set.of(), Set.of());
		new Concepts().save(concept);
		return concept;
	}

	private static void mention(String name, int textDocuments, int topicDocuments, Map<Concept, Integer> concepts) {
		Mention mention = new Mention(name, textDocuments, topicDocuments, new HashMap<Concept, Integer>());
		new Mentions().save(mention);
		new Mentions().addConcepts(mention.getId(), concepts);
	}

	private static String senses(ItemDisambiguation detector, String text) {
		// A TreeMap sorts by phrase, so the string compared below has a fixed order.
		Map<String, String> senses = new TreeMap<String, String>();
		for (Sense sense : detector.detect(new AnalisadorMorfologicoFreeling(new ConfiguracaoFreeling("../stubs/freeling", "pt"))
				.analisar(text).getGruposFrasesChaveNominaisDistintos()))
			senses.put(sense.getFrase().getTexto(), sense.getConcept().getName());
		return senses.toString();
	}

	@Test
	public void contextoDecideEntreOsSentidosDaFrase() {
		// Built first: its constructor points MongoDB at the in-memory server, so the concepts
		// saved below land there.
		KnowledgeBase knowledgeBase = new KnowledgeBase(new File("conf/KnowledgeBase.xml"), "localhost", port, "knowledge-base-pt");
		// Fortaleza, a cidade, partilha os links de entrada do Brasil; a fortificação, mais comum, não
		Concept ceara = concept("Ceará"), nordeste = concept("Nordeste"), internet = concept("Internet");
		Concept brasil = concept("Brasil", ceara, nordeste, internet);
		// Against Brasil the city shares 2 of 3 incoming links among 8 concepts: 1 − (ln 3 − ln 2)
		// / (ln 8 − ln 2) ≈ 0.71; the fortification shares none, so it gets 0.
		Concept cidade = concept("Fortaleza (Ceará)", ceara, nordeste);
		Concept fortificacao = concept("Fortaleza (fortificação)", concept("Castelo"));
		Concept marketing = concept("Marketing", internet);
		// Occurrences of 60 and 40 make the fortification the more probable sense of Fortaleza by
		// prior alone.
		mention("Fortaleza", 100, 40, Map.of(fortificacao, 60, cidade, 40));
		mention("Brasil", 200, 100, Map.of(brasil, 100));
		mention("marketing", 100, 30, Map.of(marketing, 30));

		ItemDisambiguation detector = new MachineLearningItemDesambiguator(knowledgeBase);
		assertEquals("{Brasil=Brasil, Fortaleza=Fortaleza (Ceará), marketing=Marketing}",
				senses(detector, "O congresso de marketing será realizado em Fortaleza, no Brasil."));
		// sem contexto, vence o sentido mais comum
		assertEquals("{Fortaleza=Fortaleza (fortificação)}", senses(detector, "O congresso será realizado em Fortaleza."));
	}

	@Test
	public void semModeloOuModeloIlegivel() throws Exception {
		// Has no conceptDisambiguationModel tag, so the model file stays null.
		File semModelo = folder.newFile("KnowledgeBase.xml");
		Files.writeString(semModelo.toPath(), "<knowledgeBase><minSenseProbability>0.01</minSenseProbability></knowledgeBase>");
		// Its model path names the config itself, resolved in the config's own folder, so the file
		// exists but does not load as a model.
		File ilegivel = new File(folder.newFolder(), "KnowledgeBase.xml");
		Files.writeString(ilegivel.toPath(), "<knowledgeBase><conceptDisambiguationModel>KnowledgeBase.xml</conceptDisambiguationModel></knowledgeBase>");
		for (File config : new File[] { semModelo, ilegivel }) {
			try {
				new MachineLearningItemDesambiguator(new KnowledgeBase(config, "localhost", port, "knowledge-base-pt"));
				// fail() throws AssertionError, not the caught KnowledgeBaseException, so a
				// missing error still fails the test.
				fail();
			} catch (KnowledgeBaseException e) {
				assertEquals(config == semModelo ? "The concept model should be not null." : "Impossible to load the decider.", e.getMessage());
			}
		}
	}
}
