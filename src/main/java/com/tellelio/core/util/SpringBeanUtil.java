package com.tellelio.core.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Gives code outside Spring the beans of the application's context. Declare it as a bean,
 * so that Spring hands it the context.
 */
public class SpringBeanUtil implements ApplicationContextAware {

    private static final SpringBeanUtil instance = new SpringBeanUtil();

    private static ApplicationContext applicationContext;

    public static SpringBeanUtil getInstance(){
	return instance;
    }

    @Override
    public void setApplicationContext(ApplicationContext context) {
	applicationContext = context;
    }

    public Object getBean(String name){
	return applicationContext.getBean(name);
    }
}
