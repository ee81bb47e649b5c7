/*
 * Unchecked exception for repository failures, carrying only a message.
 */
package br.com.dordalia.knowledgebase.exception;

public class RepositoryException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public RepositoryException(String message) {
		super(message);
	}
}
