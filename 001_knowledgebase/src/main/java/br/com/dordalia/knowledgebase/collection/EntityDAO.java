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

public abstract class EntityDAO<T extends Entity> extends Repository 
{
	public DBCollection dbCollection;
    Class<T> persistentClass;
    
    @SuppressWarnings("unchecked")
	public EntityDAO(Class<T> persistentClass)
    {
    	// Define o nome da coleção a partir do nome da classe
    	// Define a coleção a ser utilizada
    	this.persistentClass = persistentClass;
    	dbCollection = MongoDB.getInstance().getDB().getCollection(getCollectionName(persistentClass.getSimpleName()));
    }
    
    protected abstract T convert(DBObject object, boolean lazy);
    
    protected abstract DBObject convert(T object, boolean lazy);
    
    /**
     * Retorna o nome da Coleção de acordo com o nome da Classe
     * @param classname Nome da Classe
     * @return o Nome da Coleção de acordo com o nome da Classe
     */
    private String getCollectionName(String classname){
		StringBuffer buffer = new StringBuffer();
		Character lastCharacter = ' ';
		for(int i = 0;i < classname.length();i++){
			Character c = classname.charAt(i);
			buffer.append(Character.toLowerCase(c));
			
			if(Character.isUpperCase(lastCharacter))
				buffer.append("-");
			
			lastCharacter = (i > 0 ? c : Character.toLowerCase(c));
		}
		
		return buffer.toString();
	}
    
	@SuppressWarnings("unchecked")
	public void save(T t) 
	{
		if (!t.isManaged())
		{
			DBObject dbObject = convert(t, false);
			save(dbObject);
			ObjectId id = (ObjectId) dbObject.get("_id");
			t.setId(id.toString());
			t.setRepository(this);
			return;
		} else
		{
			throw new RepositoryException("Object is already managed.");
		}		
	}
	
	WriteResult save(DBObject object) 
	{
		return dbCollection.save(object);
	}
	
	protected Long longInc(DBObject query, String field, int value)
	{
		DBObject update = new BasicDBObject("$inc", new BasicDBObject(field, value));
		DBObject obj = dbCollection.findAndModify(query, update);
		return (Long)obj.get(field);
	}
	
	protected void push(DBObject query, String field, DBObject value){
		DBObject update = new BasicDBObject("$push", new BasicDBObject(field, value));
		update(query, update);
	}
	
	protected void pushAll(DBObject query, String field, BasicDBList values){
		DBObject update = new BasicDBObject("$push", new BasicDBObject(field, new BasicDBObject("$each",values)));
		update(query, update);
	}
	
	protected void update(DBObject query,DBObject entity){
		dbCollection.update(query, entity);
	}
	
	@SuppressWarnings("unchecked")
	public void delete(T t) 
	{
		if (t.isManaged())
		{
			DBObject object = convert(t, true); 
			String id = object.get("_id").toString();
			if (id != null)
			{
				delete(new BasicDBObject("_id", new ObjectId(id)));
			}			
		} else
		{
			throw new RepositoryException("Object isn't managed yet.");
		}
	}

	protected void delete(DBObject dbObject) 
	{
		dbCollection.remove(dbObject);
	}

	protected T findOne(DBObject query)
	{
		DBObject obj = dbCollection.findOne(query);
		if(obj != null)
			return convert(obj, false);
		else
			return null;

	}

	public T findById(String id)
	{
		// cria objeto de identificacao
		ObjectId objectId = new ObjectId(id);
		// prepara consulta
		DBObject query = new BasicDBObject("_id", objectId);
		// efetua consulta e retorna o resultado
		return findOne(query);
	}
	
	public List<T> findAll(){
		List<T> resultado = new ArrayList<T>();
		DBCursor cursor = dbCollection.find();
		int i = 0;
		while(cursor.hasNext()){
			resultado.add(convert(cursor.next(), true));
			System.out.println(++i);
		}
		
		return resultado;
	}

	
	public long count() {
		return dbCollection.count();
	}
	
	public void setId(T object, String id){
		object.setId(id);
	}

	/**
	 * Metodo para recuperar a lista de objetos que atendem à consulta.
	 * 
	 * @param query pesquisa a ser realizada
	 * @return lista de objetos encontrados
	 */
	protected List<T> findKeyValue(DBObject query) {
		List<T> objects = new ArrayList<T>();
		DBCursor cur = dbCollection.find(query);
		while(cur.hasNext())
			objects.add(convert(cur.next(), false));
		
		return objects;
	}
	
	protected void ensureIndex(DBObject keys, String name, boolean unique){
		dbCollection.ensureIndex(keys, name, unique);
	}
	
	@Override
	public DBObject findOne(DBObject where, DBObject fields){
		return dbCollection.findOne(where, fields);
	}
}
