package com.mimeren.eshore.message.model;

/**
 * 命令执行完（或它的对话框关闭）时的回调
 */
public interface MessageListener {
    void onDialogClose();
}
