/*
 * Builds a title bar in code. The constructor reads XML attributes into fields that start with
 * defaults, then initView creates the child views from those fields. The children are a back arrow
 * and a hidden left label that both finish the hosting Activity, a centred title, a bottom
 * divider, and a right-hand image and text. The public setters change those child views
 * afterwards, so they depend on what initView built.
 */
package com.solrofen.wenlingsmk.wedght;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;

public class NavigationBar extends RelativeLayout {
    private TextView leftTextView,titleTextView;
    private TextView rightTextView;
    private ImageView rightImageView, backImageView;

    private String titleText = "";
    private String rightText= "";
    /**
     * These initializers run right after the super constructor returns and before the attribute
     * loop, so they are the defaults that any XML attribute overrides.
     */
    private int rightTextColor = getResources().getColor(R.color.text_color3);
    private int titleColor = getResources().getColor(R.color.text_color3);
    /**
     * 18sp is converted to pixels here, and initView converts it back with pxToDp for
     * TextView.setTextSize, which takes sp. With density and scaled density both 2, 18sp becomes
     * 36px and then 18 again.
     */
    private int titleTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
    private int rightTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    private int backgroundColor = Color.WHITE;
    private boolean backArrowVisiable = true;
    private Drawable backImage = getResources().getDrawable(R.drawable.fhback_2x);
    private Drawable rightImage,titleImage;
    private View lineView;
    private boolean lineVisiable = true;
    private Context context;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // getIndex returns only the attributes that are actually set, so any field without one
        // keeps its initializer. Each case number is an index into R.styleable.NavigationBar.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NavigationBar, defStyleAttr, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    backArrowVisiable = a.getBoolean(attr, true);
                    break;
                case 1:
                    backImage = a.getDrawable(attr);
                    break;
                case 2:
                    backgroundColor = a.getColor(attr, Color.WHITE);
                    break;
                case 3:
                    titleImage = a.getDrawable(attr);
                    break;
                case 6:
                    rightImage = a.getDrawable(attr);
                    break;
                case 10:
                    titleText = a.getString(attr);
                    break;
                case 11:
                    titleColor = a.getColor(attr, getResources().getColor(R.color.text_color3));
                    break;
                case 12:
                    titleTextSize = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics()));
                    break;
                case 7:
                    rightText = a.getString(attr);
                    break;
                case 8:
                    rightTextColor = a.getColor(attr, getResources().getColor(R.color.text_color3));
                    break;
                case 9:
                    rightTextSize = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
                    break;
                case 5:
                    lineVisiable = a.getBoolean(attr, true);
                    break;
            }
        }
        a.recycle();      //注意回收

        initView(context);
    }

    private void initView(final Context context) {
        // The back arrow is built only when a drawable exists and backArrowVisiable is true.
        // Otherwise backImageView stays null, and setBackImg, setBackClickListener and
        // setBackVisiable require it to exist.
        if (backImage != null && backArrowVisiable) {
            // The arrow is 40dp wide and as tall as the bar; at density 2.75 that is 110px.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dpToPxInt(context, 40), RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_LEFT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            backImageView = new ImageView(context);
            backImageView.setImageDrawable(backImage);
            backImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // A click casts the constructor's context to Activity and finishes it, so the bar must
            // be built with an Activity context.
            backImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                }
            });
            addView(backImageView, lp);
        }
        titleTextView = new TextView(context);

        // The title stays on one line, is cut with an ellipsis past about 10 ems, and is centred
        // in the bar.
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setMaxEms(10);
        titleTextView.setText(titleText);
        titleTextView.setTextColor(titleColor);
        titleTextView.setTextSize(pxToDp(context, titleTextSize));
        titleTextView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(titleTextView, lp);

        // 显示底部线View
        lineView = new View(context);
        lineView.setBackgroundColor(getResources().getColor(R.color.gary_line));
        // The divider is 1dp tall across the full width and pinned to the bottom; its visibility
        // follows lineVisiable further down.
        RelativeLayout.LayoutParams lpLineView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPxInt(context, 1));
        lpLineView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(lineView, lpLineView);

        // 显示右图View
        rightImageView = new ImageView(context);
        rightImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The image is a 25dp square at the right edge, centred vertically; its right margin of 45
        // is in raw pixels, so that gap does not scale with density.
        RelativeLayout.LayoutParams lpimg = new RelativeLayout.LayoutParams(dpToPxInt(context, 25), dpToPxInt(context, 25));
        lpimg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpimg.setMargins(0, 0, 45, 0);
        lpimg.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(rightImageView, lpimg);
        if (rightImage != null) {
            rightImageView.setImageDrawable(rightImage);
        }


            rightTextView = new TextView(context);
        // The text is set only when non-empty, but the view is always added, so setRightText and
        // setRightTextClickListener work later either way.
        if (!rightText.isEmpty()) {
            rightTextView.setText(rightText);
        }
        rightTextView.setTextSize(pxToDp(context, rightTextSize));
            rightTextView.setTextColor(rightTextColor);

            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The right margin of 30 is also in raw pixels; the text and the image both align to the
        // parent's right edge.
        rlp.setMargins(0, 0, 30, 0);
            rlp.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(rightTextView, rlp);
        // A titleImage attribute becomes the whole bar's background; only without it is
        // backgroundColor used, which is white by default.
        if(titleImage != null){
            setBackground(titleImage);
        }else {
            setBackgroundColor(backgroundColor);
        }
        if(lineVisiable){
            lineView.setVisibility(View.VISIBLE);
        }else {
            lineView.setVisibility(View.GONE);
        }
        // 左侧文字
        leftTextView= new TextView(context);
        // The label is 16sp and hidden until setLeftTextViewVisable; its left margin of 100 is in
        // raw pixels.
        leftTextView.setTextSize(16);
        leftTextView.setTextColor(getResources().getColor(R.color.text_color3));
        leftTextView.setText("关闭");
        leftTextView.setVisibility(GONE);
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        llp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        llp.setMargins(100, 0, 0, 0);
        llp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(leftTextView, llp);
        leftTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
    }

    public void setLeftTextViewVisable(){
        leftTextView.setVisibility(VISIBLE);
    }

    public void setBackImg(boolean isSale){
        if(isSale){
            backImage = getResources().getDrawable(R.drawable.fhback_2x);
        }else {
            backImage = getResources().getDrawable(R.drawable.fhback_2x);
        }
        backImageView.setImageDrawable(backImage);
    }

    /**
     * 设置底部线条显示
     * @param visable
     */
    public void setLineVisable(boolean visable){
        lineVisiable = visable;
        if(visable){
            lineView.setVisibility(VISIBLE);
        }else {
            lineView.setVisibility(GONE);
        }
    }

    public void setRightImageView(int id){
        rightImageView.setImageResource(id);
    }
    /**
     * 设置rightImageView可见
     *
     * @param isVisable
     */
    public void setRightImageViewVisable(boolean isVisable) {
        rightImageView.setVisibility(isVisable ? View.VISIBLE : View.GONE);
    }

    /**
     * 右图按钮点击event
     *
     * @param imgClickListener
     */
    public void setRightImgClickListener(OnClickListener imgClickListener) {
        rightImageView.setOnClickListener(imgClickListener);
    }
    public void setRightTextClickListener(OnClickListener textClickListener) {
        rightTextView.setOnClickListener(textClickListener);
    }

    public void setRightText(String rightText) {
        rightTextView.setText(rightText);
    }

    /**
     * 返回按钮点击事件
     *
     * @param backClickListener
     */
    public void setBackClickListener(OnClickListener backClickListener) {
        // This replaces the default listener that finishes the Activity.
        backImageView.setOnClickListener(backClickListener);
    }

    /**
     * It takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setBackVisiable(int is){
        backImageView.setVisibility(is);
    }

    /**
     * 设置标题text
     *
     * @param title
     */
    public void setTitleText(String title) {
        titleTextView.setText(title);
    }

    /**
     * 设置标题 文字 背景色 样式
     *
     * @param title
     * @param titleColor
     * @param bgcolor
     */
    public void setTitleTextStyle(String title, String titleColor, String bgcolor) {
        // A null or empty argument leaves that property unchanged. Colours go through
        // Color.parseColor, which accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on text it cannot parse.
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }
        if (!TextUtils.isEmpty(titleColor)) {
            titleTextView.setTextColor(Color.parseColor(titleColor));
        }
        if (!TextUtils.isEmpty(bgcolor)) {
            setBackgroundColor(Color.parseColor(bgcolor));
        }
    }

    /**
     * 设置标题字体大小
     * @param titleTextSize
     */
    public void setTitleTextSize(float titleTextSize){
        // The size is read as sp, and the pixel-based titleTextSize field is not updated.
        titleTextView.setTextSize(titleTextSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    public int dpToPxInt(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values: 25dp at density 2.75 is 68.75,
        // plus 0.5 gives 69.
        return (int) (dpToPx(context, dp) + 0.5f);
    }

    public float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * This reverses dpToPx and turns the pixel text sizes back into the numbers setTextSize
     * expects.
     */
    public float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
