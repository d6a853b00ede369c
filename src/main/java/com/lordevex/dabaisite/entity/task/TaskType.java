/*
 * Lists the two task types, each with a fixed integer index, and maps an index or a constant name
 * back to a type, returning null when nothing matches. getTaskClass gives TaskPackageCheckout for
 * PACKAGE_CHECKOUT and null for SHOW_ONLY_MESSAGE.
 */
package com.lordevex.dabaisite.entity.task;

import com.lordevex.dabaisite.entity.task.impl.TaskPackageCheckout;

public enum TaskType {
    SHOW_ONLY_MESSAGE(0),
    PACKAGE_CHECKOUT(1);

    private int mIndex;

    private TaskType(int pIndex) {
        mIndex = pIndex;
    }

    public int getIndex() {
        return mIndex;
    }

    public static TaskType getFromIndex(int pIndex) {
        for (TaskType lTaskType : TaskType.values()) {
            if (lTaskType.mIndex == pIndex)
                return lTaskType;
        }
        return null;
    }

    public static TaskType getFromString(String pString) {
        for (TaskType lTaskType : TaskType.values()) {
            // Matches the exact constant name, e.g. "PACKAGE_CHECKOUT"; case matters.
            if (("" + lTaskType).equals(pString))
                return lTaskType;
        }
        return null;
    }

    public Class getTaskClass() {
        Class lClass;
        switch (this) {
            case PACKAGE_CHECKOUT:
                lClass = TaskPackageCheckout.class;
                break;
            default:
                lClass = null;
                break;
        }
        return lClass;
    }
}
