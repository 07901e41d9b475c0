/*
 * Outside OSGi, start creates one PasswordStorageImpl and binds that same instance to both
 * holders, so they share one cache and one file.
 */
package com.sap.jpaas.service.securestore.password.local.internal;

import com.sap.core.services.accessor.lifecycle.InternalComponentLifecycle;
import com.sap.jpaas.service.securestore.password.PasswordStorage;
import com.sap.jpaas.service.securestore.password.internal.PasswordStorageProvider;
import com.sap.jpaas.service.securestore.password.local.PasswordStorageImpl;

public class TomcatActivator implements InternalComponentLifecycle {

	public void start() {
		PasswordStorage storage = new PasswordStorageImpl();
		PasswordStorageProvider.bindPasswordStorage0(storage);
		com.sap.cloud.security.password.impl.ServiceObjectFactory
				.bindPasswordStorage0(storage);
	}

	/**
	 * Does nothing, so the bindings made in start stay in place.
	 */
	public void stop() {
	}

}
