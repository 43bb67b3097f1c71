/*
 * Starts the example.xml context and calls the tranService reference. The provider accepts
 * trancode A and refuses C. The context is closed either way.
 */
package com.tellelio.dubbo.example;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TranServiceTest {

    @Test
    public void secretsFromSecretMapReachTheProvider() {
	ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("example.xml");
	try {
	    TranService tranService = (TranService) context.getBean("tranService");
	    assertTrue(tranService.check("A"));
	    assertFalse(tranService.check("C"));
	} finally {
	    context.close();
	}
    }
}
