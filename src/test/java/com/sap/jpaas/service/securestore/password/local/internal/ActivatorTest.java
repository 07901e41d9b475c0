/*
 * Starts a Felix framework whose system bundle runs Activator and checks the ObjectFactory service
 * it registers: it is advertised under the ObjectFactory class name and yields a working
 * PasswordStorage.
 */
package com.sap.jpaas.service.securestore.password.local.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.jpaas.service.securestore.password.PasswordStorage;

import java.io.File;
import java.util.Arrays;

import javax.naming.spi.ObjectFactory;

import org.apache.felix.framework.Felix;
import org.junit.After;
import org.junit.Test;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;

public class ActivatorTest {

	@After
	public void removePasswordFile() {
		new File("aliasPasswordFile").delete();
	}

	@Test
	public void registersObjectFactoryForPasswordStorageUntilStopped() throws Exception {
		Felix felix = PasswordStorageExample.startFelix();
		ServiceReference<?> reference;
		try {
			reference = PasswordStorageExample.findObjectFactory(felix.getBundleContext());
			assertTrue(Arrays.asList((String[]) reference.getProperty(Constants.OBJECTCLASS)).contains(ObjectFactory.class.getName()));
			ObjectFactory factory = (ObjectFactory) felix.getBundleContext().getService(reference);
			PasswordStorage storage = (PasswordStorage) factory.getObjectInstance(null, null, null, null);
			storage.setPassword("osgiAlias", "secret1".toCharArray());
			assertArrayEquals("secret1".toCharArray(), storage.getPassword("osgiAlias"));
		} finally {
			// Stopping in finally shuts the framework down even when an assertion fails;
			// waitForStop(0) waits with no timeout.
			felix.stop();
			felix.waitForStop(0);
		}
		// A null bundle on the reference means the service was unregistered when the framework
		// stopped.
		assertNull(reference.getBundle());
	}
}
