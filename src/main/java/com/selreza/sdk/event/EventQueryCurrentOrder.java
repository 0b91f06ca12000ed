package com.selreza.sdk.event;

/**
 * 查询当前订单
 * @ClassName: EventQueryCurrentOrder
 */
public class EventQueryCurrentOrder {
    
}
