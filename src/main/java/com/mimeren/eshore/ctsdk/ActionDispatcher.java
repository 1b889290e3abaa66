/*
 * Routes each SDK parameter object to the component that stores it, with Java overload resolution
 * on the argument type choosing the handler. A MessagePayload sets PushManager's last fetch time
 * and AlarmController's scheduler. SdkParams become SdkConfig's global app id, key, channel and
 * debug flag. NotificationParams write the icon and target class into UpdatePrefs, reset
 * UpdateMark for the notification id and set PushFlag.
 */
package com.mimeren.eshore.ctsdk;

import com.mimeren.eshore.imageloader.SdkConfig;
import com.mimeren.eshore.imageloader.UpdateMark;
import com.mimeren.eshore.message.AlarmController;
import com.mimeren.eshore.message.PushManager;
import com.mimeren.eshore.message.model.PushFlag;

/**
 * 解析命令分配
 */
public class ActionDispatcher {
	
	/**
	 * 分派接收到的计划任务消息到AlarmController进行计划任务
	 * @param messagePayload
	 */
	public static void dispatch(MessagePayload messagePayload) {
		PushManager.setLastFetchTime(messagePayload.timestamp);
		AlarmController.setScheduler(messagePayload.scheduler);
	}
	
	/**
	 * 处理sdk中的全局参数设置事务
	 * @param params
	 */
	public static void dispatch(SdkParams params) {
		SdkConfig.setGlobalParams(params.appId, params.appKey, params.channelId,params.debug);
	}
	
	/**
	 * 处理提示框相关的设置事务
	 * @param params
	 */
	public static void dispatch(NotificationParams params) {
		UpdatePrefs prefs = UpdatePrefs.getInstance(params.context);
		//更新通知图标ID
		prefs.setNotificationIcon(params.iconId);
		//更新通知的所在页面
		prefs.setNotificationClass(params.className);
		UpdateMark markHelper = UpdateMark.getInstance(params.context);
		markHelper.reset(params.notifyId);
		PushFlag.set(params.pushEnabled);
	}
	
}
