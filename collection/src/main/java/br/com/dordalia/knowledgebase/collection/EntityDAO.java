/*
 * Gives generic MongoDB access for one entity type: the constructor binds a collection named after
 * the class, and subclasses supply the two convert methods that turn documents into entities and
 * back. save, delete, findById, findAll and findKeyValue work through those conversions. longInc,
 * push and pushAll let subclasses send update operators directly. save refuses objects that
 * already have a repository, and delete refuses objects that lack one.
 */
package br.com.dordalia.knowledgebase.collection;

import br.com.dordalia.knowledgebase.db.MongoDB;
import br.com.dordalia.knowledgebase.exception.RepositoryException;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;
import com.mongodb.WriteResult;

import java.util.ArrayList;
import java.util.List;

import org.bson.types.ObjectId;

public abstract class EntityDAO<T extends Entity> extends Repository{

	private DBCollection dbCollection;
	Class<T> persistentClass;

	public EntityDAO(Class<T> persistentClass) {
		this.persistentClass = persistentClass;
		this.dbCollection = MongoDB.getInstance().getDB().getCollection(this.getCollectionName(persistentClass.getSimpleName()));
	}

	protected abstract T convert(DBObject object, boolean lazyLoading);

	protected abstract DBObject convert(T object, boolean lazyLoading);

	// Lower-cases the class name, adding a hyphen after each character that follows an inner upper-case letter
	private String getCollectionName(String className) {
		StringBuffer buffer = new StringBuffer();
		Character lastCharacter = ' ';

		for (int i = 0; i < className.length(); i++) {
			Character ch = className.charAt(i);

			buffer.append(Character.toLowerCase(ch));

			if (Character.isUpperCase(lastCharacter))
				buffer.append("-");

			// The first character is remembered lower-cased, so a leading capital never triggers a
			// hyphen.
			lastCharacter = i > 0 ? ch : Character.toLowerCase(ch);
		}

		return buffer.toString();
	}

	public void save(T object) {
		if (!object.isManaged()) {
			// The full, non-lazy form is written, so an embedded list such as a mention's concepts
			// is stored too.
			DBObject document = this.convert(object, false);
			this.save(document);
			// The driver's save puts a generated ObjectId into the document when _id was absent,
			// so this reads either the existing id or the new one.
			ObjectId objectId = (ObjectId) document.get("_id");
			object.setId(objectId.toString());
			object.setRepository(this);
		} else throw new RepositoryException("Object is already managed.");
	}

	@Override
	WriteResult save(DBObject document) {
		return this.dbCollection.save(document);
	}
	
	protected Long longInc(DBObject query, String field, int inc){
		DBObject update = new BasicDBObject("$inc", new BasicDBObject(field,inc));
		// With only a query and an update, findAndModify returns the document as it was before the
		// change, so the caller gets the old value. If nothing matches, the result is null and the
		// next line throws.
		DBObject result = this.dbCollection.findAndModify(query, update);
		return (Long) result.get(field);
	}
	
	protected void push(DBObject query, String field, DBObject entity){
		DBObject update = new BasicDBObject("$push", new BasicDBObject(field, entity));
		this.update(query, update);
	}

	protected void pushAll(DBObject query, String field, BasicDBList list){
		// $each makes $push append every list element separately, instead of nesting the whole
		// list as one element.
		DBObject update = new BasicDBObject("$push", new BasicDBObject(field,new BasicDBObject("$each",list)));
		this.update(query, update);
	}

	@Override
	protected void update(DBObject query, DBObject entity) {
		// Without upsert or multi flags, the update changes only the first matching document and
		// creates none.
		this.dbCollection.update(query, entity);
	}
	
	public void delete(T object){
		if (object.isManaged()) {
			// The lazy form is enough here because only _id is read from it.
			DBObject document = this.convert(object, true);
			String id = document.get("_id").toString();
			
			if(id != null) 
				this.delete(new BasicDBObject("_id", new ObjectId(id)));
		}else throw new RepositoryException("Object isn't managed yet.");
	}
	
	@Override
	protected void delete(DBObject query) {
		this.dbCollection.remove(query);
	}

	protected T findOne(DBObject query) {
		DBObject document = this.dbCollection.findOne(query);

		if (document != null)
			return this.convert(document, false);
		else
			return null;
	}

	public T findById(String id) {
		ObjectId objectId = new ObjectId(id);
		DBObject query = new BasicDBObject("_id", objectId);
		return this.findOne(query);
	}

	public List<T> findAll() {
		List<T> list = new ArrayList<T>();
		DBCursor cursor = this.dbCollection.find();

		// Lazy conversion, so a mention returned here carries an empty concept map.
		while (cursor.hasNext())
			list.add(this.convert(cursor.next(), true));

		return list;
	}

	public long count() {
		return this.dbCollection.count();
	}

	public void setId(T object, String id) {
		object.setId(id);
	}

	protected List<T> findKeyValue(DBObject query) {
		List<T> list = new ArrayList<T>();
		DBCursor cursor = this.dbCollection.find(query);

		// Unlike findAll, each match is converted fully, including embedded lists.
		while (cursor.hasNext())
			list.add(this.convert(cursor.next(), false));

		return list;
	}
	
	protected void ensureIndex(DBObject dbObject, String name, boolean unique){
		this.dbCollection.ensureIndex(dbObject, name, unique);
	}

	@Override
	public DBObject findOne(DBObject query, DBObject fields) {
		// Returns the raw document with the projection applied, with no conversion to an entity.
		return this.dbCollection.findOne(query, fields);
	}
}
