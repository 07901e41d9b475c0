/*
 * Stores, reads and deletes char-array passwords under string aliases; all three operations may
 * throw PasswordStorageException.
 */
package com.sap.jpaas.service.securestore.password;

public interface PasswordStorage {

	void setPassword(String alias, char[] password) throws PasswordStorageException;

	char[] getPassword(String alias) throws PasswordStorageException;

	void deletePassword(String alias) throws PasswordStorageException;
}
