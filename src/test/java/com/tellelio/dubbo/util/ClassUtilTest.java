/*
 * Tests ClassUtil.buildInterface, which builds a named interface extending the interface named
 * first, and fails on a super-interface it cannot find.
 */
package com.tellelio.dubbo.util;

import com.tellelio.dubbo.auth.api.Auth;

import javassist.NotFoundException;
import org.junit.Test;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ClassUtilTest {

    @Test
    public void buildInterfaceMakesASubInterfaceOnce() throws Exception {
	Class<?> built = ClassUtil.buildInterface(Auth.class.getName(), "com.tellelio.dubbo.util.BuiltAuth");
	assertTrue(built.isInterface());
	assertTrue(Auth.class.isAssignableFrom(built));
	// A repeat call with the same names must return the same Class, not define it again.
	assertSame(built, ClassUtil.buildInterface(Auth.class.getName(), "com.tellelio.dubbo.util.BuiltAuth"));
    }

    @Test(expected = NotFoundException.class)
    public void buildInterfaceOverAMissingSuperThrows() throws Exception {
	ClassUtil.buildInterface("com.tellelio.dubbo.util.NoSuchInterface", "com.tellelio.dubbo.util.BuiltOrphan");
    }
}
