package com.selreza.sdk.event;

/**
 * 设置终端参数应答事件
 * @ClassName EventSetTerminalParamRes
 */
public class EventSetTerminalParamRes {

}
