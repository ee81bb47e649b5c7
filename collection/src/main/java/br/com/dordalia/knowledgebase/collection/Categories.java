/*
 * Maps categories to and from MongoDB documents that hold only an _id and a name, with a unique
 * index on name, and looks a category up by its exact name.
 */
package br.com.dordalia.knowledgebase.collection;

import br.com.dordalia.knowledgebase.model.Category;

import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import org.bson.types.ObjectId;

public class Categories extends EntityDAO<Category> {

	public Categories(String host) {
		super(Category.class);
		DBObject indexName = new BasicDBObject("name", 1);
		// The index is requested on every construction, and the unique flag makes the server
		// reject a second category with the same name.
		super.ensureIndex(indexName, "i_mentions_name", true);
	}

	public Category getByName(String name) {
		DBObject query = new BasicDBObject("name", name);
		return this.findOne(query);
	}

	@Override
	protected Category convert(DBObject object, boolean lazyLoading) {
		// Both fields are read with toString, so a document lacking _id or name throws a
		// NullPointerException here.
		String id = object.get("_id").toString();
		String name = object.get("name").toString();

		Category category = new Category(name);
		((Entity) category).setRepository(this);
		((Entity) category).setId(id);

		return category;
	}

	@Override
	protected DBObject convert(Category category, boolean lazyLoading) {
		DBObject object = new BasicDBObject();

		// A null id leaves _id out, so the driver's save generates an ObjectId, which
		// EntityDAO.save then copies back onto the entity.
		if (category.getId() != null)
			object.put("_id", new ObjectId(category.getId()));

		if (category.getName() != null)
			object.put("name", category.getName());

		return object;
	}
}
