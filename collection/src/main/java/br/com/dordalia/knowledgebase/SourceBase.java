package br.com.dordalia.knowledgebase;

/**
 * Lists the knowledge sources a concept may be drawn from; WIKIPEDIA is the only one.
 */
public enum SourceBase {
	WIKIPEDIA
}
