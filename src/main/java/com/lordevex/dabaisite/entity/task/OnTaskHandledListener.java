/*
 * Callback pair through which a task reports that handling succeeded or failed.
 */
package com.lordevex.dabaisite.entity.task;

/**
 * 任务处理完成的描述
 */
public interface OnTaskHandledListener {
    void onTaskHandleSuccess();

    void onTaskHandleFail();
}
