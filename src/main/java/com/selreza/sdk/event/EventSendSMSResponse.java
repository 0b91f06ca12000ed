package com.selreza.sdk.event;

/**
 * 下发短信应答
 * @ClassName: EventSendSMSResponse
 */
public class EventSendSMSResponse {

}
