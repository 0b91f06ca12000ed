/*
 * Carries the id of an order to cancel as one int with a getter and setter.
 */
package com.selreza.sdk.event;

/**
 * 取消订单
 * @ClassName: EventCancelOrder
 */
public class EventCancelOrder {
	private int orderId;//订单ID

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
}
