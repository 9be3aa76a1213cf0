/*
 * Shows one day's record from the huangli provider: its date split into year, month and day,
 * weekday, lunar date and the y and j column text, on one of two pages held in a ViewFlipper.
 * onCreate loads today's row into page one. A fling or the next button re-queries every row, finds
 * the row whose date equals the date field, fills the visible page with it and the hidden page
 * with its neighbour, then flips. The parity of viewCount records which page set is on screen.
 * Picking a date in the dialog loads that day onto the visible page without flipping.
 */
package com.tortemex.todaycalendar;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.tortemex.todaycalendar.Huangli.Huangli_Table;
import com.tortemex.todaycalendar.util.Lunar;
import com.tortemex.todaycalendar.util.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends Activity implements
        OnTouchListener, OnGestureListener, OnClickListener {
    private TextView nianTextView1;
    private TextView yueTextView1;
    private TextView weekTextView1;
    private TextView dayTextView1;
    private TextView nongliTextView1;
    private TextView tianganTextView1;
    private TextView yiTextView1;
    private TextView jiTextView1;

    private TextView nianTextView2;
    private TextView yueTextView2;
    private TextView weekTextView2;
    private TextView dayTextView2;
    private TextView nongliTextView2;
    private TextView tianganTextView2;
    private TextView yiTextView2;
    private TextView jiTextView2;

    private Button mNextBtn;

    private ViewFlipper flipper;
    private GestureDetector mGestureDetector;
    /**
     * Column set passed to every provider query here; setOneContent and setTwoContent read DATE,
     * YI and JI by name from it.
     */
    private String[] PROJECTION = { Huangli_Table._ID, Huangli_Table.DATE, Huangli_Table.YI,
            Huangli_Table.JI };
    /**
     * Date of the row on screen, read with getLong, so a yyyyMMdd value such as 20150312 is held
     * as that number; flings and the next button find the current row by comparing against it, and
     * it stays 0 if today's row was not found.
     */
    private long date;
    /**
     * Even means page one (the ...1 views) is showing, odd means page two; it goes up on a forward
     * flip and down on a backward one and may go negative, where -1 % 2 is -1 in Java, which the
     * == 0 tests still treat as odd.
     */
    private int viewCount = 0;

    /**
     * 滑动最小距离
     */
    private final int FLING_MIN_DISTANCE = 120;
    /**
     * 滑动最小速度
     */
    private final int FLING_MIN_VELOCITY = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or they all return null.
        setContentView(R.layout.activity_main);
        
        UmengUpdateAgent.update(this);
        UmengUpdateAgent.silentUpdate(this); 
        
        nianTextView1 = (TextView) findViewById(R.id.nianTextView1);
        yueTextView1 = (TextView) findViewById(R.id.yueTextView1);
        weekTextView1 = (TextView) findViewById(R.id.weekTextView1);
        dayTextView1 = (TextView) findViewById(R.id.dayTextView1);
        nongliTextView1 = (TextView) findViewById(R.id.nongliTextView1);
        tianganTextView1 = (TextView) findViewById(R.id.tianganTextView1);
        yiTextView1 = (TextView) findViewById(R.id.yiTextView1);
        jiTextView1 = (TextView) findViewById(R.id.jiTextView1);

        nianTextView2 = (TextView) findViewById(R.id.nianTextView2);
        yueTextView2 = (TextView) findViewById(R.id.yueTextView2);
        weekTextView2 = (TextView) findViewById(R.id.weekTextView2);
        dayTextView2 = (TextView) findViewById(R.id.dayTextView2);
        nongliTextView2 = (TextView) findViewById(R.id.nongliTextView2);
        tianganTextView2 = (TextView) findViewById(R.id.tianganTextView2);
        yiTextView2 = (TextView) findViewById(R.id.yiTextView2);
        jiTextView2 = (TextView) findViewById(R.id.jiTextView2);

        // The activity is its own gesture listener, so onFling below receives the flings;
        // dispatchTouchEvent feeds it every touch.
        mGestureDetector = new GestureDetector(this);
        flipper = (ViewFlipper) findViewById(R.id.flipper);
        try {
            // Formats today as yyyyMMdd, for example 20150312, the layout setOneContent expects
            // when it slices the DATE value.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String dateStr = sdf.format(new Date());

            // The quoted date string is compared with the DATE column; managedQuery hands the
            // cursor's lifecycle to the activity, so it is not closed here.
            Cursor cursor = managedQuery(Huangli_Table.CONTENT_URI,
                    PROJECTION,  "'"+dateStr+"' = " + Huangli_Table.DATE, null, null);

            // With no row for today, date stays 0 and the pages keep the text from the layout.
            if (cursor != null && cursor.getCount() > 0) {               
                cursor.moveToFirst();
                // date is set before the page is filled so that later gestures start searching
                // from this row.
                date = cursor.getLong(cursor.getColumnIndex(Huangli_Table.DATE));
                
                setOneContent(cursor);
            }
        } catch (Exception e) {
            // Any failure while querying or filling is only printed, and the screen stays as laid
            // out.
            e.printStackTrace();
        }

        mNextBtn = (Button) findViewById(R.id.nextBtn);

        // The next button and both day labels share onClick; a tap on either day label opens the
        // date picker.
        mNextBtn.setOnClickListener(this);
        dayTextView1.setOnClickListener(this);
        dayTextView2.setOnClickListener(this);
    }
    
    
    /**
     * Fills page one from the row the cursor is already on; the caller must position it. For DATE
     * "20150312" the slices are "2015", "03" and "12", the weekday comes from their integer values
     * 2015, 3 and 12, and the lunar date comes from reparsing "2015年03月12日" with
     * Lunar.chineseDateFormat. A parse failure leaves the lunar text as it was.
     */
    private void setOneContent(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0)
            return;
        String strDate = cursor.getString(cursor.getColumnIndex(Huangli_Table.DATE));
        String strYi = cursor.getString(cursor.getColumnIndex(Huangli_Table.YI));
        String strJi = cursor.getString(cursor.getColumnIndex(Huangli_Table.JI));
        
        String year = strDate.substring(0, 4);
        String yue = strDate.substring(4, 6);
        String day = strDate.substring(6, 8);
        
        nianTextView1.setText(year + "年");

        yueTextView1.setText(yue + "月");
        dayTextView1.setText(day);

        yiTextView1.setText(strYi);
        jiTextView1.setText(strJi);
        String week = Utils.getWeek(Integer.parseInt(year), Integer.parseInt(yue), Integer.parseInt(day));
        weekTextView1.setText(week);
        
        Calendar dayCalendar = Calendar.getInstance();

        try {
            dayCalendar.setTime(Lunar.chineseDateFormat.parse(year+"年"+yue+"月"+day+"日"));
            Lunar lunar = new Lunar(dayCalendar);
            nongliTextView1.setText(lunar.toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Same steps as setOneContent but writes the page-two views; keep the two in step when
     * changing either.
     */
    private void setTwoContent(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0)
            return;
        String strDate = cursor.getString(cursor.getColumnIndex(Huangli_Table.DATE));
        String strYi = cursor.getString(cursor.getColumnIndex(Huangli_Table.YI));
        String strJi = cursor.getString(cursor.getColumnIndex(Huangli_Table.JI));
        
        nianTextView2.setText(strDate.substring(0, 4) + "年");

        yueTextView2.setText(strDate.substring(4, 6) + "月");
        dayTextView2.setText(strDate.substring(6, 8));

        yiTextView2.setText(strYi);
        jiTextView2.setText(strJi);
        
        String year = strDate.substring(0, 4);
        String yue = strDate.substring(4, 6);
        String day = strDate.substring(6, 8);
        
        String week = Utils.getWeek(Integer.parseInt(year), Integer.parseInt(yue), Integer.parseInt(day));
        weekTextView2.setText(week);
        
        Calendar dayCalendar = Calendar.getInstance();

        try {
            dayCalendar.setTime(Lunar.chineseDateFormat.parse(year+"年"+yue+"月"+day+"日"));
            Lunar lunar = new Lunar(dayCalendar);
            nongliTextView2.setText(lunar.toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Finds the current row by a linear scan over a full query; if no row matches, the scan leaves
     * the cursor on the last row, which the code then treats as the end. A left fling moves
     * forward and a right fling moves back.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {

        // Neighbouring days come from cursor position. Next and previous therefore follow whatever
        // row order the provider returns.
        // Closed before each return, so a gesture keeps no cursor open.
        Cursor cur = getContentResolver().query(Huangli_Table.CONTENT_URI,
                PROJECTION, null, null, null);

        // A break stops the cursor on the matching row; without a match the loop ends with the
        // cursor at position count - 1.
        for (int i = 0; i < cur.getCount(); i++) {
            cur.moveToPosition(i);
            if (cur.getLong(cur.getColumnIndex(Huangli_Table.DATE)) == date) {
                break;
            }
        }

        // Finger moving left: for example, from x 400 to x 250 is 150 > 120, and with velocityX
        // -500 (|-500| > 100) the fling counts as forward.
        if ((e1.getX() - e2.getX()) > FLING_MIN_DISTANCE
                && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
            // Fling left
            if (cur.isLast()) {
                // At the last row there is no page to flip to, so the toast shows the position and
                // the row is written again into page one.
                Toast.makeText(
                        this,
                        getResources().getString(R.string.is_last_note)
                                + cur.getPosition(), Toast.LENGTH_SHORT).show();
                date = cur.getLong(cur.getColumnIndex(Huangli_Table.DATE));
                setOneContent(cur);
            } else {
                // Remembered so the next row can be reached by index after the visible page has
                // been refreshed.
                int currentPosition = cur.getPosition();

                // Refreshes the visible page with the current row. With viewCount 0, page one gets
                // the current row, page two gets the next row, showNext brings page two in, and
                // viewCount becomes 1.
                if (viewCount % 2 == 0) {
                    setOneContent(cur);
                } else {
                    setTwoContent(cur);
                }

                cur.moveToPosition(currentPosition + 1);

                if (viewCount % 2 == 0) {
                    setTwoContent(cur);
                } else {
                    setOneContent(cur);
                }

                // Saved so the next gesture's scan finds the row that is now showing.
                date = cur.getLong(cur.getColumnIndex(Huangli_Table.DATE));

                // Animations are set on every flip because forward and backward flips use
                // different pairs.
                flipper.setInAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.left_in));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.left_out));

                flipper.showNext();

                viewCount++;
            }
            cur.close();
            return true;
        } else if ((e2.getX() - e1.getX()) > FLING_MIN_DISTANCE
                && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
            // Fling right
            if (cur.isFirst()) {
                // At the first row nothing precedes it, so the toast shows the position and page
                // one is rewritten with the current row.
                Toast.makeText(
                        this,
                        getResources().getString(R.string.is_first_note)
                                + cur.getPosition(), Toast.LENGTH_SHORT).show();

                date = cur.getLong(cur.getColumnIndex(Huangli_Table.DATE));
                setOneContent(cur);
            } else {
                int currentPosition = cur.getPosition();
                if (viewCount % 2 == 0) {
                    setOneContent(cur);
                } else {
                    setTwoContent(cur);
                }

                // Previous row goes onto the hidden page, which showPrevious then brings in.
                cur.moveToPosition(currentPosition - 1);

                if (viewCount % 2 == 0) {
                    setTwoContent(cur);
                } else {
                    setOneContent(cur);
                }
                date = cur.getLong(cur.getColumnIndex(Huangli_Table.DATE));

                flipper.setInAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.right_in));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.right_out));

                flipper.showPrevious();
                viewCount--;
            }
            cur.close();
            return true;
        }
        // Neither horizontal condition held, so the gesture is not consumed.
        cur.close();
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Forwards to the same detector that dispatchTouchEvent uses.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Child views get the event first, so buttons and day labels still receive clicks, then every
     * event also goes to the gesture detector. The detector's result is returned and super's
     * result is dropped.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);

        return mGestureDetector.onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.nextBtn:
            // Same forward step as a left fling: scan to the current row, then fill both pages and
            // flip, or show the last-row toast.
            Cursor cur = getContentResolver().query(Huangli_Table.CONTENT_URI,
                    PROJECTION, null, null, null);

            for (int i = 0; i < cur.getCount(); i++) {
                cur.moveToPosition(i);
                if (cur.getLong(cur.getColumnIndex(Huangli_Table.DATE)) == date) {
                    break;
                }
            }

            if (cur.isLast()) {
                Toast.makeText(
                        this,
                        getResources().getString(R.string.is_last_note)
                                + cur.getPosition(), Toast.LENGTH_SHORT).show();
                date = cur.getLong(cur.getColumnIndex(Huangli_Table.DATE));
                setOneContent(cur);
            } else {
                int currentPosition = cur.getPosition();

                if (viewCount % 2 == 0) {
                    setOneContent(cur);
                } else {
                    setTwoContent(cur);
                }
                cur.moveToPosition(currentPosition + 1);

                if (viewCount % 2 == 0) {
                    setTwoContent(cur);
                } else {
                    setOneContent(cur);
                }

                date = cur.getLong(cur.getColumnIndex(Huangli_Table.DATE));

                flipper.setInAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.left_in));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.left_out));

                flipper.showNext();
                viewCount++;
            }
            cur.close();
            break;
        case R.id.dayTextView1:
        case R.id.dayTextView2:
            // The picker opens on the device's current date; Calendar.MONTH is zero-based, as
            // DatePickerDialog expects.
            Calendar iniTime = Calendar.getInstance();
            Dialog dialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker dp, int year,
                                int month, int dayOfMonth) {

                            // Only years 2010 to 2019 are looked up; any other year shows an
                            // out-of-range toast.
                            if (year > 2009 && year < 2020) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

                                // 将日历设置为所选日期
                                Calendar tempCalendar=Calendar.getInstance();    
                                // The picker's month is zero-based like Calendar.set, so no
                                // adjustment is needed: March arrives as 2 and is formatted as 03.
                                tempCalendar.set(year,month,dayOfMonth);
                                String dateStr = sdf.format(tempCalendar.getTime());        

                                // If no row matches, the screen and date stay as they were, with
                                // no message.
                                Cursor cursor = managedQuery(Huangli_Table.CONTENT_URI,
                                        PROJECTION,  "'"+dateStr+"' = " + Huangli_Table.DATE, null, null);

                                // A picked date is written to the page on screen, and viewCount is
                                // not touched.
                                if (cursor != null && cursor.getCount() > 0) {               
                                    cursor.moveToFirst();
                                    date = cursor.getLong(cursor.getColumnIndex(Huangli_Table.DATE));
                                    
                                    if (viewCount % 2 == 0) {
                                        setOneContent(cursor);
                                    } else {
                                        setTwoContent(cursor);
                                    }
                                }
                            } else {
                                Toast.makeText(MainActivity.this, "超出日期范围!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, iniTime.get(Calendar.YEAR), iniTime
                            .get(Calendar.MONTH), iniTime
                            .get(Calendar.DAY_OF_MONTH));
            dialog.show();
            break;
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics agent can time each visit; both sit
        // after the super calls.
        MobclickAgent.onResume(this);//统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); 
    }
}
