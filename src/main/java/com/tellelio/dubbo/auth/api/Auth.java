/*
 * Extension contract for checking a secret against a transaction code.
 */
package com.tellelio.dubbo.auth.api;

import com.alibaba.dubbo.common.extension.SPI;

/*
 * Perform authentication verification.
 */
@SPI
public interface  Auth {

    public boolean auth(String tranCode,String secret);
    
    void setAuthenticator();
}
