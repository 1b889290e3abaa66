package com.mimeren.eshore.ctsdk;

import com.mimeren.eshore.update.model.UpdateInfo;

/**
 * 升级监听器
 */
public interface UpdateListener {
    /**
     * 升级开始
     */
    void onStart();

    /**
     * @param info       升级信息
     * @param resultCode 升级结果代码
     */
    void onResult(UpdateInfo info, int resultCode);


}
