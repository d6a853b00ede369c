/*
 * Keeps an in-memory task list, sTasks, mirrored into the TaskPackageCheckoutDao store. readTasks
 * reloads the list from the store and returns a copy; addTask and removeTask change the list first
 * and then the store; getTaskById searches a copy. Every list swap and edit locks on
 * TASK_STORED_PATH. Loading the class builds a per-user path from AppSetting and creates an empty
 * file there if none exists.
 */
package com.lordevex.dabaisite.entity.task;

import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.db.TaskPackageCheckoutDao;
import com.lordevex.dabaisite.entity.task.impl.TaskPackageCheckout;
import com.lordevex.dabaisite.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 维持任务队列。写入、取出
 */
public class TaskManager {
    /**
     * Null until readTasks or addTask first runs; the newest task sits at index 0.
     */
    private static List<AbstractTask> sTasks; //存储了队列【内存】

    private static final String DEFAULT_CHARSET = "utf-8";
    /**
     * Read once at class load, so a later change of user id leaves the folder unchanged; a blank
     * id gives TASK_ROOT followed by two separators.
     */
    private static final String TASK_ROOT_FOLDER = AppSetting.TASK_ROOT + File.separator + (StringUtils.isBlank(AppSetting.getInstance().getUserId()) ? "" : AppSetting.getInstance().getUserId()) + File.separator;
    private static final String TASK_STORED_PATH = TASK_ROOT_FOLDER + "failTasks.list";

    static {
        File lTasksFile = new File(TASK_STORED_PATH);
        if (!lTasksFile.exists()) {
            try {
                // No directory is created here, so a missing folder makes this throw an
                // IOException, which is only printed.
                lTasksFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getTaskRootFolder() {
        return TASK_ROOT_FOLDER;
    }

    /**
     * 阻塞方法，读出处理任务队列。返回一个可编辑的新List对象
     */
    public static List<AbstractTask> readTasks() {
        List<AbstractTask> lTasks = new ArrayList<>();

        // A null result from the store yields an empty list rather than an error.
        List<? extends AbstractTask> lAllTasks = TaskPackageCheckoutDao.getInstance().getAllMyTasks();
        if (lAllTasks != null) {
            int lCount = lAllTasks.size();
            for (int i = 0; i < lCount; i++) {
                lTasks.add(lAllTasks.get(i));
            }
        }

        // The path string doubles as the lock that guards swapping, changing and copying sTasks.
        synchronized (TASK_STORED_PATH) {
            sTasks = lTasks;
        }

        // Callers get a copy, so their edits never touch sTasks.
        return new ArrayList<>(sTasks);
    }

    /**
     * Filters a fresh readTasks copy, so it also reloads sTasks from the store.
     */
    public static List<? extends AbstractTask> readTasks(TaskType pTaskType) {
        List<AbstractTask> lTasks = readTasks();
        int lCount = lTasks.size();
        // Walks from the end so removing index i does not shift the items still to be checked.
        for (int i = lCount - 1; i >= 0; i--) {
            AbstractTask lTask = lTasks.get(i);
            if (lTask.getTaskType() != pTaskType) {
                lTasks.remove(i);
            }
        }
        return lTasks;
    }

    /**
     * Compares against getUniqueId, the type name followed by taskId, and returns the first match
     * or null.
     */
    public static AbstractTask getTaskById(String uniqueId) {
        ArrayList<AbstractTask> cacheTasks = new ArrayList<>();

        synchronized (TASK_STORED_PATH) {
            // Copies under the lock and searches outside it; before readTasks or addTask there is
            // nothing to find.
            if (sTasks != null)
                cacheTasks.addAll(sTasks);
        }
        for (AbstractTask item : cacheTasks)
            if (uniqueId.equals(item.getUniqueId()))
                return item;
        return null;
    }


    /**
     * 添加一个新的任务。如果之前发生过【同uniqueId】的任务则会进行【改写】
     */
    public static void addTask(AbstractTask pTask) {
        synchronized (TASK_STORED_PATH) {
            if (sTasks == null)
                sTasks = new ArrayList<>();

            // indexOf uses equals, so an older task with the same type and id is dropped before
            // the new one is inserted.
            int lIndex = sTasks.indexOf(pTask);
            if (lIndex >= 0) {
                sTasks.remove(lIndex);
            }

            // 新任务始终放在最顶端
            sTasks.add(0, pTask);
        }

        // Only TaskPackageCheckout tasks are written to the store, so this cast requires that
        // type.
        TaskPackageCheckout task = (TaskPackageCheckout) pTask;
        // A count of zero or less from update is taken to mean no stored row, so add is called
        // instead.
        if(TaskPackageCheckoutDao.getInstance().update(task) <= 0)
            TaskPackageCheckoutDao.getInstance().add(task);
    }

    public static void removeTask(AbstractTask pTask) {
        // Before the list is first loaded or added to, nothing happens, not even the store delete.
        if (sTasks != null) {
            // onRemove runs before the list and store removal, e.g. so a checkout task deletes its
            // image files.
            pTask.onRemove();
            synchronized (TASK_STORED_PATH) {
                sTasks.remove(pTask);
            }

            TaskPackageCheckoutDao.getInstance().delete((TaskPackageCheckout)pTask);
        }
    }
}
