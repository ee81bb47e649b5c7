/*
 * Base for persisted model objects, carrying the database id as a string and the repository that
 * saved or loaded the object; isManaged is true only while that repository is set.
 */
package br.com.dordalia.knowledgebase.collection;

public class Entity {

	private String id;
	private Repository repository;
	protected boolean loaded = false;
	
	protected Entity(){
		
	}
	
	protected Entity(String id){
		this.id = id;
	}
	
	/**
	 * Package-private, so only repository classes in this package can assign the id and the owning
	 * repository.
	 */
	void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
	
	void setRepository(Repository repository){
		this.repository = repository;
	}
	
	public Repository getRepository(){
		return this.repository;
	}
	
	public boolean isManaged(){
		if(this.repository!=null) return true;
		else return false;
	}
}
