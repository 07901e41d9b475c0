// Stand-in for the SAP Tomcat-based runtime's lifecycle interface, which is not to be had here: just the two calls TomcatActivator answers.
package com.sap.core.services.accessor.lifecycle;

public interface InternalComponentLifecycle {

	void start();

	void stop();
}
