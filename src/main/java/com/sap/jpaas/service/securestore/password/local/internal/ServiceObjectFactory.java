/*
 * JNDI object factory that gives every lookup the same PasswordStorageImpl, created when the
 * factory is constructed; the lookup's object, name, context and environment play no part.
 */
package com.sap.jpaas.service.securestore.password.local.internal;

import com.sap.jpaas.service.securestore.password.PasswordStorage;
import com.sap.jpaas.service.securestore.password.local.PasswordStorageImpl;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

public class ServiceObjectFactory implements ObjectFactory {

	private final PasswordStorage passwordStorage = new PasswordStorageImpl();

	@Override
	public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) {
		return passwordStorage;
	}
}
