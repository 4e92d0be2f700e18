package com.component.flexible.island.model.event;

/**
 * Transfer states carried by SendFileEvent and TransmissionStatusModel.
 */
public enum TransmissionType {
    // 当前正在发送中
    SENDING,
    // 发送进度
    PROGRESS,
    // 当前已发送完成
    SUCCESS,
    // 当前发送失败
    FAIL
}
