/*
 * Exercises the Concepts, Mentions, Counters and Categories collections against an in-memory
 * MongoDB server started once for the class. The helpers build model objects and save them at
 * once, so every concept or mention a test holds already has an id. The tests then read, update,
 * count and delete through the collections and check what was stored.
 */
package br.com.dordalia.knowledgebase.collection;

import static br.com.dordalia.knowledgebase.SourceBase.WIKIPEDIA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import br.com.dordalia.knowledgebase.db.MongoDB;
import br.com.dordalia.knowledgebase.exception.RepositoryException;
import br.com.dordalia.knowledgebase.model.Category;
import br.com.dordalia.knowledgebase.model.Concept;
import br.com.dordalia.knowledgebase.model.Mention;
import br.com.dordalia.knowledgebase.util.Counter;

import com.mongodb.BasicDBObject;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.bson.types.ObjectId;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class EntityDAOTest {

	private static MongoServer server;

	@BeforeClass
	public static void startServer() {
		// Binds the in-memory server to a free port and points the shared MongoDB parameters at
		// it, so collections created afterwards use this server.
		server = new MongoServer(new MemoryBackend());
		InetSocketAddress address = server.bind();
		MongoDB.changeMongoParameters("localhost", address.getPort(), "knowledge-base");
	}

	@AfterClass
	public static void stopServer() {
		// Points the shared parameters back at the default port before shutting the server down.
		MongoDB.changeMongoParameters("localhost", 27017, "knowledge-base");
		server.shutdownNow();
	}

	/**
	 * Saves the concept before returning it, so calling save on the result again fails, as the
	 * last test relies on.
	 */
	private static Concept concept(String name, long id, Set<Concept> in, Set<Concept> out, Set<String> categories, Set<Mention> mentions) {
		Concept concept = new Concept(name, id, WIKIPEDIA, in, out, categories, mentions);
		new Concepts().save(concept);
		return concept;
	}

	private static Concept concept(String name, long id) {
		return concept(name, id, Set.of(), Set.of(), Set.of(), Set.of());
	}

	private static Mention mention(String name, int textDocuments, int topicDocuments) {
		Mention mention = new Mention(name, textDocuments, topicDocuments, new HashMap<Concept, Integer>());
		new Mentions().save(mention);
		return mention;
	}

	private static Set<String> names(Set<Mention> mentions) {
		return mentions.stream().map(Mention::getName).collect(Collectors.toSet());
	}

	@Test
	public void conceptsAreSavedFoundUpdatedCountedAndDeleted() {
		Concepts concepts = new Concepts();
		long count = concepts.count();
		Mention povo = mention("povo", 10, 4), gente = mention("gente", 8, 2), massa = mention("massa", 30, 1);
		Concept pessoa = concept("Pessoa", 1), sociedade = concept("Sociedade", 2), humano = concept("Humano", 3);
		Concept people = concept("People", 4, Set.of(pessoa), Set.of(sociedade), Set.of("Humanos"), Set.of(povo));
		// Only the four concepts are counted; the three mentions go to a separate collection.
		assertEquals(count + 4, concepts.count());

		Concept full = concepts.getConceptByName("People");
		assertEquals(people, full);
		assertEquals(Set.of(pessoa), full.getLinksIn());
		assertEquals(Set.of(sociedade), full.getLinksOut());
		assertEquals(Set.of("Humanos"), full.getCategories());
		// The mention read back carries its topic-document count, 4 from mention("povo", 10, 4).
		assertEquals(Integer.valueOf(4), full.getMentions().iterator().next().getTopicDocumentCount());
		Concept lazy = concepts.findAll().stream().filter(people::equals).findFirst().get();
		assertEquals(Set.of(pessoa), lazy.getLinksIn());
		assertEquals(Set.of("povo"), names(lazy.getMentions()));
		assertEquals(Set.of(people), concepts.getConceptsByMention(povo));
		assertEquals("People", concepts.getConceptFromSourceBase(WIKIPEDIA, 4L).getName());

		concepts.addMention(people.getId(), gente);
		concepts.addMentions(people.getId(), Set.of(massa));
		concepts.addLinkIn(people.getId(), sociedade);
		concepts.addLinksIn(people.getId(), Set.of(humano));
		concepts.addLinkOut(people.getId(), pessoa);
		concepts.addLinksOut(people.getId(), Set.of(humano));
		concepts.updateMentionsNames(people, Set.of("povo"));
		full = concepts.getConceptByName("People");
		// Each expected set is the saved link plus the two added ones: pessoa, then sociedade and
		// humano in; sociedade, then pessoa and humano out.
		assertEquals(Set.of(pessoa, sociedade, humano), full.getLinksIn());
		assertEquals(Set.of(pessoa, sociedade, humano), full.getLinksOut());
		assertEquals(Set.of("povo", "gente", "massa"), names(full.getMentions()));
		assertEquals(Set.of(people), concepts.getConceptsByMention(massa));
		BasicDBObject byId = new BasicDBObject("_id", new ObjectId(people.getId()));
		// The stored mentions_names field holds only what updateMentionsNames wrote, even though
		// the concept now has three mentions and getConceptsByMention found massa.
		assertEquals(List.of("povo"), concepts.findOne(byId, new BasicDBObject("mentions_names", 1)).get("mentions_names"));

		concepts.delete(full);
		assertNull(concepts.getConceptByName("People"));
	}

	@Test
	public void mentionsCountOccurrencesOfTheirConcepts() {
		Mentions mentions = new Mentions();
		Concept pai = concept("Pai", 10), padre = concept("Padre", 11);
		Mention mention = mention("pai", 50, 20);
		mentions.addConcept(mention.getId(), pai, 3);
		mentions.addConcepts(mention.getId(), Map.of(padre, 1));

		// Occurrences accumulate from both calls: pai 3 and padre 1.
		assertEquals(Map.of(pai, 3, padre, 1), mentions.getOccurrencies(mention.getId()));
		Mention read = mentions.getByName("pai");
		assertEquals(Set.of(pai, padre), read.getConcepts());
		// The expected prior is pai's share of the occurrences, 3 / (3 + 1) = 0.75; the
		// keyphraseness checked next is topic over text documents, 20 / 50 = 0.4.
		assertEquals(0.75, read.getPriorProbability(pai), 1e-9);
		assertEquals(0.4, read.getKeyphraseness(), 1e-9);
		assertEquals("pai", mentions.getMentionsByConcept(padre).get(0).getName());
	}

	@Test
	public void countersMoveOnAndCategoriesAreFoundByName() {
		Counters counters = new Counters();
		Counter counter = counters.getCounter(Concept.class, "id");
		// A second request for the same class and field returns the existing counter, not a new
		// one.
		assertEquals(counter.getId(), counters.getCounter(Concept.class, "id").getId());
		long value = counters.getNextValue(counter);
		// Each getNextValue call advances the sequence by one.
		assertEquals(value + 1, (long) counters.getNextValue(counter));

		Categories categories = new Categories(null);
		Category category = new Category("Humanos");
		categories.save(category);
		assertEquals(category.getId(), categories.getByName("Humanos").getId());
	}

	@Test
	public void savingAManagedOrDeletingAnUnmanagedEntityFails() {
		Concepts concepts = new Concepts();
		try {
			// Deleting a concept never saved must throw; fail() raises an AssertionError, which
			// this catch does not swallow.
			concepts.delete(new Concept("Lugar", 20L, WIKIPEDIA, Set.of(), Set.of(), Set.of(), Set.of()));
			fail();
		} catch (RepositoryException e) {
		}

		try {
			// The helper has already saved this concept, so saving it again must throw
			// RepositoryException.
			concepts.save(concept("Lugar", 20));
			fail();
		} catch (RepositoryException e) {
		}
	}
}
