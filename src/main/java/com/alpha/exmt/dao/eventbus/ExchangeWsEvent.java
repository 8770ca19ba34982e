package com.alpha.exmt.dao.eventbus;

/**
 * desc : 交易所websocket事件
 */
public class ExchangeWsEvent {
}
