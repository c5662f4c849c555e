/*
 * Lets the user pick a filter period and returns it through SumbitClick. The period comes from
 * three wheels for year, month and day, or from quick buttons for the last three months, six
 * months or one year. Month mode (select_type 1) hides the day wheel and submits the wheel year
 * and month. Custom mode (select_type 2) shows the day wheel, and each wheel change writes either
 * startDate or endDate; select_date picks which, and tapping the start or end field sets it. A
 * wheel change rebuilds the wheels below it, because the month list depends on the year and the
 * day list on both. The chosen values live in startYeartx, startMonthtx and startDaytx, which
 * setDateEd formats into the active date string.
 */
package com.solrofen.wenlingsmk.wedght;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TradeSelectDialog extends Dialog {

    /**
     * Currently selected wheel values. Rebuilding the year and month wheels moves startYeartx and
     * startMonthtx to the current year and month when these appear in the list. All three feed
     * setDateEd, whether the start or the end date is being edited.
     */
    private int startYeartx = 2017;
    private int startMonthtx = 1;
    private int startDaytx = 1;

    TextView quick_select_3;
    TextView select_month;
    TextView diy_month;
    TextView quick_select_1;
    TextView quick_select_2;
    List<String> day;
    TextView cancle;
    WheelView wheelview, wheelview1, wheelview2;
    LinearLayout middle_line;
    Button comfir;
    TextView notice;

    Context mcontext;

    /**
     * Read on submit: 1 submits the wheel year and month, 2 requires both date strings; settop
     * switches it.
     */
    int select_type = 1;//1月 2日
    /**
     * Target of setDateEd: 1 writes startDate, 2 writes endDate; initTxDate sets it.
     */
    int select_date = 1;
    TextView start_date, end_date;

    SumbitClick sumbitClick;

    public TradeSelectDialog(Context context, SumbitClick sumbitClick) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_trade_select);
        this.mcontext = context;
        this.sumbitClick = sumbitClick;
        findeView();
    }

    /**
     * The wheels are filled year first, because setmonth reads the startYeartx that setYaar sets,
     * and setday reads both. The fill ends in setDateEd with select_date 1, so startDate already
     * holds today's date once the dialog is built.
     */
    private void findeView() {
        wheelview = (WheelView) this.findViewById(R.id.wheelview);
        wheelview1 = (WheelView) this.findViewById(R.id.wheelview1);
        wheelview2 = (WheelView) this.findViewById(R.id.wheelview2);
        start_date = (TextView) this.findViewById(R.id.start_date);
        end_date = (TextView) this.findViewById(R.id.end_date);
        quick_select_1 = (TextView) this.findViewById(R.id.quick_select_1);
        quick_select_2 = (TextView) this.findViewById(R.id.quick_select_2);
        quick_select_3 = (TextView) this.findViewById(R.id.quick_select_3);
        cancle = (TextView) this.findViewById(R.id.cancle);
        select_month = (TextView) this.findViewById(R.id.select_month);
        diy_month = (TextView) this.findViewById(R.id.diy_month);
        middle_line = (LinearLayout) this.findViewById(R.id.middle_line);
        comfir = (Button) this.findViewById(R.id.comfir);
        notice = (TextView) this.findViewById(R.id.notice);

        wheelview.setCyclic(false);
        wheelview1.setCyclic(false);
        wheelview2.setCyclic(false);
        setYaar();
        setmonth();
        setday(startYeartx, startMonthtx);

        setlisenter();
    }

    /**
     * Rebuilds all wheels back to the current year, month and day, and through setday writes that
     * date into whichever string select_date points at.
     */
    private void initWheel() {
        setYaar();
        setmonth();
        setday(startYeartx, startMonthtx);
    }

    private void setlisenter() {
        start_date.setOnClickListener(new View.OnClickListener() {            //点击开始时间
            @Override
            public void onClick(View v) {
                initTxDate(start_date);
                // The wheels are reset to today only when the tapped field has no date yet;
                // otherwise they keep their last position.
                if (startDate.equals("")) {
                    initWheel();
                }
            }
        });
        end_date.setOnClickListener(new View.OnClickListener() {            //点击结束时间
            @Override
            public void onClick(View v) {
                initTxDate(end_date);
                if (endDate.equals("")) {
                    initWheel();
                }
            }
        });
        quick_select_1.setOnClickListener(new View.OnClickListener() {                //点按三个月按钮
            @Override
            public void onClick(View v) {
                initSelect(quick_select_1);
                // The range ends today and starts three months earlier. Calendar.add clamps the
                // day, so going back from a 31st into a 30-day month gives the 30th.
                Calendar cal = Calendar.getInstance();
                endDate = limitDate(cal);//结束时间是当前时间
                cal.add(Calendar.MONTH, -3);
                startDate = limitDate(cal);
                start_date.setText(startDate);
                end_date.setText(endDate);
            }
        });
        quick_select_2.setOnClickListener(new View.OnClickListener() {            //点击六个月按钮
            @Override
            public void onClick(View v) {
                initSelect(quick_select_2);
                Calendar cal = Calendar.getInstance();
                endDate = limitDate(cal);//结束时间是当前时间
                cal.add(Calendar.MONTH, -6);
                startDate = limitDate(cal);
                start_date.setText(startDate);
                end_date.setText(endDate);
            }
        });
        quick_select_3.setOnClickListener(new View.OnClickListener() {            //点击一年按钮
            @Override
            public void onClick(View v) {
                initSelect(quick_select_3);
                Calendar cal = Calendar.getInstance();
                endDate = limitDate(cal);//结束时间是当前时间
                cal.add(Calendar.YEAR, -1);
                startDate = limitDate(cal);
                start_date.setText(startDate);
                end_date.setText(endDate);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {    //点击取消
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        select_month.setOnClickListener(new View.OnClickListener() {            //点击选择月份按钮
            @Override
            public void onClick(View v) {
                settop(select_month);
                initWheel();
            }
        });

        diy_month.setOnClickListener(new View.OnClickListener() {                //点击自定义
            @Override
            public void onClick(View v) {
                settop(diy_month);
                initWheel();
                // Entering custom mode resets the wheels, then presets a one-year range ending
                // today, overwriting whatever initWheel wrote into startDate or endDate.
                quick_select_3.performClick();
            }
        });
        comfir.setOnClickListener(new View.OnClickListener() {                    //提交
            @Override
            public void onClick(View v) {
                // Month mode passes the wheel year and month and does not check the date strings.
                // Custom mode requires both strings and passes the year and month fields as they
                // stand; these stay 0 until a month-mode submit sets them.
                if (select_type == 1) {
                    year = startYeartx;
                    month = startMonthtx;
                    sumbitClick.simbit(select_type, startDate, endDate, year, month);
                    dismiss();
                } else {
                    if (endDate.equals("") || startDate.equals("")) {
                        ToastUtils.showToast(mcontext, "请选择筛选日期");
                    } else {
                        sumbitClick.simbit(select_type, startDate, endDate, year, month);
                        dismiss();
                    }
                }

            }
        });
    }

    /**
     * Any argument other than select_month selects custom mode. Either way it moves the underline
     * drawable and highlight color, shows or hides the day wheel, divider and notice, and sets
     * select_type.
     */
    private void settop(TextView textview) {
        if (textview == select_month) {
            diy_month.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            select_month.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.trade_top_select);
            select_month.setTextColor(mcontext.getResources().getColor(R.color.color_338AFB));
            diy_month.setTextColor(mcontext.getResources().getColor(R.color.text_color3));

            middle_line.setVisibility(View.GONE);
            wheelview2.setVisibility(View.GONE);

            select_type = 1;
            notice.setVisibility(View.GONE);
        } else {
            select_month.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            diy_month.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.trade_top_select);
            diy_month.setTextColor(mcontext.getResources().getColor(R.color.color_338AFB));
            select_month.setTextColor(mcontext.getResources().getColor(R.color.text_color3));

            middle_line.setVisibility(View.VISIBLE);
            wheelview2.setVisibility(View.VISIBLE);

            select_type = 2;
            notice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets all three quick buttons to the unselected look, then highlights the given one. Null
     * leaves none highlighted, which the wheel listeners use when the user picks a date by hand.
     */
    private void initSelect(TextView textview) {
        quick_select_1.setBackgroundResource(R.drawable.trade_quick_unselect);
        quick_select_2.setBackgroundResource(R.drawable.trade_quick_unselect);
        quick_select_3.setBackgroundResource(R.drawable.trade_quick_unselect);

        quick_select_1.setTextColor(mcontext.getResources().getColor(R.color.text_color9));
        quick_select_2.setTextColor(mcontext.getResources().getColor(R.color.text_color9));
        quick_select_3.setTextColor(mcontext.getResources().getColor(R.color.text_color9));

        if (textview == null) {
            return;
        }
        textview.setBackgroundResource(R.drawable.trade_quick_select);
        textview.setTextColor(mcontext.getResources().getColor(R.color.color_338AFB));
    }

    /**
     * Sets select_date so that later wheel changes go to the tapped field, and highlights that
     * field while unhighlighting the other.
     */
    private void initTxDate(TextView textview) {
        if (textview == start_date) {
            select_date = 1;
        } else {
            select_date = 2;
        }
        start_date.setBackgroundResource(R.drawable.trade_date_unselect);
        end_date.setBackgroundResource(R.drawable.trade_date_unselect);

        start_date.setTextColor(mcontext.getResources().getColor(R.color.text_color3));
        end_date.setTextColor(mcontext.getResources().getColor(R.color.text_color3));

        textview.setBackgroundResource(R.drawable.trade_date_select);
        textview.setTextColor(mcontext.getResources().getColor(R.color.color_338AFB));
    }

    /**
     * The year list starts at 2018, since year_spe is incremented before the first add. It runs up
     * to the current year, capped at 35 entries. The current year is then selected; if it lies
     * past the list, nothing matches and startYeartx keeps its value.
     */
    private void setYaar() {
        int year_spe = 2017;
        int year_now = Calendar.getInstance().get(Calendar.YEAR);
        final List<String> year = new ArrayList<>();
        for (int i = 0; i < 35; i++) {
            year_spe = year_spe + 1;
            year.add(String.valueOf(year_spe));
            if (year_spe == year_now) {
                break;
            }
        }

        wheelview.setAdapter(new ArrayWheelAdapter(year));
        // Picking a year rebuilds the month list, which moves startMonthtx to the current month.
        // It then rebuilds the day list and rewrites the active date string.
        wheelview.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                initSelect(null);
                startYeartx = Integer.valueOf(year.get(index));
                setmonth();
                setday(startYeartx, startMonthtx);
                setDateEd();
            }
        });

        for (int i = 0; i < year.size(); i++) {
            if (Integer.valueOf(year.get(i)) == year_now) {
                wheelview.setCurrentItem(i);
                startYeartx = Integer.valueOf(year.get(i));
            }
        }
    }

    /**
     * An empty string means no start chosen; the custom-mode submit refuses it.
     */
    String startDate = "";

    /**
     * Formats the wheel values as yyyy-MM-dd with zero padding, the same shape limitDate produces;
     * for example, month 3 and day 7 give "-03-07". The result goes to startDate or endDate
     * according to select_date, and into the matching field.
     */
    private void setDateEd() {
        if (select_date == 1) {
            if (startMonthtx < 10) {
                startDate = String.valueOf(startYeartx) + "-0" + String.valueOf(startMonthtx) + "-" + (startDaytx < 10 ? "0" : "") + String.valueOf(startDaytx);
            } else {
                startDate = String.valueOf(startYeartx) + "-" + String.valueOf(startMonthtx) + "-" + (startDaytx < 10 ? "0" : "") + String.valueOf(startDaytx);
            }
            start_date.setText(startDate);
        } else {
            if (startMonthtx < 10) {
                endDate = String.valueOf(startYeartx) + "-0" + String.valueOf(startMonthtx) + "-" + (startDaytx < 10 ? "0" : "") + String.valueOf(startDaytx);
            } else {
                endDate = String.valueOf(startYeartx) + "-" + String.valueOf(startMonthtx) + "-" + (startDaytx < 10 ? "0" : "") + String.valueOf(startDaytx);
            }
            end_date.setText(endDate);
        }

    }

    /**
     * The list runs 1 to 12 but stops at the current month when startYeartx is the current year,
     * so future months cannot be picked. The current month is in the list either way, so a rebuild
     * always moves the wheel and startMonthtx to it.
     */
    private void setmonth() {
        Calendar cal = Calendar.getInstance();
        int month_now = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);

        int month_spe = 0;
        final List<String> month = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            month_spe = month_spe + 1;
            month.add(String.valueOf(month_spe));

            if (month_now == month_spe && year == startYeartx) {
                break;
            }
        }
        wheelview1.setAdapter(new ArrayWheelAdapter(month));
        wheelview1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                initSelect(null);
                startMonthtx = Integer.valueOf(month.get(index));
                setday(startYeartx, startMonthtx);
                setDateEd();
            }
        });

        for (int i = 0; i < month.size(); i++) {
            if (Integer.valueOf(month.get(i)) == month_now) {
                wheelview1.setCurrentItem(i);
                startMonthtx = Integer.valueOf(month.get(i));
            }
        }
    }

    /**
     * The day list is refilled in the same object, which the listener reads through the field, so
     * it is cleared first to keep entries from piling up. Its length comes from startYeartx and
     * startMonthtx; the year and month arguments only decide whether to stop at today's day
     * number.
     */
    private void setday(int year, int month) {
        if (day != null) {
            day.clear();
        }
        Calendar cal = Calendar.getInstance();
        int month_now = cal.get(Calendar.MONTH) + 1;
        int year_now = cal.get(Calendar.YEAR);
        int day_now = cal.get(Calendar.DATE);

        int day_spe = 0;
        if (day == null) {
            day = new ArrayList<>();
        }
        for (int i = 0; i < getMonthLastDay(startYeartx, startMonthtx); i++) {
            day_spe = day_spe + 1;
            day.add(String.valueOf(day_spe));

            // In the current year and month, days after today are left out.
            if (day_now == day_spe && year_now == year && month_now == month) {
                break;
            }
        }
        wheelview2.setAdapter(new ArrayWheelAdapter(day));
        wheelview2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                initSelect(null);
                startDaytx = Integer.valueOf(day.get(index));
                setDateEd();
            }
        });

        // If today's day number is larger than this month's length, nothing matches and startDaytx
        // keeps its previous value, capped to the number of days in the list.
        startDaytx = Math.min(startDaytx, day.size());
        wheelview2.setCurrentItem(startDaytx - 1);
        // When today's day number is in the list, it overrides the capped value. So a rebuild
        // lands on today's day number whenever the month is long enough to hold it, for example
        // the 30th in any 31-day month.
        for (int i = 0; i < day.size(); i++) {
            if (Integer.valueOf(day.get(i)) == day_now) {
                wheelview2.setCurrentItem(i);
                startDaytx = Integer.valueOf(day.get(i));
            }
        }
        // Every rebuild also rewrites startDate or endDate.
        setDateEd();
    }

    /**
     * 得到指定月的天数
     */
    public static int getMonthLastDay(int year, int month) {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        // The month argument is 1-based; Calendar months are 0-based.
        a.set(Calendar.MONTH, month - 1);
        // Day 1 is set before any field is computed, so a current day such as the 31st cannot
        // spill into the next month. Rolling the date back by one then wraps to the last day of
        // the same month without changing the month; for example, month 2 of a leap year gives 29.
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * The year and month handed to the callback; only the month-mode submit assigns them.
     */
    int year = 0;
    int month = 0;

    /**
     * Stays empty until the end field is tapped, a quick button is used or custom mode is entered,
     * so an earlier custom submit shows the toast.
     */
    String endDate = "";

    /**
     * Formats the calendar's time as yyyy-MM-dd using SimpleDateFormat's default locale and time
     * zone.
     */
    private String limitDate(Calendar cal) {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        String enddate = sd.format(cal.getTime());
        return enddate;
    }

    /**
     * Receives the mode, the start and end strings, and the year and month; it is called just
     * before the dialog dismisses itself.
     */
    public interface SumbitClick {
        void simbit(int select_type, String start_date, String end_date, int year, int month);
    }

}
