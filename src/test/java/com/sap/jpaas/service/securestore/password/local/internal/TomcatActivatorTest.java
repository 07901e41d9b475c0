/*
 * Checks that TomcatActivator.start binds one PasswordStorage instance to both
 * PasswordStorageProvider and the cloud ServiceObjectFactory, so a password written through one is
 * read through the other.
 */
package com.sap.jpaas.service.securestore.password.local.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import com.sap.jpaas.service.securestore.password.PasswordStorage;
import com.sap.jpaas.service.securestore.password.internal.PasswordStorageProvider;

import java.io.File;

import org.junit.After;
import org.junit.Test;

public class TomcatActivatorTest {

	@After
	public void removePasswordFile() {
		new File("aliasPasswordFile").delete();
	}

	@Test
	public void startBindsOneStorageWhereApplicationsGetIt() throws Exception {
		new TomcatActivator().start();
		PasswordStorage provided = PasswordStorageProvider.getPasswordStorage();
		PasswordStorage looked = (PasswordStorage) new com.sap.cloud.security.password.impl.ServiceObjectFactory()
				.getObjectInstance(null, null, null, null);
		// The check is for the same object, not merely equal storages, and both static bindings
		// stay set after the test ends.
		assertSame(provided, looked);
		provided.setPassword("tomcatAlias", "secret1".toCharArray());
		assertArrayEquals("secret1".toCharArray(), looked.getPassword("tomcatAlias"));
	}
}
