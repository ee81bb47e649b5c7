/*
 * Stores mentions as uniquely named documents with text and topic document counts and an embedded
 * concepts array, and maps them to Mention objects that hold a concept-to-count map. Each embedded
 * concept is the lazy Concepts form plus an occurrency field, and it is read back through the same
 * converter. Mentions can be found by name or by an embedded concept's _id. addConcept and
 * addConcepts append to the array in place, without rewriting the rest of the document. The main
 * method prints the mentions linked to one concept looked up by name.
 */
package br.com.dordalia.knowledgebase.collection;

import br.com.dordalia.knowledgebase.model.Concept;
import br.com.dordalia.knowledgebase.model.Mention;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bson.types.ObjectId;

public class Mentions extends EntityDAO<Mention>{

	public Mentions() {
		super(Mention.class);
		DBObject indexName = new BasicDBObject("name", 1); 
		super.ensureIndex(indexName, "i_mentions_name", true);
	}

	public Mention getByName(String name){
		DBObject query = new BasicDBObject("name", name);
		return this.findOne(query);
	}

	public List<Mention> getMentionsByConcept(Concept concept){
		// $elemMatch selects a mention when at least one element of its concepts array has this
		// _id, compared as an ObjectId.
		DBObject query =  new BasicDBObject("concepts", new BasicDBObject("$elemMatch", new BasicDBObject("_id", new ObjectId(concept.getId()))));
		return this.findKeyValue(query);
	}

	public void addConcepts(String id, Map<Concept, Integer> concepts){
		DBObject query = new BasicDBObject("_id", new ObjectId(id));
		BasicDBList list = new BasicDBList();
		Concepts conceptsColl = new Concepts();

		// Each key becomes its own array element; because $push only appends, adding the same
		// concept twice leaves two elements for it.
		for(Concept concept: concepts.keySet()){
			DBObject dbObject = conceptsColl.convert(concept, true);
			dbObject.put("occurrency", concepts.get(concept));
			list.add(dbObject);
		}

		this.pushAll(query, "concepts", list);
	}

	public void addConcept(String id, Concept concept, Integer occurrency){
		DBObject query = new BasicDBObject("_id", new ObjectId(id));
		DBObject dbObject = new Concepts().convert(concept, true);
		dbObject.put("occurrency", occurrency);
		this.push(query, "concepts", dbObject);
	}

	public Map<Concept, Integer> getOccurrencies(String id){
		if(id!=null){
			ObjectId objectId = new ObjectId(id);
			DBObject query = new BasicDBObject("_id", objectId);
			DBObject fields = new BasicDBObject("concepts", "1").append("_id", "0");
			// The projection fetches only the concepts array. If no mention has this id, findOne
			// returns null and the chained get throws.
			BasicDBList list = (BasicDBList) this.findOne(query, fields).get("concepts");
			return this.getOccurrencies(list);
		}else return null;
	}

	/**
	 * Always returns a map, which is empty when the field is absent, as happens for a mention
	 * saved with no concepts.
	 */
	private Map<Concept, Integer> getOccurrencies(BasicDBList list){
		Concepts concepts = new Concepts();
		Map<Concept, Integer> occurrencies = new HashMap<Concept, Integer>();

		if(list!=null){
			Iterator<Object> it = list.iterator();

			while(it.hasNext()){
				DBObject concept = (DBObject) it.next();
				Integer occurrency = (Integer) concept.get("occurrency");
				// Keys are Concept objects built afresh from each element, so matching them
				// against other Concept instances depends on Concept's equals and hashCode.
				occurrencies.put(concepts.convert(concept, true), occurrency);
			}

			return occurrencies;
		}else return occurrencies;
	}

	@Override
	protected Mention convert(DBObject object, boolean lazyLoading){
		String id = object.get("_id").toString();
		String name = object.get("name").toString();
		Map<Concept, Integer> occurrencies = null;

		// Passing true, as findAll does, skips the concepts array and yields an empty map; findOne
		// and findKeyValue pass false and get the full map.
		if(!lazyLoading){
			BasicDBList list = (BasicDBList) object.get("concepts");
			occurrencies = this.getOccurrencies(list);
		}else occurrencies = new HashMap<Concept, Integer>();

		// The casts require 32-bit integers in storage; a missing field gives null.
		Integer textDocumentCount = (Integer) object.get("textDocumentCount");
		Integer topicDocumentCount = (Integer) object.get("topicDocumentCount");

		Mention mention = new Mention(name, textDocumentCount, topicDocumentCount, occurrencies);
		((Entity) mention).setRepository(this);
		((Entity) mention).setId(id);

		return mention;
	}

	@Override
	protected DBObject convert(Mention mention, boolean lazyLoading) {
		DBObject object = new BasicDBObject();

		if (mention.getId() != null)
			object.put("_id", new ObjectId(mention.getId()));

		if (mention.getName() != null)
			object.put("name", mention.getName());

		if(!lazyLoading){

			// An empty concept map omits the concepts field entirely, and getOccurrencies reads
			// that back as an empty map.
			if(!mention.getConcepts().isEmpty()){
				Concepts concepts = new Concepts();
				BasicDBList list = new BasicDBList();

				for(Concept c: mention.getConcepts()){
					DBObject concept = concepts.convert(c, true);
					// The count is looked up by the concept object itself, so a concept with no
					// map entry is stored with a null occurrency.
					concept.put("occurrency", mention.getOccurrencies().get(c));
					list.add(concept);
				}

				object.put("concepts", list);
			}
		}

		if(mention.getTextDocumentCount() != null)
			object.put("textDocumentCount", mention.getTextDocumentCount());

		if(mention.getTopicDocumentCount() != null)
			object.put("topicDocumentCount",mention.getTopicDocumentCount());

		return object;
	}

	public static void main(String args[]){
		Mentions mentions = new Mentions();
		Concepts concepts = new Concepts();
		Concept concept = concepts.getConceptByName("Pai");
		System.out.println(concept.getName()+" "+concept.getId()+" "+concept.getIdSourceBase());
		List<Mention> conceptMentions = mentions.getMentionsByConcept(concept);

		for(Mention mention : conceptMentions)
			System.out.println(mention.getName());

	}
}
