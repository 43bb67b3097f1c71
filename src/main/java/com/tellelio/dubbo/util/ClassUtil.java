/*
 * Wraps a shared Javassist class pool to look up class definitions and, when a named interface
 * cannot be loaded, to generate it from a given super-interface, write its class file and load it
 * by name.
 */
package com.tellelio.dubbo.util;

import com.alibaba.dubbo.common.logger.Logger;
import com.alibaba.dubbo.common.logger.LoggerFactory;

import javassist.ClassClassPath;
import javassist.ClassPool;
import javassist.CtClass;
import javassist.NotFoundException;

public class ClassUtil {
    private static final Logger logger= LoggerFactory.getLogger(ClassUtil.class);

    private static ClassPool cp = ClassPool.getDefault();

    static {
        // Adds the class path of ClassUtil's own loader, so classes it can load also resolve in
        // the pool.
        cp.insertClassPath(new ClassClassPath(ClassUtil.class));
    }

    public static CtClass getCtClass(String clazzName) throws NotFoundException {
        return cp.get(clazzName);
    }

    public static CtClass getCtClass(Class<?> clazz) throws NotFoundException {
        return cp.get(clazz.getName());
    }

    public static Class<?> buildInterface(String superInterface,String subInterface) throws Exception {
        Class<?> interfaceClass=null;
        try {
            interfaceClass = Class.forName(subInterface);
        } catch (ClassNotFoundException e) {
            logger.warn(subInterface+"not found，start create interface");
        }
        if(null==interfaceClass){
            CtClass ctClass = cp.makeInterface(subInterface);
            CtClass superClass = cp.get(superInterface);
            ctClass.setSuperclass(superClass);
            // Keeps the class data in the pool after writeFile, so it can still be read
            // afterwards.
            ctClass.stopPruning(true);
            try{
                // Writes under the context loader's root resource directory; the reload below
                // finds the class only if that directory is on the class path, and a failed write
                // is just logged.
                ctClass.writeFile(Thread.currentThread().getContextClassLoader().getResource("").getPath());
            }catch(Exception e){
                logger.error("write interface class file error:"+subInterface,e);
            }

            interfaceClass = Class.forName(subInterface);
        }
        return interfaceClass;
    }
}
