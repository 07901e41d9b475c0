/*
 * Also shared with ActivatorTest through startFelix and findObjectFactory. main finishes the OSGi
 * path and stops the framework before starting TomcatActivator and reaching its storage through
 * the cloud ServiceObjectFactory.
 */
package com.sap.jpaas.service.securestore.password.local.internal;

import com.sap.jpaas.service.securestore.password.PasswordStorage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.naming.spi.ObjectFactory;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * The hosts' part and no more: an OSGi framework whose system bundle runs the Activator, and the SAP runtime's start of
 * TomcatActivator. Through each it stores, reads and deletes the password given under the alias given.
 */
public class PasswordStorageExample {

	/**
	 * Expects the alias in args[0] and the password in args[1].
	 */
	public static void main(String[] args) throws Exception {
		Felix felix = startFelix();
		try {
			ObjectFactory factory = (ObjectFactory) felix.getBundleContext().getService(findObjectFactory(felix.getBundleContext()));
			run("OSGi", (PasswordStorage) factory.getObjectInstance(null, null, null, null), args[0], args[1]);
		} finally {
			felix.stop();
			felix.waitForStop(0);
		}
		TomcatActivator activator = new TomcatActivator();
		activator.start();
		try {
			run("SAP runtime", (PasswordStorage) new com.sap.cloud.security.password.impl.ServiceObjectFactory()
					.getObjectInstance(null, null, null, null), args[0], args[1]);
		} finally {
			activator.stop();
		}
	}

	static Felix startFelix() throws Exception {
		Map<String, Object> config = new HashMap<String, Object>();
		// Passing the Activator in as a system bundle activator runs it when the framework starts,
		// with no bundle jar to install.
		config.put("felix.systembundle.activators", Collections.singletonList(new Activator()));
		config.put("org.osgi.framework.storage", "target/felix-cache");
		// The cache goes under target and is wiped the first time the framework initialises, so no
		// earlier run's state is reused.
		config.put("org.osgi.framework.storage.clean", "onFirstInit");
		Felix felix = new Felix(config);
		felix.start();
		return felix;
	}

	static ServiceReference<?> findObjectFactory(BundleContext context) throws Exception {
		// Filters on reference.type equal to the PasswordStorage interface name and takes the
		// first match; with none registered, the lookup returns null and indexing it fails.
		return context.getServiceReferences(ObjectFactory.class.getName(),
				"(reference.type=" + PasswordStorage.class.getName() + ")")[0];
	}

	private static void run(String host, PasswordStorage storage, String alias, String password) throws Exception {
		storage.setPassword(alias, password.toCharArray());
		System.out.println(host + ": " + alias + " = " + asString(storage.getPassword(alias)));
		storage.deletePassword(alias);
		// After deletion getPassword gives null, which asString passes through and the
		// concatenation prints as "null".
		System.out.println(host + ": after delete, " + alias + " = " + asString(storage.getPassword(alias)));
	}

	private static String asString(char[] password) {
		return password == null ? null : new String(password);
	}
}
