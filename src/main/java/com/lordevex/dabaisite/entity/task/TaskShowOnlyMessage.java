/*
 * Task that only carries three public title strings: its type is fixed to SHOW_ONLY_MESSAGE, and
 * handleTask does nothing and never calls the listener.
 */
package com.lordevex.dabaisite.entity.task;

import android.content.Context;

public class TaskShowOnlyMessage extends AbstractTask {
    public String title1;
    public String title2;
    public String title3;

    public TaskShowOnlyMessage() {
        taskType = TaskType.SHOW_ONLY_MESSAGE;
    }

    @Override
    public String getTaskTitle1() {
        return title1;
    }

    @Override
    public String getTaskTitle2() {
        return title2;
    }

    @Override
    public String getTaskTitle3() {
        return title3;
    }

    @Override
    public void handleTask(Context pContext, OnTaskHandledListener pOnTaskHandledListener) {
    }
}
