/*
 * On bundle start, registers a ServiceObjectFactory under both its own class name and the JNDI
 * ObjectFactory interface, and unregisters it on stop.
 */
package com.sap.jpaas.service.securestore.password.local.internal;

import com.sap.jpaas.service.securestore.password.PasswordStorage;

import java.util.Dictionary;
import java.util.Hashtable;

import javax.naming.spi.ObjectFactory;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class Activator implements BundleActivator {

	private ServiceRegistration registration;
	
	@Override
	public void start(BundleContext context) {
		registerService(context);
	}

	private void registerService(BundleContext context) {
		Dictionary<String, String> properties = new Hashtable<String, String>();
		// Service property that registry filters can match on to choose this factory for
		// PasswordStorage references.
		properties.put("reference.type", PasswordStorage.class.getName());
		registration = context.registerService(new String[] { ServiceObjectFactory.class.getName(),
				ObjectFactory.class.getName()}, 
				new ServiceObjectFactory(), properties);
	}

	@Override
	public void stop(BundleContext context) {
		// Relies on start having set the registration field; it is null before start.
		registration.unregister();
	}
}
