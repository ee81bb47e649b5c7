/*
 * Entity holding only a category name, fixed at construction.
 */
package br.com.dordalia.knowledgebase.model;

import br.com.dordalia.knowledgebase.collection.Entity;

public class Category extends Entity {

	private String name;

	public Category(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
