/*
 * Keeps alias-to-password pairs in a properties file in the process working directory. Each public
 * operation rejects null input and checks the alias against the pattern, then works through one
 * in-memory Properties cache. The cache is filled from the file on first use and never reloaded,
 * so later outside edits to the file are not seen. Reads are served from the cache, while each set
 * or delete rewrites the whole file. IO failures are logged and rethrown as
 * PasswordStorageException.
 */
package com.sap.jpaas.service.securestore.password.local;

import com.sap.jpaas.service.securestore.password.PasswordStorage;
import com.sap.jpaas.service.securestore.password.PasswordStorageException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class PasswordStorageImpl implements PasswordStorage {
	
	private final static Logger logger = Logger.getLogger(PasswordStorageImpl.class);
	private static final String ALIAS_PASS_FILE = "aliasPasswordFile";
	
	/**
	 * A relative path, so it resolves against the directory the JVM was started in.
	 */
	private File aliasPasswordFile = new File(ALIAS_PASS_FILE);
	/**
	 * Null until the first loadPropertiesFromFile call; after that it is the copy that every
	 * operation reads and changes.
	 */
	private Properties aliasPasswordProperties = null;
	
	@Override
	public void setPassword(String alias, char[] password)
			throws PasswordStorageException, IllegalArgumentException {
		// The null check comes first so that password.length is never read on a null array.
		if ((password == null) || (alias == null)) {
			throw new IllegalArgumentException(Constants.NULL_ARGUMENTS_MSG);
		} else if ((password.length < 6) || (password.length > 255)) {
			throw new IllegalArgumentException(Constants.ILLEGAL_ARGUMENTS_LENGTH_MSG);
		}
		validateAlias(alias);
		try {
			addPasswordForAlias(alias,password);
		} catch (IOException e) {
			logger.error("Error occurred while trying to store password in the local password file.", e);			
			throw new PasswordStorageException("Error occurred while trying to store password in the local password file [ " + ALIAS_PASS_FILE + " ].",e);
		}		
	}

	@Override
	public char[] getPassword(String alias) throws PasswordStorageException, IllegalArgumentException {
		if (alias == null) {
			throw new IllegalArgumentException(Constants.NULL_ALIAS_MSG);
		}
		validateAlias(alias);
		try {
			// Returns null for an alias with no stored password rather than throwing.
			return readPasswordFile(alias);
		} catch (IOException e) {
			logger.error("Error occurred while trying to read local file to load the password.", e);
			throw new PasswordStorageException("Error occurred while trying get password with alias [ " +  alias + " ].",e);
		}
	}

	@Override
	public void deletePassword(String alias) throws PasswordStorageException {
		if (alias == null) {
			throw new IllegalArgumentException(Constants.NULL_ALIAS_MSG);
		}
		validateAlias(alias);
		try {
			deletePasswordForAlias(alias);
		} catch (IOException e) {
	        logger.error("Error occurred while trying to delete local file containing password.", e);
	        throw new PasswordStorageException("Error occurred while trying to delete password with alias [ " +  alias + " ].",e);
	    }
	}

    private char[] readPasswordFile(String alias) throws PasswordStorageException, IOException {

        String password = getPasswordByAlias(alias);

        if (password == null) {
            return null;
        }
		return password.toCharArray();
	}
    
    private void validateAlias(String alias) {
		// The pattern is compiled again on each call.
		Pattern p = Pattern.compile(Constants.ALIAS_PATTERN);
		Matcher m = p.matcher(alias);
		boolean matches = m.matches();
		if (!matches) {
			throw new IllegalArgumentException(Constants.NOT_SUPPORTED_ALIAS_MSG);
		}
	}

	private void addPasswordForAlias(String alias, char[] password) throws PasswordStorageException, IOException {

        loadPropertiesFromFile();

        // The password is kept as a String, which is the form written to the file.
        aliasPasswordProperties.put(alias, new String(password));

        // Writes the whole cache, so the file matches memory after each successful set.
        storePropertiesToFile();
    }

    private String getPasswordByAlias(String alias) throws IOException {
        loadPropertiesFromFile();
        return aliasPasswordProperties.getProperty(alias);
    }

    private void deletePasswordForAlias(String alias) throws PasswordStorageException, IOException {
		loadPropertiesFromFile();
		if(aliasPasswordProperties.containsKey(alias)){
			aliasPasswordProperties.remove(alias);
		}
		// The file is rewritten even when the alias was absent.
		storePropertiesToFile();
	}
    
    /**
     * Synchronized on this instance so that two first calls cannot both create and load the cache.
     */
    private synchronized void loadPropertiesFromFile() throws IOException {
        if (aliasPasswordProperties == null) {
            aliasPasswordProperties = new Properties();
            // With no file yet, the cache starts empty and the first store creates the file.
            if(aliasPasswordFile.exists()){
                InputStream is = new FileInputStream(aliasPasswordFile);
                InputStreamReader reader = new InputStreamReader(is, "UTF-8");
                try {
                    aliasPasswordProperties.load(reader);
                } finally {
                    // Closing the reader also closes the underlying FileInputStream.
                    reader.close();
                }
            }
        }
    }

    private synchronized void storePropertiesToFile() throws PasswordStorageException {

        // File exists Or should be created.
        FileOutputStream propsFileOut = null;
        try {
            // Creates the file or truncates an existing one before the full cache is written.
            propsFileOut = new FileOutputStream(aliasPasswordFile);
            // Properties.store adds a timestamp comment line ahead of the entries.
            aliasPasswordProperties.store(propsFileOut, "");
        } catch (IOException e) {
            logger.error("Error occurred while trying to create local file to store the password.", e);
            throw new PasswordStorageException("Error occurred while trying to set password with alias [ " + ALIAS_PASS_FILE + " ].", e);            
        } finally {
            if (propsFileOut != null) {
                try {
                    // A failed close is only logged, so a write that already succeeded is not
                    // reported as failed.
                    propsFileOut.close();
                } catch (IOException e) {
                    logger.error("Error occurred while trying to close file.", e);
                }
            }
        }
    }
}
