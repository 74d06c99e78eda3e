package com.f1005468593.hxs.model;
/**
 * 事件总线的数据（未订阅事件，不带字段）
 */
public class EventData {
}
