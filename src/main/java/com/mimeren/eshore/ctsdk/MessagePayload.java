/*
 * Holder pairing a message fetch timestamp with the AlarmScheduler, which ActionDispatcher hands
 * to PushManager and AlarmController.
 */
package com.mimeren.eshore.ctsdk;

import com.mimeren.eshore.message.AlarmScheduler;

public final class MessagePayload {
	
	/**
	 * 创建MessagePayload对象
	 * @param timestamp		获取消息的时间戳
	 * @param scheduler		AlarmScheduler对象
	 */
	public MessagePayload(long timestamp, AlarmScheduler scheduler) {
		this.timestamp = timestamp;
		this.scheduler = scheduler;
	}

	long timestamp;
	
    AlarmScheduler scheduler;
    
}
