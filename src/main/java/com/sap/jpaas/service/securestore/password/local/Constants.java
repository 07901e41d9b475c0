/*
 * Holds the alias pattern and the exception messages that the local password store throws when its
 * input checks fail.
 */
package com.sap.jpaas.service.securestore.password.local;

public class Constants {

	/**
	 * Used with Matcher.matches, so the whole alias must be letters, digits or underscores:
	 * "db_pass1" passes, "db-pass" fails, and an empty alias also matches.
	 */
	protected static final String ALIAS_PATTERN = "\\w*?\\d*?_*?";
	
	protected static final String NOT_SUPPORTED_ALIAS_MSG = "Password alias contains unallowed characters. Password alias should match the pattern "
			+ ALIAS_PATTERN;
	
	public static final String ILLEGAL_ARGUMENTS_LENGTH_MSG = "Password should not be smaller than 6 characters and no bigger than 255 characters.";
	
	public static final String NULL_ARGUMENTS_MSG = "Illegal arguments passed to setPassword(String alias, char[] password) method. Alias and password should not be null.";
	
    public static final String NULL_ALIAS_MSG = "Illegal argument passed to the method. Alias should not be null.";
}
