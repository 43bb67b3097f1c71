/*
 * Tests the md5 Auth extension, which checks a secret against the table given to setSecretMap. One
 * case covers matches and misses. The other stalls a table refresh mid-copy and checks that a
 * concurrent auth still succeeds.
 */
package com.tellelio.dubbo.auth.md5;

import com.alibaba.dubbo.common.extension.ExtensionLoader;
import com.tellelio.dubbo.auth.api.Auth;
import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class Md5AuthTest {

    @Test
    public void md5ExtensionChecksAgainstTheSecretTable() {
	Md5Auth auth = (Md5Auth) ExtensionLoader.getExtensionLoader(Auth.class).getExtension("md5");
	Map<String, String> secretMap = new HashMap<String, String>();
	secretMap.put("A", "secret-a");
	secretMap.put("B", "secret-b");
	auth.setSecretMap(secretMap);
	assertTrue(auth.auth("A", "secret-a"));
	assertFalse(auth.auth("A", "secret-b"));
	// A null secret, an unknown trancode and a null table each give false.
	assertFalse(auth.auth("A", null));
	assertFalse(auth.auth("X", "secret-a"));
	auth.setSecretMap(null);
	assertFalse(auth.auth("A", "secret-a"));
    }

    @Test
    public void authDuringARefreshSeesTheWholeTable() throws Exception {
	final Md5Auth auth = (Md5Auth) ExtensionLoader.getExtensionLoader(Auth.class).getExtension("md5");
	auth.setSecretMap(Collections.singletonMap("A", "secret-a"));
	final CountDownLatch copying = new CountDownLatch(1), release = new CountDownLatch(1);
	// entrySet signals copying, then blocks until release, holding setSecretMap while it reads the
	// new table.
	final Map<String, String> refreshed = new HashMap<String, String>() {
	    @Override
	    public Set<Entry<String, String>> entrySet() {
		copying.countDown();
		try {
		    release.await();
		} catch (InterruptedException e) {
		    throw new IllegalStateException(e);
		}
		return super.entrySet();
	    }
	};
	refreshed.put("A", "secret-a");
	new Thread(() -> auth.setSecretMap(refreshed)).start();
	// Returns once the refresh thread has started reading the new table's entries.
	copying.await();
	Future<Boolean> checked = Executors.newSingleThreadExecutor().submit(() -> auth.auth("A", "secret-a"));
	// Old and new tables both map A to secret-a, so auth must be true whether it answers within
	// 200 ms or waits for the released refresh.
	try {
	    assertTrue(checked.get(200, TimeUnit.MILLISECONDS));
	} catch (TimeoutException waitsForTheRefresh) {
	    release.countDown();
	    assertTrue(checked.get());
	}
    }
}
