/*
 * An unchecked exception carrying only a message, so callers need not declare it.
 */
package br.com.dordalia.knowledgebase.exception;

public class KnowledgeBaseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public KnowledgeBaseException(String message) {
		super(message);
	}
}
