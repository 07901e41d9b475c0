/*
 * Holds one PasswordStorage in a static field shared by all callers; getPasswordStorage returns
 * whatever was bound last, or null before any binding.
 */
package com.sap.jpaas.service.securestore.password.internal;

import com.sap.jpaas.service.securestore.password.PasswordStorage;

public class PasswordStorageProvider {

	private static PasswordStorage passwordStorage;

	public static void bindPasswordStorage0(PasswordStorage storage) {
		passwordStorage = storage;
	}

	public static PasswordStorage getPasswordStorage() {
		return passwordStorage;
	}
}
