package com.tellelio.dubbo.auth.md5;

import com.alibaba.dubbo.common.extension.ExtensionLoader;
import com.tellelio.dubbo.auth.api.Auth;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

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
	assertFalse(auth.auth("A", null));
	assertFalse(auth.auth("X", "secret-a"));
	auth.setSecretMap(null);
	assertFalse(auth.auth("A", "secret-a"));
    }
}
