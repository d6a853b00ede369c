/*
 * Stores and lists TaskPackageCheckout rows for the signed-in operator. The operator id is read
 * once when the DAO is built. It is stamped onto every row passed to add or update and used as the
 * filter when listing, so each user sees only rows saved under their id.
 */
package com.lordevex.dabaisite.db;

import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.entity.task.impl.TaskPackageCheckout;

import java.sql.SQLException;
import java.util.List;

public class TaskPackageCheckoutDao  extends BaseDao<TaskPackageCheckout> {

    private String mOperatorId;

    public TaskPackageCheckoutDao() {
        mOperatorId = AppSetting.getInstance().getUserId();
    }

    public static TaskPackageCheckoutDao instance;

    public static TaskPackageCheckoutDao getInstance() {
        // If instance has not been set, each call builds a new DAO that reads the current user id.
        return instance == null ? new TaskPackageCheckoutDao() : instance;
    }


    /**
     * 返回当前登录账户的任务队列
     */
    public List<TaskPackageCheckout> getAllMyTasks() {
        List<TaskPackageCheckout> list = null;
        try {
            // Sorted descending by mTaskId; on SQLException the stack trace is printed and null is
            // returned instead of a list.
            list = this.baseDao.queryBuilder().orderBy("mTaskId",false).where().eq("operatorId", mOperatorId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void add(TaskPackageCheckout pTaskPackageCheckout) {
        pTaskPackageCheckout.operatorId = mOperatorId;
        super.add(pTaskPackageCheckout);
    }

    @Override
    public int update(TaskPackageCheckout pTaskPackageCheckout) {
        pTaskPackageCheckout.operatorId = mOperatorId;
       return super.update(pTaskPackageCheckout);
    }
}
