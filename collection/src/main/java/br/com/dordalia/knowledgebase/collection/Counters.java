/*
 * Keeps named numeric sequences in MongoDB, one document per class-and-field pair, and hands out
 * successive values by atomically incrementing each document's sequence field. getCounter must be
 * called first so that the document exists, because getNextValue matches only by name. The main
 * method creates or reuses one counter and prints its next value.
 */
package br.com.dordalia.knowledgebase.collection;

import br.com.dordalia.knowledgebase.model.Concept;
import br.com.dordalia.knowledgebase.util.Counter;

import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import org.bson.types.ObjectId;

public class Counters extends EntityDAO<Counter> {

	public Counters() {
		super(Counter.class);
	}

	public Counter getCounter(Class theClass, String field) {
		// For example, Concept with field "teste" gives the name
		// "br.com.dordalia.knowledgebase.model.Concept_teste".
		String name = theClass.getName() + "_" + field;
		DBObject query = new BasicDBObject("name", name);
		Counter counter = this.findOne(query);

		if (counter == null) {
			// A new counter starts at 0 and is stored at once; because longInc returns the value
			// before the increment, the first getNextValue call yields 0.
			counter = new Counter(name, 0l);
			this.save(counter);
		}

		return counter;
	}

	public Long getNextValue(Counter counter) {
		DBObject query = new BasicDBObject("name", counter.getName());
		return this.longInc(query, "sequence", 1);
	}

	@Override
	protected Counter convert(DBObject object, boolean lazyLoading) {
		if (object != null) {
			String id = object.get("_id").toString();
			String name = object.get("name").toString();
			// The cast needs the stored sequence to be a 64-bit integer, which holds because
			// getCounter creates counters with a Long.
			Long sequence = (Long) object.get("sequence");

			Counter counter = new Counter(name, sequence);
			((Entity) counter).setId(id);
			((Entity) counter).setRepository(this);

			return counter;
		}

		return null;
	}

	@Override
	protected DBObject convert(Counter counter, boolean lazyLoading) {
		DBObject object = new BasicDBObject();

		if (counter.getId() != null) {
			ObjectId objectId = new ObjectId(counter.getId());
			object.put("_id", objectId);
		}

		if (counter.getName() != null)
			object.put("name", counter.getName());

		if (counter.getSequence() != null)
			object.put("sequence", counter.getSequence());

		return object;
	}

	public static void main(String args[]) {
		Counters counters = new Counters();
		Counter counter = counters.getCounter(Concept.class, "teste");
		System.out.println(counters.getNextValue(counter));
	}
}
