/*
 * Consumer-side filter that, for a URL with servicetype 3 and a trancode parameter, looks up each
 * code's secret in the Spring bean named secretMap and attaches found secrets to the invocation,
 * keyed by code, before passing the call on.
 */
package com.alibaba.dubbo.rpc.filter;

import com.alibaba.dubbo.common.Constants;
import com.alibaba.dubbo.common.URL;
import com.alibaba.dubbo.common.extension.Activate;
import com.alibaba.dubbo.common.logger.Logger;
import com.alibaba.dubbo.common.logger.LoggerFactory;
import com.alibaba.dubbo.common.utils.ConfigUtils;
import com.alibaba.dubbo.rpc.Filter;
import com.alibaba.dubbo.rpc.Invocation;
import com.alibaba.dubbo.rpc.Invoker;
import com.alibaba.dubbo.rpc.Result;
import com.alibaba.dubbo.rpc.RpcException;
import com.tellelio.core.util.SpringBeanUtil;

import java.util.Map;

@Activate(group = { Constants.CONSUMER })
public class TranAuthFilter implements Filter {

    private final Logger logger ;

    public TranAuthFilter(){
	this(LoggerFactory.getLogger(TranAuthFilter.class));
    }

    public TranAuthFilter(Logger logger){
	this.logger = logger;
    }

    /*
    * @see com.alibaba.dubbo.rpc.Filter#invoke(com.alibaba.dubbo.rpc.Invoker, com.alibaba.dubbo.rpc.Invocation)
    */
    @Override
    public Result invoke(Invoker<?> invoker, Invocation inv) throws RpcException {
	URL url = invoker.getUrl();
	// Missing servicetype defaults to 1, so only URLs that set it to 3 get secrets attached.
	int servicetype = url.getParameter("servicetype", 1);
	String trancode = url.getParameter("trancode");
	if (3==servicetype&&ConfigUtils.isNotEmpty(trancode)) {
		Map<String, String> secretMap = (Map<String, String>) SpringBeanUtil.getInstance().getBean("secretMap");
	    String secret =null;
	    // A trancode such as "a,b" yields lookups for a and b; a code without a non-empty secret
	    // is skipped.
	    for (String tc : Constants.COMMA_SPLIT_PATTERN.split(trancode)){
		secret =secretMap.get(tc);
		if(ConfigUtils.isNotEmpty(secret)){
		    logger.info("add tranCode:"+tc+" and secret");
		    inv.getAttachments().put(tc, secret);
		}

	    }

	}
	// The call proceeds whether or not any secret was attached.
	return invoker.invoke(inv);
    }
}
