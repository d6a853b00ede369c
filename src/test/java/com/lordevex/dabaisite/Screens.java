package com.lordevex.dabaisite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordevex.dabaisite.activity.BillSearchInputActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens a test opens, destroyed after it so that none stays subscribed to EventBus, and the
 * taps and reads that the screen tests share.
 */
public class Screens extends ExternalResource {

    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        mControllers.add(controller);
        return controller.get();
    }

    /** Rebuilds the screen as a rotation does and returns the new one. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T recreate(T screen) {
        for (ActivityController<?> controller : mControllers) {
            if (controller.get() == screen) {
                return (T) controller.recreate().get();
            }
        }
        throw new IllegalArgumentException("not started here");
    }

    /** Destroys the screen started last. */
    public void closeLast() {
        mControllers.remove(mControllers.size() - 1).destroy();
    }

    @Override
    protected void after() {
        mControllers.forEach(ActivityController::destroy);
    }

    /** Taps the opener, then row `row` of the list screen it starts, once loaded. */
    public <T extends Activity> T pick(View opener, Class<T> type, int listId, int row) {
        opener.performClick();
        T screen = start(type, shadowOf((Activity) opener.getContext()).getNextStartedActivity());
        ListView list = screen.findViewById(listId);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > row);
        list.performItemClick(null, row, row);
        return screen;
    }

    /** Taps the form's bill field and types the bill on the input screen it starts. */
    public void typeBill(Activity form, int billFieldId, String bill) {
        form.findViewById(billFieldId).performClick();
        BillSearchInputActivity bills = start(BillSearchInputActivity.class, shadowOf(form).getNextStartedActivity());
        ((EditText) bills.findViewById(R.id.bill_search_input_keywordsTxt)).setText(bill);
        bills.findViewById(R.id.bill_search_input_okBtn).performClick();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Taps a button of the latest dialog and runs the main looper. */
    public static void answerDialog(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to its last row and comes to rest there, letting no answer in meanwhile. */
    public static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    public static void login(Activity loginScreen, String name, String password) {
        ((TextView) loginScreen.findViewById(R.id.login_loginname)).setText(name);
        ((TextView) loginScreen.findViewById(R.id.login_password)).setText(password);
        loginScreen.findViewById(R.id.login_loginBtn).performClick();
    }
}
