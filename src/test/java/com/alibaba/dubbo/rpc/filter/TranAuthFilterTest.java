/*
 * Checks which secrets TranAuthFilter attaches to a consumer call. A Spring context holding
 * secretMap is started once. Each case builds a consumer URL with extra parameters, runs the
 * filter before a stub invoker and returns the invocation's attachments.
 */
package com.alibaba.dubbo.rpc.filter;

import com.alibaba.dubbo.common.Constants;
import com.alibaba.dubbo.common.URL;
import com.alibaba.dubbo.common.extension.ExtensionLoader;
import com.alibaba.dubbo.rpc.Filter;
import com.alibaba.dubbo.rpc.Invocation;
import com.alibaba.dubbo.rpc.Invoker;
import com.alibaba.dubbo.rpc.Result;
import com.alibaba.dubbo.rpc.RpcInvocation;
import com.alibaba.dubbo.rpc.RpcResult;
import com.tellelio.core.util.SpringBeanUtil;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.support.GenericApplicationContext;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class TranAuthFilterTest {

    @BeforeClass
    public static void startContext() {
	GenericApplicationContext context = new GenericApplicationContext();
	context.getBeanFactory().registerSingleton("secretMap", Collections.singletonMap("A", "secret-a"));
	// Once refresh creates this bean, it calls setApplicationContext, filling the static field
	// that the object from getInstance also reads.
	context.registerBeanDefinition("springBeanUtil", new RootBeanDefinition(SpringBeanUtil.class));
	context.refresh();
    }

    private static Map<String, String> attachmentsOfCall(String parameters) {
	final URL url = URL.valueOf("dubbo://127.0.0.1:20880/Service?side=consumer" + parameters);
	Filter filter = null;
	// The filter is taken from the consumer filters Dubbo activates for this URL, so the call
	// below needs it among them.
	for (Filter activated : ExtensionLoader.getExtensionLoader(Filter.class).getActivateExtension(url, "reference.filter", Constants.CONSUMER)) {
	    if (activated instanceof TranAuthFilter) {
		filter = activated;
	    }
	}
	final RpcInvocation invocation = new RpcInvocation("check", new Class<?>[0], new Object[0]);
	// A one-element array, so the anonymous invoker can count calls; the filter must pass each
	// call on exactly once.
	final int[] calls = {0};
	filter.invoke(new Invoker<Object>() {
	    public URL getUrl() { return url; }
	    public Result invoke(Invocation inv) { calls[0]++; return new RpcResult(); }
	    public Class<Object> getInterface() { return Object.class; }
	    public boolean isAvailable() { return true; }
	    public void destroy() { }
	}, invocation);
	assertEquals(1, calls[0]);
	return invocation.getAttachments();
    }

    @Test
    public void onlyServiceType3WithTrancodeAttachesSecrets() {
	assertEquals(Collections.emptyMap(), attachmentsOfCall("&trancode=A"));
	assertEquals(Collections.emptyMap(), attachmentsOfCall("&servicetype=3"));
	// Only servicetype=3 together with trancode attaches secrets; of codes A and X, only A,
	// present in secretMap, comes back.
	assertEquals(Collections.singletonMap("A", "secret-a"), attachmentsOfCall("&servicetype=3&trancode=A,X"));
    }
}
