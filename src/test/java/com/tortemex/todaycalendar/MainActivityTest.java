/*
 * Drives MainActivity under Robolectric through its date dialog, next button and horizontal
 * swipes, checking which flipper page is shown and the date, weekday, lunar and 宜/忌 texts on it.
 * Navigation starts from a day picked in the dialog and walks the seven bundled rows. A step
 * beyond the first or last row only raises a toast, and the managed-cursor count must stay
 * unchanged across steps. Other tests cover opening on today's row, out-of-range picks, the pause
 * and resume order, and the update check run on create.
 */
package com.tortemex.todaycalendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tortemex.todaycalendar.Huangli.Huangli_Table;
import com.tortemex.todaycalendar.util.Lunar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns a TextView's current text as a String so it can be compared with assertEquals.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int shownPage(MainActivity activity) {
        return ((ViewFlipper) activity.findViewById(R.id.flipper)).getDisplayedChild();
    }

    /** Taps the day number and sets the date dialog to the given day (month 0-based). */
    private static void pickDay(MainActivity activity, int dayViewId, int year, int month, int day) {
        // Clicking a day number must open the date dialog, because the latest dialog is cast to
        // DatePickerDialog.
        activity.findViewById(dayViewId).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the positive button posted to the main looper before the caller
        // asserts on the views.
        ShadowLooper.idleMainLooper();
    }

    /** Cursors the activity keeps open until it is destroyed. */
    private static int heldCursors(MainActivity activity) {
        return shadowOf(activity).getManagedCursors().size();
    }

    private static void swipe(MainActivity activity, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // All three events lie on one horizontal line at y 300, so 400 to 100 moves left and 100
        // to 400 moves right.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    private static MainActivity launch() {
        // setup() runs create, start and resume and makes the activity visible, so the views are
        // filled when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void opensOnTodaysRow() {
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        ContentValues values = new ContentValues();
        values.put(Huangli_Table.DATE, today);
        values.put(Huangli_Table.YI, "祭祀");
        values.put(Huangli_Table.JI, "动土");
        // Opening the helper's database runs its onCreate and loads the asset first, so today's
        // row is added beside the bundled rows before the activity queries.
        new HuangliProvider.DatabaseHelper(RuntimeEnvironment.getApplication())
                .getWritableDatabase().insert(Huangli_Table.TABLE_NAME, null, values);

        MainActivity activity = launch();

        assertEquals(today.substring(0, 4) + "年", text(activity, R.id.nianTextView1));
        assertEquals(today.substring(4, 6) + "月", text(activity, R.id.yueTextView1));
        assertEquals(today.substring(6, 8), text(activity, R.id.dayTextView1));
        // The weekday is compared with SimpleDateFormat's long Chinese day name, which the
        // activity's text must match.
        assertEquals(new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date()),
                text(activity, R.id.weekTextView1));
        assertEquals(new Lunar(Calendar.getInstance()).toString(), text(activity, R.id.nongliTextView1));
        assertEquals("祭祀", text(activity, R.id.yiTextView1));
        assertEquals("动土", text(activity, R.id.jiTextView1));
    }

    @Test
    public void opensBlankWithoutTodaysRow() {
        // No row is added for today, so the day and 宜 views must stay empty.
        MainActivity activity = launch();

        assertEquals("", text(activity, R.id.dayTextView1));
        assertEquals("", text(activity, R.id.yiTextView1));
    }

    @Test
    public void nextButtonStepsToTheNextRowAndStopsAtTheLast() {
        MainActivity activity = launch();
        // The month is 0-based here, so 1 selects day 2 of the second month.
        pickDay(activity, R.id.dayTextView1, 2014, 1, 2);
        int held = heldCursors(activity);

        activity.findViewById(R.id.nextBtn).performClick();
        // The next day is drawn on the other flipper child, page 1.
        assertEquals(1, shownPage(activity));
        assertEquals("03", text(activity, R.id.dayTextView2));
        assertEquals("星期一", text(activity, R.id.weekTextView2));
        assertEquals("正月初四", text(activity, R.id.nongliTextView2));

        // At the last row the step is refused with a toast, and the day number on page 0 now also
        // reads 03.
        activity.findViewById(R.id.nextBtn).performClick();
        assertEquals(activity.getString(R.string.is_last_note) + 6, ShadowToast.getTextOfLatestToast());
        assertEquals("03", text(activity, R.id.dayTextView1));
        // Equal counts show that the steps, including the refused one, added no managed cursor.
        assertEquals(held, heldCursors(activity));
    }

    @Test
    public void swipeLeftIsNextDayAndSwipeRightThePreviousUntilTheFirst() {
        MainActivity activity = launch();
        pickDay(activity, R.id.dayTextView1, 2014, 0, 29);
        int held = heldCursors(activity);

        // A leftward swipe steps forward one day onto page 1.
        swipe(activity, 400, 100);
        assertEquals(1, shownPage(activity));
        assertEquals("30", text(activity, R.id.dayTextView2));

        // Two rightward swipes step back two days, flipping to page 0 and then back to page 1.
        swipe(activity, 100, 400);
        swipe(activity, 100, 400);
        assertEquals(1, shownPage(activity));
        assertEquals("28", text(activity, R.id.dayTextView2));

        // Past the first bundled row, the swipe only raises the first-row toast.
        swipe(activity, 100, 400);
        assertEquals(activity.getString(R.string.is_first_note) + 0, ShadowToast.getTextOfLatestToast());
        assertEquals(held, heldCursors(activity));
    }

    @Test
    public void pickedDayInRangeIsShownAndOtherYearsAreRefused() {
        MainActivity activity = launch();

        pickDay(activity, R.id.dayTextView1, 2014, 1, 1);
        assertEquals("01", text(activity, R.id.dayTextView1));
        assertEquals("出行 嫁娶 纳采", text(activity, R.id.yiTextView1));
        assertEquals("破土 安葬 行丧", text(activity, R.id.jiTextView1));

        // A pick outside the table's days is refused with a toast, and the shown day is left
        // unchanged.
        pickDay(activity, R.id.dayTextView1, 2020, 1, 1);
        assertEquals("超出日期范围!", ShadowToast.getTextOfLatestToast());
        assertEquals("01", text(activity, R.id.dayTextView1));
    }

    @Test
    public void pickedDayLandsOnThePageOnScreen() {
        MainActivity activity = launch();
        pickDay(activity, R.id.dayTextView1, 2014, 0, 28);
        activity.findViewById(R.id.nextBtn).performClick();

        // After one next step page 1 is on screen, and a pick made from its day number fills page
        // 1 instead of flipping back to page 0.
        pickDay(activity, R.id.dayTextView2, 2014, 1, 2);
        assertEquals(1, shownPage(activity));
        assertEquals("02", text(activity, R.id.dayTextView2));

        // Stepping on from the picked day flips to page 0 and shows the following day.
        activity.findViewById(R.id.nextBtn).performClick();
        assertEquals("03", text(activity, R.id.dayTextView1));
    }

    /** Fails when the real analytics package cannot run its resume and pause, e.g. on a VerifyError. */
    @Test
    public void usageTimeIsCountedFromResumeToPause() {
        // setup() already resumes, so this order runs the activity's resume and pause handlers
        // twice each.
        Robolectric.buildActivity(MainActivity.class).setup().pause().resume().pause();
    }

    @Test
    public void updateCheckRunsOnCreate() {
        launch();
        // Each update-agent method logs one line, so two lines under its tag mean the activity
        // made two update calls while being created.
        assertEquals(2, ShadowLog.getLogsForTag("UmengUpdateAgent").size());
    }
}
