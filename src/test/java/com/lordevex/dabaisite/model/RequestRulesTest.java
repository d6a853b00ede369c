/*
 * Exercises the request rules shared by the models, through login and logout. The class is both
 * listeners and an EventBus subscriber, so callbacks and events land in fields that each test
 * waits on. It covers the token kept after login and used for logout, a server error mapped to
 * code and message, an offline call becoming a network error, and a refused token both failing the
 * call and posting TokenOutOfDateEvent.
 */
package com.lordevex.dabaisite.model;

import static com.lordevex.dabaisite.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lordevex.dabaisite.TestBackend;
import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.entity.DabaiError;
import com.lordevex.dabaisite.entity.DabaiOperator;
import com.lordevex.dabaisite.entity.event.TokenOutOfDateEvent;
import com.lordevex.dabaisite.model.impl.LoginModel;
import com.lordevex.dabaisite.model.impl.LogoutModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import de.greenrobot.event.EventBus;

/** The request/response rules every model rests on, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest implements ILoginModel.OnLoginListener, ILogoutModel.OnLogoutListener {

    private Backend mBackend;
    private DabaiOperator mOperator;
    private DabaiError mError;
    private boolean mLoggedOut;
    private TokenOutOfDateEvent mTokenEvent;

    @Before
    public void setUp() {
        mBackend = TestBackend.start();
        // Registered for each test and unregistered in tearDown, so only the running test's
        // instance gets events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus from de.greenrobot.event finds handlers by the public onEvent method name, so this
     * name and signature must stay.
     */
    public void onEvent(TokenOutOfDateEvent event) {
        mTokenEvent = event;
    }

    @Test
    public void loginTokenIsKeptAndSentAfterwards() {
        new LoginModel(this).login("zhangsan", "123456", null);
        // Either callback ends the wait, so a failed login fails on the assertion below instead of
        // waiting on.
        waitFor(() -> mOperator != null || mError != null);
        assertEquals("op1", mOperator.operatorId);
        String token = AppSetting.getInstance().getLoginToken();
        assertFalse(token == null || token.isEmpty());

        // Logout needs the token: the backend ends exactly that session.
        new LogoutModel(this).logout("xg");
        waitFor(() -> mLoggedOut || mError != null);
        assertTrue(mLoggedOut);
        assertNull(mError);
        assertTrue(mBackend.sessions.isEmpty());
    }

    @Test
    public void serverErrorBecomesTheListenersDabaiError() {
        new LoginModel(this).login("zhangsan", "wrong-password", null);
        waitFor(() -> mOperator != null || mError != null);
        assertEquals("LOGIN_FAILED", mError.code);
        assertEquals("用户名或密码错误", mError.message);
        assertFalse(mError.isNetworkError());
    }

    @Test
    public void networkFailureBecomesTheNetworkError() {
        TestBackend.goOffline();
        new LoginModel(this).login("zhangsan", "123456", null);
        waitFor(() -> mOperator != null || mError != null);
        assertTrue(mError.isNetworkError());
    }

    @Test
    public void refusedTokenPostsTokenOutOfDateEvent() {
        TestBackend.loginAs("zhangsan");
        // Clearing the backend's sessions leaves the token from loginAs unknown, so the logout is
        // refused.
        mBackend.sessions.clear();
        new LogoutModel(this).logout("xg");
        waitFor(() -> mLoggedOut || mError != null);
        // The refusal reaches both the listener's error and the event bus.
        assertEquals(Backend.TOKEN_OUT_OF_DATE, mError.code);
        assertNotNull(mTokenEvent);
    }

    @Override
    public void onLoginResult(DabaiOperator pOperator) {
        mOperator = pOperator;
    }

    @Override
    public void onLoginError(DabaiError pError) {
        // Login and logout errors share mError, so each test checks it after a single request of
        // each kind.
        mError = pError;
    }

    @Override
    public void onLogout() {
        // Set only by a successful logout; the tests wait on it or on mError.
        mLoggedOut = true;
    }

    @Override
    public void onLogoutError(DabaiError pError) {
        mError = pError;
    }
}
