/*
 * Models a knowledge-base concept from a source base, with incoming and outgoing concept links,
 * category names and mentions. A concept is either fully loaded from given sets or built lazily.
 * In the lazy form, links are placeholder concepts holding only an id, and mentions hold only a
 * name. Equality and hashing go by entity id, so a placeholder matches a loaded concept with the
 * same id.
 */
package br.com.dordalia.knowledgebase.model;

import br.com.dordalia.knowledgebase.SourceBase;
import br.com.dordalia.knowledgebase.collection.Entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class Concept extends Entity {

	private String name;
	private Long idSourceBase;
	private SourceBase sourceBase;
	private Set<Concept> linksIn;
	private Set<Concept> linksOut;
	private Set<String> categories;
	private Set<Mention> mentions;

	public Concept(String name, Long idSourceBase, SourceBase sourceBase, Set<Concept> linksIn, Set<Concept> linksOut,
			Set<String> categories, Set<Mention> mentions) {
		this.name = name;
		this.idSourceBase = idSourceBase;
		this.sourceBase = sourceBase;
		this.linksIn = linksIn;
		this.linksOut = linksOut;
		this.categories = categories;
		this.mentions = mentions;
		// loaded comes from Entity; true marks every field as supplied.
		this.loaded = true;
	}

	// Lazy concept: its links are concepts known only by id, its mentions are known only by name
	public Concept(String name, Long idSourceBase, SourceBase sourceBase, Set<String> linksIn, Set<String> linksOut,
			Set<String> mentionsNames) {
		this(name, idSourceBase, sourceBase, new HashSet<Concept>(), new HashSet<Concept>(), new HashSet<String>(),
				new HashSet<Mention>());
		// Reset here because the delegating constructor set it to true.
		this.loaded = false;

		for (String id : linksIn)
			this.linksIn.add(new Concept(id));

		for (String id : linksOut)
			this.linksOut.add(new Concept(id));

		for (String mentionName : mentionsNames)
			this.mentions.add(new Mention(mentionName, null, null, new HashMap<Concept, Integer>()));
	}

	private Concept(String id) {
		super(id);
	}

	public String getName() {
		return name;
	}

	public Long getIdSourceBase() {
		return idSourceBase;
	}

	public SourceBase getSourceBase() {
		return sourceBase;
	}

	public Set<Concept> getLinksIn() {
		return linksIn;
	}

	public Set<Concept> getLinksOut() {
		return linksOut;
	}

	public Set<String> getCategories() {
		return categories;
	}

	public Set<Mention> getMentions() {
		return mentions;
	}

	// Concepts from different queries are the same concept when they have the same id
	@Override
	public boolean equals(Object object) {
		if (this == object)
			return true;

		// Two concepts without ids are equal only when they are the same object.
		return object instanceof Concept && getId() != null && getId().equals(((Concept) object).getId());
	}

	@Override
	public int hashCode() {
		// Without an id, the identity hash keeps hashCode consistent with equals.
		return getId() != null ? getId().hashCode() : System.identityHashCode(this);
	}
}
