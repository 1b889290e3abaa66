package com.mimeren.eshore.update.core;

/**
 * 检查更新失败；code 是 UpdateCheckTask 交给监听器的结果代码（1 有新版本、3 没有新版本之外的值）
 */
public class UpdateException extends Exception {
    /**
     * 服务器不可达或应答无法解析
     */
    public static final int CHECK_FAILED = 2;
    private final int code;

    public UpdateException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
