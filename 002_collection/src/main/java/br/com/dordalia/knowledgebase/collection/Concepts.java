package br.com.dordalia.knowledgebase.collection;

import br.com.dordalia.knowledgebase.SourceBase;
import br.com.dordalia.knowledgebase.db.MongoDB;
import br.com.dordalia.knowledgebase.exception.RepositoryException;
import br.com.dordalia.knowledgebase.model.Concept;
import br.com.dordalia.knowledgebase.model.Mention;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.bson.types.ObjectId;

public class Concepts extends EntityDAO<Concept>{


	private static Long count = null;

	public Concepts() {
		super(Concept.class);
		DBObject indexSourceBase = new BasicDBObject("id_source_base", 1).append("source_base", 1);
		super.ensureIndex(indexSourceBase, "i_concepts_id_source_base", true);

		DBObject indexMention = new BasicDBObject("mentions.name", 1); 
		super.ensureIndex(indexMention, "i_concepts_mention", false);
	}

	public Concept getConceptByName(String name){
		DBObject query = new BasicDBObject("name", name);
		return this.findOne(query);
	}

	public Set<Concept> getConceptsByMention(Mention mention) {
		DBObject query = new BasicDBObject("mentions.name", mention.getName());
		return new HashSet<Concept>(this.findKeyValue(query));
	}

	public Concept getConceptFromSourceBase(SourceBase sourceBase, Long idSourceBase) {
		DBObject query = new BasicDBObject("source_base", sourceBase.toString()).append("id_source_base", idSourceBase);
		return this.findOne(query);
	}

	public void updateMentionsNames(Concept concept, Set<String> mentionsNames) {
		DBObject query = new BasicDBObject("_id", new ObjectId(concept.getId()));
		BasicDBList list = new BasicDBList();

		for (String mentionName : mentionsNames)
			list.add(mentionName);

		this.pushAll(query, "mentions_names", list);
	}

	public void addMention(String id, Mention mention) {
		DBObject query = new BasicDBObject("_id", new ObjectId(id));
		this.push(query, "mentions", ((Mentions) mention.getRepository()).convert(mention, true));
	}

	public void addMentions(String id, Set<Mention> mentions) {
		DBObject query = new BasicDBObject("_id", new ObjectId(id));
		Mentions mentionsColl = new Mentions();
		BasicDBList list = new BasicDBList();

		for (Mention mention : mentions)
			list.add(mentionsColl.convert(mention, true));

		this.pushAll(query, "mentions", list);
	}

	public void addLinksIn(String id, Set<Concept> concepts) {
		DBObject query = new BasicDBObject("_id", new ObjectId(id));
		BasicDBList list = new BasicDBList();

		for (Concept concept : concepts)
			list.add(this.convert(concept, true));

		this.pushAll(query, "links_in", list);
	}

	public void addLinkIn(String id, Concept concept) {
		DBObject query = new BasicDBObject("_id", new ObjectId(id));
		this.push(query, "links_in", this.convert(concept, true));
	}

	public void addLinksOut(String id, Set<Concept> concepts) {
		DBObject query = new BasicDBObject("_id", new ObjectId(id));
		BasicDBList list = new BasicDBList();

		for (Concept concept : concepts)
			list.add(this.convert(concept, true));

		this.pushAll(query, "links_out", list);
	}

	public void addLinkOut(String id, Concept concept) {
		DBObject query = new BasicDBObject("_id", new ObjectId(id));
		this.push(query, "links_out", this.convert(concept, true));
	}

	@Override
	public synchronized void save(Concept entity) {
		try {
			super.save(entity);

			if (count != null)
				count = count + 1;
		} catch (RepositoryException e) {
			throw e;
		}
	}

	@Override
	public long count() {
		if (count == null)
			count = super.count();

		return count;
	}

