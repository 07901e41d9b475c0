/*
 * Exercises PasswordStorageImpl, whose data lives in aliasPasswordFile in the working directory:
 * persistence across instances, concurrent writers, argument checks and an unreadable file. The
 * @After step removes that file so tests stay independent.
 */
package com.sap.jpaas.service.securestore.password.local;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.sap.jpaas.service.securestore.password.PasswordStorageException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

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
		// A fresh instance sees the password, so it is kept outside the object and not only in
		// memory.
		assertArrayEquals("secret1".toCharArray(), new PasswordStorageImpl().getPassword("myAlias"));
		storage.deletePassword("myAlias");
		assertNull(storage.getPassword("myAlias"));
		// Deletion must also reach what a fresh instance reads.
		assertNull(new PasswordStorageImpl().getPassword("myAlias"));
	}

	@Test
	public void keepsEveryAliasWhenThreadsShareOneStorage() throws Exception {
		// The pool size matches the barrier's 8 parties; with fewer threads the barrier could
		// never trip and the jobs would hang.
		ExecutorService threads = Executors.newFixedThreadPool(8);
		for (int round = 0; round < 1000; round++) {
			PasswordStorageImpl shared = new PasswordStorageImpl();
			CyclicBarrier start = new CyclicBarrier(8);
			List<Callable<Void>> jobs = new ArrayList<Callable<Void>>();
			for (int i = 0; i < 8; i++) {
				String alias = "alias" + i;
				jobs.add(() -> {
					// Holds every job until all 8 are ready, so the writes overlap as closely as
					// possible.
					start.await();
					shared.setPassword(alias, "secret1".toCharArray());
					return null;
				});
			}
			for (Future<Void> job : threads.invokeAll(jobs)) {
				job.get();
			}
			for (int i = 0; i < 8; i++) {
				// Reading through a new instance shows all 8 aliases reached storage; a lost
				// concurrent update would leave one of them missing.
				assertArrayEquals("secret1".toCharArray(), new PasswordStorageImpl().getPassword("alias" + i));
			}
			aliasPasswordFile.delete();
		}
		threads.shutdown();
	}

	@Test
	public void rejectsNullShortLongAndBadlyNamedArguments() {
		char[] tooLong = new char[256];
		Arrays.fill(tooLong, 'x');
		assertThrows(IllegalArgumentException.class, () -> storage.setPassword(null, "secret1".toCharArray()));
		assertThrows(IllegalArgumentException.class, () -> storage.setPassword("myAlias", null));
		assertThrows(IllegalArgumentException.class, () -> storage.getPassword(null));
		assertThrows(IllegalArgumentException.class, () -> storage.deletePassword(null));
		// "short" has 5 characters and is rejected, "secret1" has 7 and is accepted elsewhere, and
		// 256 characters is too long.
		assertThrows(IllegalArgumentException.class, () -> storage.setPassword("myAlias", "short".toCharArray()));
		assertThrows(IllegalArgumentException.class, () -> storage.setPassword("myAlias", tooLong));
		assertThrows(IllegalArgumentException.class, () -> storage.setPassword("my-alias", "secret1".toCharArray()));
	}

	@Test
	public void failsWhenPasswordFileCannotBeRead() {
		// A directory at the file's path makes reading fail; the @After delete removes it because
		// it is empty.
		aliasPasswordFile.mkdir();
		assertThrows(PasswordStorageException.class, () -> storage.getPassword("myAlias"));
	}
}
