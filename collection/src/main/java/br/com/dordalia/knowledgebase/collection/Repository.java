/*
 * Abstract contract for persisting MongoDB documents: save a document, update or delete by query,
 * and find one document with chosen fields.
 */
package br.com.dordalia.knowledgebase.collection;

import com.mongodb.DBObject;
import com.mongodb.WriteResult;

public abstract class Repository {

	abstract WriteResult save(DBObject document);

	protected abstract void update(DBObject query, DBObject entity);

	protected abstract void delete(DBObject query);

	public abstract DBObject findOne(DBObject query, DBObject fields);
}
