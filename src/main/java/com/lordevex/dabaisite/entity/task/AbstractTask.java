/*
 * Base for serializable tasks: subclasses set taskType and supply three titles and a handleTask
 * that reports to a listener. Identity is taskType joined with taskId, and both equals and
 * hashCode use it, so collections treat two tasks with the same type and id as one.
 */
package com.lordevex.dabaisite.entity.task;

import android.content.Context;

import java.io.Serializable;

public abstract class AbstractTask implements Serializable {
    public TaskType taskType;
    protected String taskId; //唯一标识

    /**
     * 返回当前任务类型
     */
    public final TaskType getTaskType() {
        return taskType;
    }

    /**
     * 获得当前任务的唯一标识
     */
    public final String getUniqueId() {
        // Plain concatenation: PACKAGE_CHECKOUT with id "A1" gives "PACKAGE_CHECKOUTA1", and a
        // null taskId becomes "PACKAGE_CHECKOUTnull".
        return taskType + taskId;
    }

    public abstract String getTaskTitle1();

    public abstract String getTaskTitle2();

    public abstract String getTaskTitle3();

    public abstract void handleTask(Context pContext, OnTaskHandledListener pOnTaskHandledListener);

    /**
     * 任务从队列中移除时调用。
     */
    public void onRemove() {
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof AbstractTask) {
            String lIds = ((AbstractTask) o).getUniqueId();
            if (getUniqueId().equals(lIds)) //如果传递过来的唯一ID是一样的
                return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getUniqueId().hashCode();
    }
}
