/*
 * Checks a caller's secret for a transaction code against a static map that every instance shares
 * and that setSecretMap replaces as a whole.
 */
package com.tellelio.dubbo.auth.md5;

import com.tellelio.dubbo.auth.api.Auth;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class Md5Auth implements Auth{

    private final static ConcurrentMap<String, String> secrets =new ConcurrentHashMap<String, String>();
    
    public void setSecretMap(Map<String, String> secretMap){
	synchronized (secrets) {
	    // Clearing first means codes absent from the new map stop passing; a null or empty map
	    // leaves no code valid.
	    secrets.clear();
	    if(null!=secretMap&&!secretMap.isEmpty()){
		secrets.putAll(secretMap);
	    }
	}
    }
    /*
     * @see com.tellelio.dubbo.auth.api.Auth#auth(java.lang.String, java.lang.String)
     */
    @Override
    public boolean auth(String tranCode, String secret) {
	String providerSecret;
	synchronized (secrets) {
	    providerSecret = secrets.get(tranCode);
	}
	// An unknown code or a null secret yields false.
	if(null!=providerSecret){
	    return providerSecret.equals(secret);
	}
	return false;
    }
    
    @Override
    public void setAuthenticator() {
	
    }
}
