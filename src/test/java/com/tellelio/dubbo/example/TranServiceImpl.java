package com.tellelio.dubbo.example;

import com.alibaba.dubbo.common.extension.ExtensionLoader;
import com.alibaba.dubbo.rpc.RpcContext;
import com.tellelio.dubbo.auth.api.Auth;

/**
 * Provider side: checks the secret that the consumer attached under the trancode.
 */
public class TranServiceImpl implements TranService {

    @Override
    public boolean check(String tranCode) {
	String secret = RpcContext.getContext().getAttachment(tranCode);
	return ExtensionLoader.getExtensionLoader(Auth.class).getExtension("md5").auth(tranCode, secret);
    }
}
