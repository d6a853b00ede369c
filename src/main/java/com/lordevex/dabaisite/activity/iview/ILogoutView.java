/*
 * Told when logout completes, or given the error when it fails.
 */
package com.lordevex.dabaisite.activity.iview;

import com.lordevex.dabaisite.entity.DabaiError;

/**
 * View of LogoutPresenter.
 */
public interface ILogoutView {
    void onLogout();
    void onLogoutError(DabaiError error);
}
