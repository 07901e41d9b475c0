package com.sap.jpaas.service.securestore.password.local;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.sap.jpaas.service.securestore.password.PasswordStorageException;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class PasswordStorageImplTest {

	private final File aliasPasswordFile = new File("aliasPasswordFile");
	private final PasswordStorageImpl storage = new PasswordStorageImpl();

	@After
	public void removePasswordFile() {
		aliasPasswordFile.delete();
	}

	@Test
	public void storesReadsAndDeletesPasswordByAlias() throws Exception {
		storage.setPassword("myAlias", "secret1".toCharArray());
		assertArrayEquals("secret1".toCharArray(), storage.getPassword("myAlias"));
		assertArrayEquals("secret1".toCharArray(), new PasswordStorageImpl().getPassword("myAlias"));
		storage.deletePassword("myAlias");
		assertNull(storage.getPassword("myAlias"));
		assertNull(new PasswordStorageImpl().getPassword("myAlias"));
	}

	@Test
	public void rejectsNullShortLongAndBadlyNamedArguments() {
		char[] tooLong = new char[256];
		Arrays.fill(tooLong, 'x');
		assertThrows(IllegalArgumentException.class, () -> storage.setPassword(null, "secret1".toCharArray()));
		assertThrows(IllegalArgumentException.class, () -> storage.setPassword("myAlias", null));
		assertThrows(IllegalArgumentException.class, () -> storage.getPassword(null));
		assertThrows(IllegalArgumentException.class, () -> storage.deletePassword(null));
		assertThrows(IllegalArgumentException.class, () -> storage.setPassword("myAlias", "short".toCharArray()));
		assertThrows(IllegalArgumentException.class, () -> storage.setPassword("myAlias", tooLong));
		assertThrows(IllegalArgumentException.class, () -> storage.setPassword("my-alias", "secret1".toCharArray()));
	}

	@Test
	public void failsWhenPasswordFileCannotBeRead() {
		aliasPasswordFile.mkdir();
		assertThrows(PasswordStorageException.class, () -> storage.getPassword("myAlias"));
	}
}
