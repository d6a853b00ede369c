package com.lordevex.dabaisite.db;

import com.lordevex.dabaisite.util.AppLog;
import com.j256.ormlite.dao.Dao;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.SQLException;

/**
 * Generic ORMLite DAO over the helper of DatabaseManager. The entity class T is read from the
 * subclass's declaration, e.g. {@code extends BaseDao<TaskPackageCheckout>}. Errors are logged
 * and not thrown.
 */
public abstract class BaseDao<T> {

    /**
     * Null when the Dao could not be created.
     */
    protected Dao<T, Integer> baseDao;

    @SuppressWarnings("unchecked")
    public BaseDao() {
        Type type = getClass().getGenericSuperclass();
        Class<T> clazz = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
        DatabaseHelper helper = DatabaseManager.getHelper();
        try {
            baseDao = helper.getDao(clazz);
        } catch (SQLException e) {
            AppLog.e("create dao error:%s", e.getMessage());
        }
    }

    /**
     * Inserts the row.
     */
    public void add(T entity) {
        try {
            baseDao.create(entity);
        } catch (SQLException e) {
            AppLog.e("add error:%s", e.getMessage());
        }
    }

    /**
     * Updates the row by its id; returns the number of rows changed, 0 on failure.
     */
    public int update(T entity) {
        try {
            return baseDao.update(entity);
        } catch (SQLException e) {
            AppLog.e("update error:%s", e.getMessage());
            return 0;
        }
    }

    /**
     * Deletes the row by its id.
     */
    public void delete(T entity) {
        try {
            baseDao.delete(entity);
        } catch (SQLException e) {
            AppLog.e("delete error:%s", e.getMessage());
        }
    }
}
