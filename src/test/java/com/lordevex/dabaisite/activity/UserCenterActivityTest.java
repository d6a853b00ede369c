/*
 * Tests the user center and the change-password screen for the logged-in zhangsan. The first test
 * checks the operator fields, waits for the invitation code, then logs out and checks that the
 * login screen starts and both the local login and the backend session are gone. The second test
 * feeds the form one bad case after another, then a wrong old password, then a good change, and
 * proves it by logging in with the new password.
 */
package com.lordevex.dabaisite.activity;

import static com.lordevex.dabaisite.Screens.text;
import static com.lordevex.dabaisite.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.Screens;
import com.lordevex.dabaisite.TestBackend;
import com.lordevex.dabaisite.config.AppSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The user center: the operator's data, changing the password, logging out. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    private Backend mBackend;

    @Before
    public void setUp() {
        mBackend = TestBackend.start();
        TestBackend.loginAs("zhangsan");
    }

    @Test
    public void showsTheOperatorAndLogsOut() {
        UserCenterActivity a = Robolectric.setupActivity(UserCenterActivity.class);
        assertEquals("张三", text(a, R.id.user_center_userNameTxt));
        assertEquals("13800138000", text(a, R.id.user_center_userPhoneTxt));
        assertEquals("大白物业服务", text(a, R.id.user_center_providerTxt));
        assertEquals("1.8.0", text(a, R.id.user_center_curVerTxt));
        // The invitation code shows up later than the other fields, so it is waited for rather
        // than asserted.
        waitFor(() -> text(a, R.id.user_center_invitationCodeTxt).equals("DB8801"));

        a.findViewById(R.id.user_center_logoutBtn).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppSetting.getInstance().isLogin());
        // Logout must end the backend session too, not only the local login.
        assertTrue(mBackend.sessions.isEmpty());
    }

    @Test
    public void changingThePasswordChecksTheFormThenTheNewOneLogsIn() {
        ChangePasswordActivity a = Robolectric.setupActivity(ChangePasswordActivity.class);
        // Each call fixes one more field, so each toast comes from the first check that still
        // fails: old password, new password, length under 6, confirmation, mismatch.
        change(a, "", "", "");
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        change(a, "123456", "", "");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        change(a, "123456", "abc", "");
        assertEquals("输入的密码位数不能小于6位", ShadowToast.getTextOfLatestToast());
        change(a, "123456", "abcdef", "");
        assertEquals("请再次输入新密码", ShadowToast.getTextOfLatestToast());
        change(a, "123456", "abcdef", "abcdeg");
        assertEquals("输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        // The form is now valid, so the request reaches the backend, which rejects 111111 as the
        // old password.
        change(a, "111111", "abcdef", "abcdef");
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        change(a, "123456", "abcdef", "abcdef");
        waitFor(a::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // isLogin is asserted after the fresh login below, so the cached user is cleared first.
        AppSetting.getInstance().cleanUserCache();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        Screens.login(login, "zhangsan", "abcdef");
        waitFor(login::isFinishing);
        assertTrue(AppSetting.getInstance().isLogin());
    }

    /**
     * All three fields are set every time, even to empty, so text from an earlier call never
     * carries into the next check.
     */
    private static void change(ChangePasswordActivity a, String old, String password, String confirm) {
        ((TextView) a.findViewById(R.id.change_pwd_oldPasswordTxt)).setText(old);
        ((TextView) a.findViewById(R.id.change_pwd_newPasswordTxt)).setText(password);
        ((TextView) a.findViewById(R.id.change_pwd_newPasswordConfirmTxt)).setText(confirm);
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main loop pass
        a.findViewById(R.id.change_pwd_confirmBtn).performClick();
    }
}
