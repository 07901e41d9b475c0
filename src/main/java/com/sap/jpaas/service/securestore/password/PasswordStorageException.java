/*
 * Checked storage-failure exception whose only constructor takes both a message and a cause.
 */
package com.sap.jpaas.service.securestore.password;

public class PasswordStorageException extends Exception {

	private static final long serialVersionUID = 1L;

	public PasswordStorageException(String message, Throwable cause) {
		super(message, cause);
	}
}