	@Override
	protected Concept convert(DBObject object, boolean lazyLoading) {
		if (object != null) {
			Mentions mentions = new Mentions();

			String id = object.get("_id").toString();
			String name = object.containsField("name") ? object.get("name").toString() : null;
			Long idBase = object.containsField("id_source_base") ? (Long) object.get("id_source_base") : null;
			SourceBase sourceBase = object.containsField("source_base") ? SourceBase.valueOf(object.get("source_base").toString()) : null;
			Set<Concept> linksOut = new HashSet<Concept>();
			Set<Concept> linksIn = new HashSet<Concept>();
			Set<String> setCategories = new HashSet<String>();
			Set<Mention> conceptMentions = new HashSet<Mention>();
			
			if (!lazyLoading) {
				BasicDBList listLinksOut = (BasicDBList) object.get("links_out");

				if (listLinksOut != null) {
					Iterator<Object> it = listLinksOut.iterator();

					while (it.hasNext())
						linksOut.add(this.convert((DBObject) it.next(), true));
				}

				BasicDBList listLinksIn = (BasicDBList) object.get("links_in");

				if (listLinksIn != null) {
					Iterator<Object> it = listLinksIn.iterator();

					while (it.hasNext())
						linksIn.add(this.convert((DBObject) it.next(), true));
				}
				
				BasicDBList categories = (BasicDBList) object.get("categories");
				
				if(categories != null){
					Iterator<Object> it = categories.iterator();
					
					while(it.hasNext())
						setCategories.add(it.next().toString());
				}
				
				BasicDBList mentionsDBList = (BasicDBList) object.get("mentions");
				
				if(mentionsDBList!=null){
					Iterator<Object> it = mentionsDBList.iterator();
					
					while(it.hasNext())
						conceptMentions.add(mentions.convert((DBObject)it.next(), true));
				}
			}

			Concept concept = new Concept(name, idBase, sourceBase, linksIn, linksOut, setCategories, conceptMentions);
			((Entity) concept).setRepository(this);
			((Entity) concept).setId(id);

			return concept;
		}

		return null;
	}
	
	@Override
	protected DBObject convert(Concept concept, boolean lazyLoading) {
		Mentions mentions = new Mentions();
		DBObject document = new BasicDBObject();

		if (concept.getId() != null) {
			ObjectId objectId = new ObjectId(concept.getId());
			document.put("_id", objectId);
		}

		if (concept.getName() != null)
			document.put("name", concept.getName());

		if (concept.getIdSourceBase() != null)
			document.put("id_source_base", concept.getIdSourceBase());

		if (concept.getSourceBase() != null)
			document.put("source_base", concept.getSourceBase().toString());

		if (!lazyLoading) {
			if (concept.getLinksOut() != null && !concept.getLinksOut().isEmpty()) {
				BasicDBList linksOut = new BasicDBList();

				for (Concept linkOut : concept.getLinksOut())
					linksOut.add(this.convert(linkOut, true));

				document.put("links_out", linksOut);
			}

			if (concept.getLinksIn() != null && !concept.getLinksIn().isEmpty()) {
				BasicDBList linksIn = new BasicDBList();

				for (Concept linkIn : concept.getLinksIn())
					linksIn.add(this.convert(linkIn, true));

				document.put("links_in", linksIn);
			}
			
			if(concept.getCategories()!=null && !concept.getCategories().isEmpty()){
				BasicDBList categories = new BasicDBList();
				
				for(String category : concept.getCategories())
					categories.add(category);
				
				document.put("categories", categories);
			}
			
			if(concept.getMentions()!=null && !concept.getMentions().isEmpty()){
				BasicDBList mentionsDBList = new BasicDBList();
				
				for(Mention mention : concept.getMentions())
					mentionsDBList.add(mentions.convert(mention, true));
				
				document.put("mentions", mentionsDBList);
			}
		}

		return document;
	}
	
	public static void main(String args[]){
		MongoDB.changeMongoParameters("192.168.0.5", 27017, "knowledge-base");
		Concepts concepts = new Concepts();
		Concept concept = concepts.getConceptByName("People");
		System.out.println(concept.getName());
		
		for(Mention mention : concept.getMentions())
			System.out.println(mention.getName());
	}
}
