/*
 * Hands every JNDI lookup the one PasswordStorage last bound through the static setter; the
 * lookup's arguments are ignored, and the result is null until something is bound.
 */
package com.sap.cloud.security.password.impl;

import com.sap.jpaas.service.securestore.password.PasswordStorage;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

public class ServiceObjectFactory implements ObjectFactory {

	private static PasswordStorage passwordStorage;

	public static void bindPasswordStorage0(PasswordStorage storage) {
		passwordStorage = storage;
	}

	@Override
	public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) {
		return passwordStorage;
	}
}
