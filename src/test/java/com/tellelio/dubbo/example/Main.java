package com.tellelio.dubbo.example;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Starts example.xml and calls the reference once for each trancode given.
 */
public class Main {

    public static void main(String[] args) {
	ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("example.xml");
	TranService tranService = (TranService) context.getBean("tranService");
	for (String tranCode : args) {
	    System.out.println(tranCode + (tranService.check(tranCode) ? " accepted" : " refused"));
	}
	context.close();
	System.exit(0);
    }
}
