/*
 * Declares a typed source of invokers: callers get the service interface it serves, the invokers
 * usable for a given invocation, and whether a consumer is available.
 */
package com.alibaba.dubbo.rpc.cluster;

import com.alibaba.dubbo.common.Node;
import com.alibaba.dubbo.rpc.Invocation;
import com.alibaba.dubbo.rpc.Invoker;
import com.alibaba.dubbo.rpc.RpcException;

import java.util.List;

/**
 * 服务目录, 用于获取当前调用可用的invoker列表
 *
 */
public interface Directory<T> extends Node {

    // 获得服务接口类型
    Class<T> getInterface();

    // 列出当前调用可用的invoker
    List<Invoker<T>> list(Invocation invocation) throws RpcException;

    boolean isConsumerAvailable();

}
