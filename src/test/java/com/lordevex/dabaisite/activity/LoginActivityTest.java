package com.lordevex.dabaisite.activity;

import static com.lordevex.dabaisite.Screens.login;
import static com.lordevex.dabaisite.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.Screens;
import com.lordevex.dabaisite.TestBackend;
import com.lordevex.dabaisite.config.AppSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in from the launcher, and a later start that skips the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void loginChecksTheFormThenOpensTheMainScreenAndIsSkippedLater() {
        TestBackend.start();
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        // The empty, missing-password and five-digit cases assert the toast right after the call,
        // with no wait, so they are settled before any request.
        login(a, "", "");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        login(a, "zhangsan", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        login(a, "zhangsan", "12345");
        assertEquals("输入的密码位数不能小于6位", ShadowToast.getTextOfLatestToast());
        login(a, "zhangsan", "654321");
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        login(a, "zhangsan", "123456");
        waitFor(a::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // No login happens here: the session stored by the login above is what lets this new
        // instance finish and start MainActivity during setup.
        LoginActivity later = Robolectric.setupActivity(LoginActivity.class);
        assertTrue(later.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLongPressOnLoginSavesTheServerAddressForTheNextStart() {
        TestBackend.start();
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        a.findViewById(R.id.login_loginBtn).performLongClick();
        EditText url = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // The address is only read back from AppSetting. The toast says it applies after a
        // restart, so the running screen keeps its current server.
        url.setText("http://localhost:9");
        Screens.answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("http://localhost:9", AppSetting.getInstance().getServerUrl());
        assertEquals("服务器地址已保存，重新启动应用后生效", ShadowToast.getTextOfLatestToast());
    }
}
