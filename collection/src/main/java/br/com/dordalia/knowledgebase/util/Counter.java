/*
 * Holds a counter's name and sequence value as an Entity, both fixed at construction and read
 * through getters.
 */
package br.com.dordalia.knowledgebase.util;

import br.com.dordalia.knowledgebase.collection.Entity;

public class Counter extends Entity {

	private String name;
	private Long sequence;

	public Counter(String name, Long sequence) {
		this.name = name;
		this.sequence = sequence;
	}

	public String getName() {
		return name;
	}

	public Long getSequence() {
		return sequence;
	}
}
