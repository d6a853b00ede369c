/*
 * Checks that the offline task queue keeps tasks per logged-in operator. A package-checkout task
 * with one photo and an error message is added as op1 and read back with its fields intact. The
 * same task is not visible to op2, and removing it as op1 also deletes the photo file.
 */
package com.lordevex.dabaisite.entity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.entity.DabaiOperator;
import com.lordevex.dabaisite.entity.PackageListItem;
import com.lordevex.dabaisite.entity.task.impl.TaskPackageCheckout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** The offline task queue on the real database, scoped to the logged-in operator. */
@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    /**
     * Only the operator id is set; it is the one field these checks change.
     */
    private static void loginAs(String operatorId) {
        DabaiOperator op = new DabaiOperator();
        op.operatorId = operatorId;
        AppSetting.getInstance().setLoginUser(op);
    }

    @Test
    public void tasksAreStoredPerOperatorAndRemovedWithTheirPhotos() throws Exception {
        loginAs("op1");
        PackageListItem item = new PackageListItem();
        item.bill = "SF1001";
        TaskPackageCheckout task = new TaskPackageCheckout(item);
        File photo = File.createTempFile("sign", ".jpg");
        task.addImageFilePath(photo.getAbsolutePath());
        task.setErrorMessage("网络错误");
        TaskManager.addTask(task);

        List<AbstractTask> mine = TaskManager.readTasks();
        assertEquals(1, mine.size());
        TaskPackageCheckout stored = (TaskPackageCheckout) mine.get(0);
        assertEquals("SF1001", stored.packageItem.bill);
        assertEquals("网络错误", stored.getErrorMessage());

        loginAs("op2");
        assertTrue(TaskManager.readTasks().isEmpty());

        loginAs("op1");
        // removeTask gets the instance read back from storage, not the task object that was added.
        TaskManager.removeTask(TaskManager.readTasks().get(0));
        assertTrue(TaskManager.readTasks().isEmpty());
        // Removing the task deletes the image file it listed.
        assertFalse(photo.exists());
    }
}
