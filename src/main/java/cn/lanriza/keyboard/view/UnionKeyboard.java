/*
 * Shows an on-screen keyboard as a bottom-anchored dialog that types into a bound EditText or
 * UnionEditable, keeping each typed character as a pair of entries in two parallel lists instead
 * of a plain string. The constructor resolves view ids by name and then calls one layout builder
 * chosen by keyboardType; each builder inflates a number layout and, unless singleLayout is set,
 * alphabet and often symbol layouts, routing every key to onClick. Key presses go through
 * inputCharacter or backspace, which update the lists, redraw the masked or plain text in the
 * bound view and notify the listener. show and dismiss manage the showing flag, key shuffling,
 * scrolling the host content so the field stays visible, and a one-thread scheduler that redraws
 * the field shortly after each key.
 */
package cn.lanriza.keyboard.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanriza.bean.License;
import cn.lanriza.keyboard.constant.PasswordStrength;
import cn.lanriza.keyboard.interfaces.UnionEditable;
import cn.lanriza.keyboard.util.DebugLog;
import cn.lanriza.keyboard.util.PasswordChecker;
import cn.lanriza.utils.Base64;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class UnionKeyboard extends Dialog implements View.OnClickListener, View.OnLongClickListener {

    /**
     * When true only numberLayout is built and alphabetLayout and symbolLayout stay null;
     * findViewsById, setKeyboardHeight and setKeyboardLayout branch on this to avoid touching
     * them.
     */
    private boolean singleLayout = true;
    /**
     * Tracks which case the alphabet keys show; toggleShift flips it and rewrites every alphabet
     * button's label, and onKeyInput types whatever the label currently says.
     */
    private boolean shiftOn = false;
    /**
     * Chooses the layout builder in the constructor and some drawables in toggleShift and
     * updateFunctionButtonBackground; only 0, 1 and 3 through 10 have a builder.
     */
    private int keyboardType;
    /**
     * Pattern text used by matchesRegex; setRegex ignores null, so once set it can only be
     * replaced, not cleared.
     */
    private String regex;

    /**
     * Read on every show: when true the digit labels are reshuffled each time the keyboard opens.
     */
    private boolean randomNumberRank = true;
    /**
     * Alphabet labels are shuffled in show only when this is true and singleLayout is false.
     */
    private boolean randomAlphabetRank = false;

    private Activity activity;

    /**
     * Set by bindEditView for non-EditText views; every render path checks editText first and
     * falls back to this.
     */
    private UnionEditable editable;

    /**
     * Takes precedence over editable in all render paths; also the only bound view that the
     * scheduled redraw and outside-touch check act on.
     */
    private EditText editText;

    /**
     * Upper bound checked by inputCharacter against the display text length, which equals the
     * stored character count whether or not masking is on.
     */
    private int maxLength = 6;

    /**
     * Filled by setupNumberButtons with the digit buttons in id order 0 to 9; show shuffles their
     * labels in place.
     */
    private List<Button> numberButtonList = new ArrayList<>();

    /**
     * Filled in the order of letters; toggleShift and the shuffle in show rewrite the labels of
     * these buttons.
     */
    private List<Button> alphabetButtonList = new ArrayList<>();

    private int dismissId;
    private ViewGroup numberLayout;
    private ViewGroup alphabetLayout;
    private ViewGroup symbolLayout;

    private int titleLayoutId;
    private int contentLayoutId;

    /**
     * Suffixes of the alphabet button ids in keyboard row order; setupAlphabetButtons and
     * setAlphabetBtnColor look up "union_keyboard_btn_" plus each entry.
     */
    private String[] letters = new String[]{"q", "w", "e", "r", "t", "y", "u", "i", "o", "p",
            "a", "s", "d", "f", "g", "h", "j", "k", "l",
            "z", "x", "c", "v", "b", "n", "m"};

    private int spaceBtnId;
    private int alphabetBtnId;
    private int shiftBtnId;
    private int numberBtnId;
    private int symbolBtnId;
    private int confirmBtnId;
    private int backspaceId;

    private int titleTextId;
    private int titleLogoId;

    /**
     * For keyboardType 5 only, ids of three title views that switch to the number, alphabet and
     * symbol layouts in onClick; for other types the entries stay 0.
     */
    private int[] titleIds = new int[3];

    private boolean vibrateEnabled;

    /**
     * Encoded license text handed to License.Builder on every applyLicense call; initLicense
     * replaces it.
     */
    private String encodedLicenseValue = "5oiQ6YO95oC75bel5Fgv0MDH2hps9jlj8sTk4uop39qN6h8U2ANa0ILg63rCVmY4NoN4FUe5CuEiZrptWCP4NZJ3CTF5BuC8LQPBcPHsC1O3RGCAgv0lTJA9Rp3sqKCoVT6nPne6OxI5xZqqCcECCEF4SFzovsD0IdFWUVOnT1pdEQevgcDhpTeQF3a9pIHbBYjBZ5KCCBJiKJB8FDF2Jhg8EtrzCQsJR8jTLwPHCiwsR4qMYLFUUppHuXzAro2ghNLzmIn1X0QFCgoeIZ3jOdX5TuepQVJMZqmXFCbkUsSNKELYsEYCPLrVTAeTtFbyBvFhX6woRMSfjbMiXhJGGKIJCBmnLYn5";
    /**
     * Result of the latest applyLicense; checkLicense treats null as not licensed.
     */
    private License license;

    /**
     * Random keys, one per typed character, drawn by recordInput; must stay the same length as
     * cipherChars because getPlaintext pairs the two lists index by index.
     */
    private List<Character> keyChars = new ArrayList<>();
    /**
     * Each typed character combined with the key at the same index via KeyboardUtils2.xorChar;
     * backspace and clearInput always remove from both lists together.
     */
    private List<Character> cipherChars = new ArrayList<>();

    private UnionKeyboardListener listener;

    /**
     * Defaults to true; the six-argument constructor overwrites it only after all layouts have
     * been built.
     */
    protected boolean extraFlag = true;
    /**
     * Which layout show brings up: 0 for alphabet (kept as the current view when there is no
     * alphabetLayout), 1 for number; other values keep the current content view.
     */
    private int currentPage = 0;

    /**
     * Guards show against running twice and is what the touch listeners check before calling show;
     * dismiss resets it.
     */
    private boolean showing;

    /**
     * When true getDisplayText returns one asterisk per character; setInputHide changes it and
     * redraws.
     */
    private boolean maskInput = true;
    /**
     * All color fields use 0 to mean unset. The constructor builds the keys before any setter can
     * run, so at build time these are still 0, which is why the setXxxBtnColor methods also apply
     * their colors straight to the buttons.
     */
    private int numberTextColor = 0;
    private int numberTextPressedColor = 0;
    private int numberBgColor = 0;
    private int numberBgPressedColor = 0;
    private int numberSpareTextColor = 0;
    private int numberSpareTextPressedColor = 0;
    private int numberSpareBgColor = 0;
    private int numberSpareBgPressedColor = 0;
    private int alphabetTextColor = 0;
    private int alphabetTextPressedColor = 0;
    private int alphabetBgColor = 0;
    private int alphabetBgPressedColor = 0;
    private int alphabetSpareTextColor = 0;
    private int alphabetSpareTextPressedColor = 0;
    private int alphabetSpareBgColor = 0;
    private int alphabetSpareBgPressedColor = 0;
    private int symbolTextColor = 0;
    private int symbolTextPressedColor = 0;
    private int symbolBgColor = 0;
    private int symbolBgPressedColor = 0;
    private int symbolSpareTextColor = 0;
    private int symbolSpareTextPressedColor = 0;
    private int symbolSpareBgColor = 0;
    private int symbolSpareBgPressedColor = 0;
    /**
     * Vertical scroll applied to the activity content by the layout listener in show; show only
     * installs that listener while this is 0, and dismiss scrolls back and resets it.
     */
    private int scrollOffset = 0;
    /**
     * Last drawable id applied to the confirm button; lets updateFunctionButtonBackground skip
     * work when the empty or non-empty state has not changed.
     */
    private int functionBgRes = 0;

    /**
     * Delay in milliseconds before clearRunnable triggers a redraw after a key press.
     */
    private int clearDelayMs = 2000;
    /**
     * Single worker for clearRunnable; dismiss shuts it down and inputCharacter creates a fresh
     * one on the next key after that.
     */
    private ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * constructs the dialog; it redraws the bound view from getDisplayText and, for an EditText,
     * moves the cursor to the end.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (editText != null) {
                editText.setText(getDisplayText());
                editText.setSelection(getDisplayText().length());
            } else {
                editable.setText(getDisplayText());
            }
        }
    };

    /**
     * Runs on the scheduler thread, which must not touch views, so it only posts an empty Message
     * for handler to redraw on its own thread; nothing is posted unless an EditText is bound.
     */
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            if (editText != null) {
                handler.sendMessage(new Message());
            }
        }
    };


    /**
     * 构造函数
     *
     * @param activity     Activity对象
     * @param singleLayout 是否只使用数字键盘
     * @param maxLength    输入框支持的最大长度
     */
    public UnionKeyboard(Activity activity, int keyboardType, boolean singleLayout, int maxLength, UnionKeyboardListener listener) {
        // The dialog theme is resolved by resource name through ResourceLookup rather than through
        // a compile-time resource reference.
        super(activity, ResourceLookup.getStyleId(activity, "union_keyboard_transparent_dialog"));
        this.activity = activity;
        this.keyboardType = keyboardType;
        this.singleLayout = singleLayout;
        this.maxLength = maxLength;
        this.listener = listener;
        this.showing = false;
        // Must run before any builder, because bindClickListeners compares views against
        // backspaceId, dismissId and titleIds.
        loadResourceIds();
        // Each branch assigns numberLayout, and for multi-layout mode the other layouts, and sets
        // the first content view.
        if (keyboardType == 0) {
            buildStandardLayouts();
        } else if (keyboardType == 1) {
            buildTypeOneLayouts();
        } else if (keyboardType == 3) {
            buildTypeThreeLayouts();
        } else if (keyboardType == 4) {
            buildTypeFourLayouts();
        } else if (keyboardType == 5) {
            buildTypeFiveLayouts();
        } else if (keyboardType == 6) {
            buildTypeSixLayouts();
        } else if (keyboardType == 7) {
            buildTypeSevenLayouts();
        } else if (keyboardType == 8) {
            buildTypeEightLayouts();
        } else if (keyboardType == 9) {
            buildTypeNineLayouts();
        } else if (keyboardType == 10) {
            buildTypeTenLayouts();
        }
    }

    public UnionKeyboard(Activity activity, int keyboardType, boolean singleLayout, int maxLength, UnionKeyboardListener listener, boolean extraFlag) {
        // Delegating first means extraFlag is still true while the layouts are built.
        this(activity, keyboardType, singleLayout, maxLength, listener);
        this.extraFlag = extraFlag;
    }

    private ViewGroup inflateLayout(Activity activity, String layoutName) {
        // Inflated without a parent, so the root's own layout_ attributes are not applied; the
        // window size is set in onCreate and show instead.
        int layoutId = ResourceLookup.getLayoutId(activity, layoutName);
        return (ViewGroup) getLayoutInflater().inflate(layoutId, null);
    }

    /**
     * Collects the view with viewId from each built layout in number, alphabet, symbol order so
     * one control can be updated in every layout. Layouts without the id are skipped and an empty
     * list means none has it; for example a title text present in three layouts yields three
     * entries.
     */
    private List<View> findViewsById(int viewId) {
        List<View> viewList = new ArrayList<>();
        View view = null;
        if (singleLayout) {
            view = numberLayout.findViewById(viewId);
            // Returns early so the shared add at the end never appends null.
            if (view == null) {
                return viewList;
            }
        } else {
            if (symbolLayout == null) {
                view = numberLayout.findViewById(viewId);
                if (view != null) {
                    viewList.add(view);
                }
                view = alphabetLayout.findViewById(viewId);
                if (view == null) {
                    return viewList;
                }
            } else {
                view = numberLayout.findViewById(viewId);
                if (view != null) {
                    viewList.add(view);
                }
                view = alphabetLayout.findViewById(viewId);
                if (view != null) {
                    viewList.add(view);
                }
                view = symbolLayout.findViewById(viewId);
                if (view == null) {
                    return viewList;
                }
            }
        }

        // Adds the view from the last layout searched, which each branch above has already checked
        // is non-null.
        viewList.add(view);
        return viewList;
    }

    /**
     * When no layout has a title logo, the bitmap goes to any space key that is an ImageButton;
     * otherwise every logo view is cast to ImageView.
     */
    private void setLogoBitmap(Bitmap bitmap) {
        List<View> views = findViewsById(titleLogoId);
        if (views.size() == 0) {
            views = findViewsById(spaceBtnId);
            for (View child : views) {
                if (child instanceof ImageButton) {
                    ((ImageButton) child).setImageBitmap(bitmap);
                }
            }
            return;
        }
        for (View view : views) {
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }

    /**
     * Rewrites the label of each alphabet button, so later presses type the new case through
     * onKeyInput; shiftOn is flipped only after the labels and drawables are updated.
     */
    private void toggleShift(View shiftButton) {
        if (shiftOn) {
            for (Button button : alphabetButtonList) {
                CharSequence newChars = button.getText().toString().toLowerCase();
                button.setText(newChars);
            }
            // Only image-button shift keys get the icon; the type 3 branches below cast without
            // this check, so their shift key must be an ImageButton.
            if (shiftButton instanceof ImageButton) {
                ((ImageButton) shiftButton).setImageResource(ResourceLookup.getDrawableId(activity, "union_keyboard_shift_btn_white_drawable"));
            }
            if (keyboardType == 0 || keyboardType == 1) {
                shiftButton.setBackgroundResource(ResourceLookup.getDrawableId(activity, "union_keyboard_function_btn_drawable"));
            } else if (keyboardType == 3) {
                ((ImageButton) shiftButton).setImageResource(ResourceLookup.getDrawableId(activity, "union_keyboard_shift_btn_drawable_03"));
            } else if (keyboardType == 4) {
                shiftButton.setBackgroundResource(ResourceLookup.getDrawableId(activity, "union_keyboard_function_btn_drawable"));
            }
            shiftOn = false;
        } else {
            for (Button button : alphabetButtonList) {
                CharSequence newChars = button.getText().toString().toUpperCase();
                button.setText(newChars);
            }
            if (shiftButton instanceof ImageButton) {
                ((ImageButton) shiftButton).setImageResource(ResourceLookup.getDrawableId(activity, "union_keyboard_shift_btn_white_drawable"));
            }
            if (keyboardType == 0 || keyboardType == 1) {
                shiftButton.setBackgroundResource(ResourceLookup.getDrawableId(activity, "union_keyboard_function_btn_drawable"));
            } else if (keyboardType == 3) {
                ((ImageButton) shiftButton).setImageResource(ResourceLookup.getDrawableId(activity, "union_keyboard_shift_btn_drawable_03"));
            } else if (keyboardType == 4) {
                shiftButton.setBackgroundResource(ResourceLookup.getDrawableId(activity, "union_keyboard_function_btn_drawable"));
            }
            shiftOn = true;
        }
    }

    /**
     * Walks every descendant from KeyboardUtils2.getAllChildViews. Button is tested first because
     * it extends TextView; every Button and ImageButton goes to onClick, and only the backspace
     * key also gets the long-press handler.
     */
    private void bindClickListeners(ViewGroup layout) {
        List<View> allViews = KeyboardUtils2.getAllChildViews(layout);
        for (View eachView : allViews) {
            if (eachView instanceof Button || eachView instanceof ImageButton) {
                eachView.setOnClickListener(this);
                if (eachView.getId() == backspaceId) {
                    eachView.setOnLongClickListener(this);
                }
            } else if (eachView instanceof TextView) {
                if (eachView.getId() == dismissId) {
                    eachView.setOnClickListener(this);
                }
                if (keyboardType == 5 && (eachView.getId() == titleIds[0] || eachView.getId() == titleIds[1] || eachView.getId() == titleIds[2])) {
                    eachView.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * Sets pixel heights of the title and content areas; both views must exist in the layout and
     * have LinearLayout.LayoutParams, or the cast or lookup fails.
     */
    private void setTitleAndContentHeight(ViewGroup layout, int lowerHeight, int highHeight) {
        View titleView = layout.findViewById(titleLayoutId);
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        titleParams.height = lowerHeight;
        titleView.setLayoutParams(titleParams);
        View contentView = layout.findViewById(contentLayoutId);
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        contentParams.height = highHeight;
        contentView.setLayoutParams(contentParams);
    }

    /**
     * 0 means "not configured", so fully transparent black cannot be requested. An unset normal
     * color falls back to the button's current text color, and an unset pressed color to the
     * button's own pressed text color. With no color at all, the button is left unchanged.
     */
    private void setButtonTextColor(Button btn, int normalColor, int pressedColor) {
        if (btn == null) {
            return;
        }
        int normalOld = 0;
        int pressedOld = 0;
        // A non-zero current color is taken as the normal color and its pressed variant read from
        // the same list; otherwise both are read from the ColorStateList with 0 as fallback.
        if (btn.getCurrentTextColor() != 0) {
            normalOld = btn.getCurrentTextColor();
            pressedOld = btn.getTextColors().getColorForState(new int[]{android.R.attr.state_pressed}, normalOld);
        } else {
            if (btn.getTextColors() != null) {
                normalOld = btn.getTextColors().getColorForState(new int[]{}, 0);
                pressedOld = btn.getTextColors().getColorForState(new int[]{android.R.attr.state_pressed}, 0);
            }
        }
        // For example normal 0 and pressed 0xFFFF0000 on a button showing 0xFF000000 give black
        // text that turns red while pressed.
        normalColor = normalColor == 0 ? normalOld : normalColor;
        pressedColor = pressedColor == 0 ? pressedOld : pressedColor;
        if (normalColor == 0) {
            return;
        }
        int defaultColor = normalColor;
        // ColorStateList returns the first entry whose state set matches, so the pressed entry
        // must come before the empty catch-all.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed}, // pressed state
                new int[]{}
        };
        int[] colors = new int[]{
                pressedColor, // pressed colors
                defaultColor // default colors
        };
        ColorStateList colorList = new ColorStateList(states, colors);
        btn.setTextColor(colorList);
        btn.invalidate();
    }

    /**
     * Defaults to no rounding.
     */
    private void setButtonBackground(Button btn, int normalColor, int pressedColor, int strokeWidth) {
        setButtonBackground(btn, normalColor, pressedColor, strokeWidth, 0);
    }

    /**
     * Either color 0 skips with a warning, so the build-time calls made before any setter runs
     * leave the layout's own backgrounds in place.
     */
    private void setButtonBackground(Button btn, int normalColor, int pressedColor, int strokeWidth, int cornerRadius) {
        if (btn == null) {
            return;
        }
        if (normalColor == 0 || pressedColor == 0) {
            DebugLog.warn("Warning: please config backgroundColor and pressed-backgroundColor.");
            return;
        }
        GradientDrawable pressedStateDrawable = new GradientDrawable();
        pressedStateDrawable.setColor(pressedColor);// 填充色
        // The stroke color is integer arithmetic on the whole packed ARGB value, not per channel;
        // for example 0x00000040 gives 0x00000030.
        pressedStateDrawable.setStroke(strokeWidth, pressedColor * 3 / 4);
        pressedStateDrawable.setCornerRadius(cornerRadius);// 圆角半径
        GradientDrawable normalStateDrawable = new GradientDrawable();
        normalStateDrawable.setColor(normalColor);
        normalStateDrawable.setStroke(strokeWidth, normalColor * 3 / 4);
        normalStateDrawable.setCornerRadius(cornerRadius);
        // 状态列表
        StateListDrawable listDrawable = new StateListDrawable();
        // 按下状态
        listDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedStateDrawable);
        // 默认状态
        listDrawable.addState(new int[]{}, normalStateDrawable);
        // 为按钮设置状态列表背景
        btn.setBackground(listDrawable);
        btn.invalidate();
    }

    /**
     * Returns false when no EditText is bound. It compares the event position with the EditText's
     * window bounds shifted up by 5/8 of the screen height, and reports outside unless x and y
     * both fall strictly within that shifted box.
     */
    private boolean isTouchOutsideEditText(MotionEvent event) {
        if (editText == null || !(editText instanceof EditText)) {
            return false;
        }
        int[] location = new int[]{0, 0};
        editText.getLocationInWindow(location);
        int textLeft = location[0];
        int textTop = location[1];
        int textBottom = textTop + editText.getHeight();
        int textRight = textLeft + editText.getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example a 1600 px screen gives 1000, so an EditText spanning y 300 to 400 counts as
        // touched for event y between -700 and -600.
        int keyboardHeight = dm.heightPixels * 5 / 8;
        return !(event.getX() > textLeft && event.getX() < textRight
                && event.getY() > textTop - keyboardHeight && event.getY() < textBottom - keyboardHeight);
    }

    /**
     * Every id is resolved by name so the same code works with any layout variant; onClick and
     * bindClickListeners compare view ids against these fields.
     */
    private void loadResourceIds() {
        titleTextId = ResourceLookup.getViewId(activity, "union_keyboard_title_text");
        titleLogoId = ResourceLookup.getViewId(activity, "union_keyboard_title_logo");
        dismissId = ResourceLookup.getViewId(activity, "union_keyboard_title_text_dismiss");
        spaceBtnId = ResourceLookup.getViewId(activity, "union_keyboard_btn_space");
        alphabetBtnId = ResourceLookup.getViewId(activity, "union_keyboard_btn_alphabet");
        shiftBtnId = ResourceLookup.getViewId(activity, "union_keyboard_btn_shift");
        numberBtnId = ResourceLookup.getViewId(activity, "union_keyboard_btn_number");
        symbolBtnId = ResourceLookup.getViewId(activity, "union_keyboard_btn_symbol");
        confirmBtnId = ResourceLookup.getViewId(activity, "union_keyboard_btn_confirm");
        backspaceId = ResourceLookup.getViewId(activity, "union_keyboard_btn_backspace");
        titleLayoutId = ResourceLookup.getViewId(activity, "union_keyboard_title");
        contentLayoutId = ResourceLookup.getViewId(activity, "union_keyboard_content");
        // The title tab ids are only needed for type 5, so other types leave titleIds at 0.
        if (keyboardType == 5) {
            titleIds[0] = ResourceLookup.getViewId(activity, "union_keyboard_title_num");
            titleIds[1] = ResourceLookup.getViewId(activity, "union_keyboard_title_alp");
            titleIds[2] = ResourceLookup.getViewId(activity, "union_keyboard_title_sym");
        }
    }

    /**
     * Types the button's current label, so shuffled and shifted labels are honored; the view must
     * be a Button, and only the label's first character is recorded.
     */
    private void onKeyInput(View view) {
        Button button = (Button) view;
        String keyValue = button.getText().toString();
        inputCharacter(keyValue);
    }

    /**
     * Default stroke width of 1 px and no corner rounding.
     */
    private void setButtonBackground(Button btn, int normalColor, int pressedColor) {
        setButtonBackground(btn, normalColor, pressedColor, 1);
    }

    /**
     * In single-layout mode the alphabet switch key is blanked because no alphabet layout exists;
     * these calls come after setupNumberButtons so they replace the listener it bound. This
     * builder is the only one that shows the number layout first in both modes.
     */
    private void buildStandardLayouts() {
        if (singleLayout) {
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout");
            setupNumberButtons();
            ((Button) numberLayout.findViewById(alphabetBtnId)).setText("");
            ((Button) numberLayout.findViewById(alphabetBtnId)).setClickable(false);
            ((Button) numberLayout.findViewById(alphabetBtnId)).setOnClickListener(null);
        } else {
            alphabetLayout = inflateLayout(activity, "union_keyboard_alphabet_layout");
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout");
            symbolLayout = inflateLayout(activity, "union_keyboard_symbol_layout");
            setupAlphabetButtons();
            setupNumberButtons();
            setupSymbolButtons();
        }
        setContentView(numberLayout);
    }

    /**
     * Updates every title text view across the built layouts; each must be a TextView.
     */
    private void setTitleText(String text) {
        List<View> views = findViewsById(titleTextId);
        for (View view : views) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * Multi-layout mode starts on the alphabet layout; single-layout mode uses the _02 number
     * variant.
     */
    private void buildTypeOneLayouts() {
        ViewGroup layoutToShow;
        if (singleLayout) {
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_02");
            setupNumberButtons();
            layoutToShow = numberLayout;
        } else {
            alphabetLayout = inflateLayout(activity, "union_keyboard_alphabet_layout_01");
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_01");
            symbolLayout = inflateLayout(activity, "union_keyboard_symbol_layout_01");
            setupAlphabetButtons();
            setupNumberButtons();
            setupSymbolButtons();
            layoutToShow = alphabetLayout;
        }
        setContentView(layoutToShow);
    }

    /**
     * Draws a fresh key for every character and appends it at the same index as the combined
     * value, which is what lets getPlaintext pair them back; input must be non-empty because only
     * its first character is kept.
     */
    private void recordInput(String input) {
        Character key = KeyboardUtils2.randomHexChars(1).get(0);
        keyChars.add(key);
        cipherChars.add(KeyboardUtils2.xorChar(Character.valueOf(input.charAt(0)), key));
    }

    /**
     * No symbol layout is built here, so showSymbolLayout does nothing for this type; the _030
     * number layout is shared with types 6 to 9.
     */
    private void buildTypeThreeLayouts() {
        ViewGroup layoutToShow;
        if (singleLayout) {
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_03");
            setupNumberButtons();
            layoutToShow = numberLayout;
        } else {
            alphabetLayout = inflateLayout(activity, "union_keyboard_alphabet_layout_03");
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_030");
            setupAlphabetButtons();
            setupNumberButtons();
            layoutToShow = alphabetLayout;
        }
        setContentView(layoutToShow);
    }

    /**
     * Builds all three layouts, using dedicated _04 and _040 variants.
     */
    private void buildTypeFourLayouts() {
        ViewGroup layoutToShow;
        if (singleLayout) {
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_04");
            setupNumberButtons();
            layoutToShow = numberLayout;
        } else {
            alphabetLayout = inflateLayout(activity, "union_keyboard_alphabet_layout_04");
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_040");
            symbolLayout = inflateLayout(activity, "union_keyboard_symbol_layout_04");
            setupAlphabetButtons();
            setupNumberButtons();
            setupSymbolButtons();
            layoutToShow = alphabetLayout;
        }
        setContentView(layoutToShow);
    }

    /**
     * The same _05 number layout name is used in both modes; multi-layout mode adds alphabet and
     * symbol layouts and starts on alphabet.
     */
    private void buildTypeFiveLayouts() {
        ViewGroup layoutToShow;
        if (singleLayout) {
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_05");
            setupNumberButtons();
            layoutToShow = numberLayout;
        } else {
            alphabetLayout = inflateLayout(activity, "union_keyboard_alphabet_layout_05");
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_05");
            symbolLayout = inflateLayout(activity, "union_keyboard_symbol_layout_05");
            setupAlphabetButtons();
            setupNumberButtons();
            setupSymbolButtons();
            layoutToShow = alphabetLayout;
        }
        setContentView(layoutToShow);
    }

    /**
     * Like type 3: alphabet plus the shared _030 number layout, no symbol layout.
     */
    private void buildTypeSixLayouts() {
        ViewGroup layoutToShow;
        if (singleLayout) {
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_06");
            setupNumberButtons();
            layoutToShow = numberLayout;
        } else {
            alphabetLayout = inflateLayout(activity, "union_keyboard_alphabet_layout_06");
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_030");
            setupAlphabetButtons();
            setupNumberButtons();
            layoutToShow = alphabetLayout;
        }
        setContentView(layoutToShow);
    }

    /**
     * Like type 3 with the _07 alphabet layout.
     */
    private void buildTypeSevenLayouts() {
        ViewGroup layoutToShow;
        if (singleLayout) {
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_07");
            setupNumberButtons();
            layoutToShow = numberLayout;
        } else {
            alphabetLayout = inflateLayout(activity, "union_keyboard_alphabet_layout_07");
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_030");
            setupAlphabetButtons();
            setupNumberButtons();
            layoutToShow = alphabetLayout;
        }
        setContentView(layoutToShow);
    }

    /**
     * Like type 3 with the _08 alphabet layout.
     */
    private void buildTypeEightLayouts() {
        ViewGroup layoutToShow;
        if (singleLayout) {
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_08");
            setupNumberButtons();
            layoutToShow = numberLayout;
        } else {
            alphabetLayout = inflateLayout(activity, "union_keyboard_alphabet_layout_08");
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_030");
            setupAlphabetButtons();
            setupNumberButtons();
            layoutToShow = alphabetLayout;
        }
        setContentView(layoutToShow);
    }

    /**
     * Like type 3 with the _09 alphabet layout.
     */
    private void buildTypeNineLayouts() {
        ViewGroup layoutToShow;
        if (singleLayout) {
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_09");
            setupNumberButtons();
            layoutToShow = numberLayout;
        } else {
            alphabetLayout = inflateLayout(activity, "union_keyboard_alphabet_layout_09");
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_030");
            setupAlphabetButtons();
            setupNumberButtons();
            layoutToShow = alphabetLayout;
        }
        setContentView(layoutToShow);
    }

    /**
     * In multi-layout mode the numberLayout slot holds a layout named as a symbol layout, so the
     * number switch key and digit lookup both act on it.
     */
    private void buildTypeTenLayouts() {
        ViewGroup layoutToShow;
        if (singleLayout) {
            numberLayout = inflateLayout(activity, "union_keyboard_number_layout_10");
            setupNumberButtons();
            layoutToShow = numberLayout;
        } else {
            alphabetLayout = inflateLayout(activity, "union_keyboard_alphabet_layout_10");
            numberLayout = inflateLayout(activity, "union_keyboard_symbol_layout_100");
            symbolLayout = inflateLayout(activity, "union_keyboard_symbol_layout_101");
            setupAlphabetButtons();
            setupNumberButtons();
            setupSymbolButtons();
            layoutToShow = alphabetLayout;
        }
        setContentView(layoutToShow);
    }

    /**
     * Binds listeners first, then looks up the digit buttons 0 to 9 by id and styles them with the
     * current color fields, which are still 0 during construction.
     */
    private void setupNumberButtons() {
        bindClickListeners(numberLayout);
        for (int i = 0; i < 10; i++) {
            String id = "union_keyboard_btn_" + i;
            Button button = numberLayout.findViewById(ResourceLookup.getViewId(activity, id));
            setButtonTextColor(button, numberTextColor, numberTextPressedColor);
            setButtonBackground(button, numberBgColor, numberBgPressedColor);
            numberButtonList.add(button);
        }
        // Reapplies the license after each setup step so title and logo reach every layout built
        // so far; in multi-layout mode all layouts are already inflated, so each call covers all
        // of them.
        applyLicense();
    }

    private void setupAlphabetButtons() {
        bindClickListeners(alphabetLayout);
        for (String letter : letters) {
            String id = "union_keyboard_btn_" + letter;
            Button button = alphabetLayout.findViewById(ResourceLookup.getViewId(activity, id));
            setButtonTextColor(button, alphabetTextColor, alphabetTextPressedColor);
            setButtonBackground(button, alphabetBgColor, alphabetBgPressedColor);
            alphabetButtonList.add(button);
        }
        applyLicense();
    }

    /**
     * Symbol keys are only wired here; their colors come later from setSymbolBtnColor.
     */
    private void setupSymbolButtons() {
        bindClickListeners(symbolLayout);
        applyLicense();
    }

    /**
     * Builds a new License from encodedLicenseValue on each call; a null result leaves license
     * null, which checkLicense later reports.
     */
    private void applyLicense() {
        this.license = new License.Builder(this.encodedLicenseValue).build();
        if (this.license == null) {
            return;
        }
        if (this.license.getTitle() != null) {
            setTitleText(this.license.getTitle());
        }
        if (this.license.getBitmap() != null && !this.license.getBitmap().isEmpty()) {
            // The license bitmap is Base64 text decoded into image bytes before BitmapFactory
            // turns it into a Bitmap.
            byte[] byteData = Base64.getDecoder().decode(this.license.getBitmap());
            setLogoBitmap(BitmapFactory.decodeByteArray(byteData, 0, byteData.length));
        }
    }

    /**
     * Picks the highlight drawable when any character is typed and the plain one when empty,
     * returning early when the cached id already matches. For type 5 the choice is then replaced
     * by the _05 drawable, and backgrounds are set only when the first confirm view is an
     * ImageButton.
     */
    private void updateFunctionButtonBackground() {
        if (getPlaintext().length() > 0) {
            if (functionBgRes == ResourceLookup.getDrawableId(activity, "union_keyboard_function_btn_highlight_drawable")) {
                return;
            }
            functionBgRes = ResourceLookup.getDrawableId(activity, "union_keyboard_function_btn_highlight_drawable");
        } else {
            if (functionBgRes == ResourceLookup.getDrawableId(activity, "union_keyboard_function_btn_drawable")) {
                return;
            }
            functionBgRes = ResourceLookup.getDrawableId(activity, "union_keyboard_function_btn_drawable");
        }
        if (keyboardType == 5) {
            functionBgRes = ResourceLookup.getDrawableId(activity, "union_keyboard_function_btn_drawable_05");
        }
        List<View> views = findViewsById(confirmBtnId);
        if (views.size() > 0 && views.get(0) instanceof ImageButton) {
            for (View view : views) {
                view.setBackgroundResource(functionBgRes);
            }
        }
    }

    /**
     * Routes through the overridden dismiss, so cleanup and onDismiss run.
     */
    private void closeKeyboard() {
        dismiss();
    }

    /**
     * Does nothing in single-layout mode, where alphabetLayout is null.
     */
    private void showAlphabetLayout() {
        if (alphabetLayout != null) {
            setContentView(alphabetLayout);
        }
    }

    private void showNumberLayout() {
        setContentView(numberLayout);
    }

    /**
     * Does nothing for types built without a symbol layout.
     */
    private void showSymbolLayout() {
        if (symbolLayout != null) {
            setContentView(symbolLayout);
        }
    }

    /**
     * The listener gets the plain text before dismiss, which then also calls onDismiss with the
     * same text.
     */
    private void confirmInput() {
        if (listener != null) {
            listener.onConfirm(getPlaintext());
        }
        dismiss();
    }

    /**
     * Delegates to the public backspace, which also notifies onDelete.
     */
    private void onBackspaceButton() {
        backspace();
    }

    /**
     * Length always equals the plaintext length; for example "1234" displays as "****" when
     * masking is on.
     */
    private String getDisplayText() {
        String plainText = getPlaintext();
        if (!this.maskInput) {
            return plainText;
        }
        StringBuilder output = new StringBuilder();
        while (output.length() < plainText.length()) {
            output.append("*");
        }
        return output.toString();
    }

    private void onBackspaceLongPress() {
        clearInput();
    }

    /**
     * Accepts the character only while under maxLength, then redraws and restarts the delayed
     * redraw; otherwise onInputFull fires. onInput fires in both cases with the display text,
     * which is masked when masking is on. For example with maxLength 6 and six characters, a
     * seventh press calls onInputFull and onInput with the same six-character text.
     */
    protected void inputCharacter(String input) {
        String displayText = getDisplayText();
        if (displayText.length() < this.maxLength) {
            recordInput(input);
            displayText = getDisplayText();
            if (this.editText != null) {
                this.editText.setText(displayText);
                this.editText.setSelection(displayText.length());
            } else {
                this.editable.setText(displayText);
            }
            // dismiss shuts the scheduler down, and a shut-down executor rejects new tasks, so a
            // fresh one is created here.
            if (scheduler.isShutdown()) {
                scheduler = new ScheduledThreadPoolExecutor(1);
            }
            // Clearing the queue drops the pending redraw, so only one is scheduled, clearDelayMs
            // after the latest key.
            scheduler.getQueue().clear();
            scheduler.schedule(clearRunnable, clearDelayMs, TimeUnit.MILLISECONDS);
        } else if (listener != null) {
            listener.onInputFull(displayText);
        }
        if (listener != null) {
            listener.onInput(displayText);
        }
    }

    /**
     * Only checks whether a License object exists; the Toast needs the activity's UI thread.
     */
    protected boolean checkLicense() {
        if (this.license == null) {
            Log.e("union", "-----------------please init with a license-----------------");
            Toast.makeText(activity, "please init with a license", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Compiles regex on every call and uses matches(), so the whole text must fit the pattern, not
     * just a part of it.
     */
    protected boolean matchesRegex(String plainText) {
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(plainText).matches();
    }


    // =============================== 面向用户的接口 ==============================

    /**
     * 退格
     */
    public void backspace() {
        // Removes the last entry from both lists together to keep them paired. On empty input
        // nothing changes, but onDelete still fires with the empty text.
        String displayText = getDisplayText();
        if (displayText.length() > 0) {
            cipherChars.remove(cipherChars.size() - 1);
            keyChars.remove(keyChars.size() - 1);
            displayText = getDisplayText();
            if (this.editText != null) {
                this.editText.setText(displayText);
                this.editText.setSelection(displayText.length());
            } else {
                this.editable.setText(displayText);
            }
        }
        if (this.listener != null) {
            listener.onDelete(displayText);
        }
    }

    /**
     * 绑定输入框
     *
     * @param editView 输入框 {@link EditText} 或 {@link UnionEditable} 对象
     */
    public boolean bindEditView(final View editView) {
        // Returns false for views that are neither type, leaving both bindings unchanged.
        if (editView instanceof EditText) {
            editText = (EditText) editView;
            editText.setText("");
            // Starts the field empty, since the keyboard writes the whole display text on each
            // change.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Switches the field to TYPE_NULL while forwarding the touch, so the EditText
                    // takes focus and the cursor without the input type offering text to the
                    // system keyboard, then restores the saved type.
                    int inType = editText.getInputType();
                    editText.setInputType(InputType.TYPE_NULL);
                    editText.onTouchEvent(event);
                    editText.setInputType(inType);
                    // All events are consumed; only ACTION_DOWN opens the keyboard, and only when
                    // it is not already showing.
                    if (event.getAction() != MotionEvent.ACTION_DOWN) {
                        return true;
                    }
                    if (!showing) {
                        editText.requestFocus();
                        show();
                    }
                    return true;
                }
            });
            return true;
        } else if (editView instanceof UnionEditable) {
            // The cast to View for listeners and in show requires the UnionEditable to be a View.
            editable = (UnionEditable) editView;
            editView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() != MotionEvent.ACTION_DOWN) {
                        return true;
                    }
                    if (!showing) {
                        editView.requestFocus();
                        show();
                    }
                    return true;
                }
            });
            // Focus drives visibility here: gaining focus shows the keyboard and losing it
            // dismisses it.
            editView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        show();
                    } else {
                        dismiss();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 清空输入
     */
    public void clearInput() {
        // Clears both lists together, redraws the now empty text and reports it through onClear.
        cipherChars.clear();
        keyChars.clear();
        if (this.editText != null) {
            this.editText.setText(getDisplayText());
        } else {
            this.editable.setText(getDisplayText());
        }
        if (this.listener != null) {
            listener.onClear(getDisplayText());
        }
    }

    /**
     * 输入内容是否包含小写字母
     */
    public boolean containLowCaseLetter() {
        // Each check rebuilds the plain text from the paired lists through getPlaintext.
        return PasswordChecker.hasLowerCase(getPlaintext());
    }

    /**
     * 输入内容是否包含数字
     */
    public boolean containNumber() {
        return PasswordChecker.hasDigit(getPlaintext());
    }

    /**
     * 输入内容是否包含特殊字符
     */
    public boolean containSymbol() {
        return PasswordChecker.containsSymbol(getPlaintext());
    }

    /**
     * 输入内容是否包含大写字母
     */
    public boolean containUpCaseLetter() {
        return PasswordChecker.hasUpperCase(getPlaintext());
    }

    /**
     * 消除键盘
     */
    @Override
    public void dismiss() {
        // Cleared first so the touch listeners can call show again after this.
        this.showing = false;
        // A pending delayed refresh still runs before the worker thread ends.
        scheduler.shutdown();
        super.dismiss();
        // Only scrolls the activity content back if show's layout listener moved it.
        if (this.scrollOffset != 0) {
            Window parentWindow = activity.getWindow();
            View content = parentWindow.findViewById(Window.ID_ANDROID_CONTENT);
            content.setScrollY(0);
        }
        scrollOffset = 0;
        if (this.listener != null) {
            // The typed text is not cleared on dismiss, so it is still present and reported when
            // the keyboard opens again.
            this.listener.onDismiss(getPlaintext());
        }
        // Clears focus from the bound EditText once the keyboard is gone.
        if (editText != null) {
            editText.clearFocus();
        }
    }

    /**
     * 获取当前密码强度
     */
    public PasswordStrength getPasswordStrength() {
        // Empty input stays PasswordIsEmpty and lengths 1 to 5 give PasswordLenLessThanSix. From
        // length 6 the checks run in order and each match overwrites the last, so the final
        // matching one wins; for example a six-character text where containNumber is true and
        // hasLetter and containSymbol are false ends as PasswordLenEqualToSixIncludeOnlyNumber,
        // while one with numbers and letters but no symbol ends as
        // PasswordLenMoreThanFiveIncludeNumberAndLetter.
        PasswordStrength passwordStrength = PasswordStrength.PasswordIsEmpty;
        String plaintext = getPlaintext();
        if (plaintext.length() >= 1 && plaintext.length() <= 5) {
            passwordStrength = PasswordStrength.PasswordLenLessThanSix;
        } else if (plaintext.length() >= 6) {
            passwordStrength = PasswordStrength.PasswordLenMoreThanFiveIncludeOneCharacterType;
            //长度大于5，包含2种字符类型
            if (PasswordChecker.isComplex(plaintext)) {
                passwordStrength = PasswordStrength.PasswordLenMoreThanFiveIncludeTwoCharacterType;
            }
            //长度大于5，包含3种字符类型
            if (containNumber() && PasswordChecker.hasLetter(plaintext) && containSymbol()) {
                passwordStrength = PasswordStrength.PasswordLenMoreThanFiveIncludeThreeCharacterType;
            }
            //长度大于5，包含4种字符类型
            if (containLowCaseLetter() && containUpCaseLetter() && containSymbol() && containNumber()) {
                passwordStrength = PasswordStrength.PasswordLenMoreThanFiveIncludeAllCharacterType;
            }
            //长度等于6，且只包含数字
            if (plaintext.length() == 6 && containNumber() && !PasswordChecker.hasLetter(plaintext) && !containSymbol()) {
                passwordStrength = PasswordStrength.PasswordLenEqualToSixIncludeOnlyNumber;
            }
            //长度大于5，包含2种字符类型，且由字母与数字组成
            if (containNumber() && PasswordChecker.hasLetter(plaintext) && !containSymbol()) {
                passwordStrength = PasswordStrength.PasswordLenMoreThanFiveIncludeNumberAndLetter;
            }
        }
        return passwordStrength;
    }

    /**
     * 获取用户的输入
     */
    public String getPlaintext() {
        // Pairs keys and combined values index by index through KeyboardUtils2.xorCharLists, keeps
        // each resulting char's low 8 bits as a byte and decodes the bytes with the platform
        // default charset; for example 'A' (0x41) becomes byte 0x41 and then "A".
        List<Character> chars = KeyboardUtils2.xorCharLists(keyChars, cipherChars);
        byte[] inbuf = new byte[chars.size()];
        for (int i = 0; i < chars.size(); i++) {
            inbuf[i] = (byte) chars.get(i).charValue();
        }
        String code = new String(inbuf);
        return code;
    }

    /**
     * 初始化
     */
    public boolean initLicense(String encodedLicense) {
        // Replaces the encoded license, reapplies title and logo to every built layout and reports
        // whether License.Builder produced an object.
        this.encodedLicenseValue = encodedLicense;
        applyLicense();
        return checkLicense();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; any id that matches no control is treated as a character key. The
        // space key returns early, which skips both the vibration and the confirm-button update
        // below.
        int id = v.getId();
        if (id == dismissId) {
            closeKeyboard();
        } else if (id == spaceBtnId) {
            return;
        } else if (id == alphabetBtnId) {
            showAlphabetLayout();
        } else if (id == shiftBtnId) {
            toggleShift(v);
        } else if (id == numberBtnId) {
            showNumberLayout();
        } else if (id == symbolBtnId) {
            showSymbolLayout();
        } else if (id == confirmBtnId) {
            confirmInput();
        } else if (id == backspaceId) {
            onBackspaceButton();
        } else {
            // The title tabs only act as switches for type 5; elsewhere their ids stay 0 and these
            // comparisons are skipped by the type check.
            if (keyboardType == 5 && id == titleIds[0]) {
                showNumberLayout();
            } else if (keyboardType == 5 && id == titleIds[1]) {
                showAlphabetLayout();
            } else if (keyboardType == 5 && id == titleIds[2]) {
                showSymbolLayout();
            } else {
                onKeyInput(v);
            }
        }
        // A 50 ms buzz after each handled key; the Vibrator service requires the VIBRATE
        // permission.
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);
        }
        // Runs after every handled click so the confirm key reflects whether anything is typed.
        updateFunctionButtonBackground();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // FLAG_NOT_TOUCH_MODAL passes touches outside the dialog to the activity behind, so the
        // field stays tappable; FLAG_WATCH_OUTSIDE_TOUCH also reports such touches to the dialog.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        this.setCancelable(true); // 可返回取消
        WindowManager.LayoutParams wmlp = window.getAttributes();
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(wmlp);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        // For example a 1600 px screen gives a 60 px title for type 10 and 100 px for others, with
        // 500 px of keys in both cases.
        if (keyboardType == 10) {
            setKeyboardHeight(screenHeight * 3 / 80, screenHeight * 5 / 16);
        } else {
            setKeyboardHeight(screenHeight / 16, screenHeight * 5 / 16);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Long press on backspace clears all input.
        if (v.getId() == backspaceId) {
            onBackspaceLongPress();
        }
        updateFunctionButtonBackground();
        // Returning false leaves the long press unconsumed, so the click can still fire on release
        // and run backspace on the now empty input.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Negative y means the touch lies above the dialog window; it dismisses unless
        // isTouchOutsideEditText places the touch on the bound EditText.
        if (event.getY() < 0 && isTouchOutsideEditText(event)) {
            dismiss();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 初始化字母按钮颜色
     *
     * @param textColor          字母按钮的文本颜色
     * @param textPressedColor   字母按钮文本颜色按下
     * @param backgroundColor    字母按钮的背景颜色
     * @param bgPressedColor     字母按钮背景按下颜色
     */
    public void setAlphabetBtnColor(int textColor, int textPressedColor, int backgroundColor, int bgPressedColor) {
        setAlphabetBtnColor(textColor, textPressedColor, backgroundColor, bgPressedColor, 0);
    }

    /**
     * Stores and applies at once because the buttons already exist; requires multi-layout mode,
     * where alphabetLayout is non-null, and uses a 1 px stroke with backgroundCorner as the corner
     * radius in pixels.
     */
    public void setAlphabetBtnColor(int textColor, int textPressedColor, int backgroundColor, int bgPressedColor, int backgroundCorner) {
        alphabetTextColor = textColor;
        alphabetTextPressedColor = textPressedColor;
        alphabetBgColor = backgroundColor;
        alphabetBgPressedColor = bgPressedColor;
        for (String letter : letters) {
            String id = "union_keyboard_btn_" + letter;
            Button button = alphabetLayout.findViewById(ResourceLookup.getViewId(activity, id));
            setButtonTextColor(button, alphabetTextColor, alphabetTextPressedColor);
            setButtonBackground(button, alphabetBgColor, alphabetBgPressedColor, 1, backgroundCorner);
        }
    }

    /**
     * @param isHide 是否密文
     */
    public void setInputHide(boolean isHide) {
        // Redraws immediately so the bound view switches between asterisks and plain text without
        // waiting for a key.
        this.maskInput = isHide;
        if (editText != null) {
            this.editText.setText(getDisplayText());
        } else {
            this.editable.setText(getDisplayText());
        }
    }

    /**
     * @param upper 标题栏高度
     * @param lower 按键区域高度(建议等于屏幕高度的5/16)
     */
    public void setKeyboardHeight(int upper, int lower) {
        // Applies to every built layout; onCreate calls this with defaults, so a call made before
        // the dialog's first show is overridden there.
        ViewGroup layout = null;
        if (singleLayout) {
            layout = numberLayout;
        } else {
            if (symbolLayout == null) {
                setTitleAndContentHeight(numberLayout, upper, lower);
                layout = alphabetLayout;
            } else {
                setTitleAndContentHeight(numberLayout, upper, lower);
                setTitleAndContentHeight(alphabetLayout, upper, lower);
                layout = symbolLayout;
            }
        }
        setTitleAndContentHeight(layout, upper, lower);
    }

    /**
     * @param type  "alphabetLayout":字母  "numberLayout":数字  "symbolLayout":符号
     */
    public void setKeyboardLayout(String type) {
        // Names are compared case-insensitively; unknown names and single-layout mode leave the
        // content view unchanged.
        if (singleLayout) {
            return;
        }
        ViewGroup layoutToShow = null;
        if ("alphabetLayout".equalsIgnoreCase(type)) {
            layoutToShow = alphabetLayout;
        } else if ("symbolLayout".equalsIgnoreCase(type)) {
            layoutToShow = symbolLayout;
        } else if ("numberLayout".equalsIgnoreCase(type)) {
            layoutToShow = numberLayout;
        } else {
            return;
        }
        setContentView(layoutToShow);
    }

    /**
     * 初始化数字按钮颜色
     *
     * @param textColor        数字按钮的文本颜色
     * @param textPressedColor 数字按钮文本颜色按下
     * @param bgColor          数字按钮的背景颜色
     * @param bgPressedColor   数字按钮背景颜色按下
     */
    public void setNumberBtnColor(int textColor, int textPressedColor, int bgColor, int bgPressedColor) {
        setNumberBtnColor(textColor, textPressedColor, bgColor, bgPressedColor, 0);
    }

    /**
     * Stores and applies at once; bgCornerRatio is passed straight through as the corner radius in
     * pixels.
     */
    public void setNumberBtnColor(int textColor, int textPressedColor, int bgColor, int bgPressedColor, int bgCornerRatio) {
        numberTextColor = textColor;
        numberTextPressedColor = textPressedColor;
        numberBgColor = bgColor;
        numberBgPressedColor = bgPressedColor;
        for (int i = 0; i < 10; i++) {
            String id = "union_keyboard_btn_" + i;
            Button button = (Button) numberLayout.findViewById(ResourceLookup.getViewId(activity, id));
            setButtonTextColor(button, numberTextColor, numberTextPressedColor);
            setButtonBackground(button, numberBgColor, numberBgPressedColor, 1, bgCornerRatio);
        }
    }

    /**
     * 设置随机排序字母按钮
     *
     * @param rank
     */
    public void setRandomRankAlphabetButtons(boolean rank) {
        // Takes effect on the next show, where the shuffle happens.
        randomAlphabetRank = rank;
    }

    /**
     * 设置随机排序数字按钮
     *
     * @param rank
     */
    public void setRandomRankNumberButtons(boolean rank) {
        // Takes effect on the next show.
        randomNumberRank = rank;
    }

    /**
     * @param regex 校验输入的正则表达式
     */
    public void setRegex(String regex) {
        // Null is ignored, keeping any earlier pattern.
        if (regex != null) {
            this.regex = regex;
        }
    }

    /**
     * 初始化字符按钮颜色
     *
     * @param textColor        字符按钮的文本颜色
     * @param textPressedColor 字符按钮文本颜色按下
     * @param bgColor          字符按钮的背景颜色
     * @param bgPressedColor   字符按钮背景按下颜色
     */
    public void setSymbolBtnColor(int textColor, int textPressedColor, int bgColor, int bgPressedColor) {
        setSymbolBtnColor(textColor, textPressedColor, bgColor, bgPressedColor, 0);
    }

    /**
     * Looks up ids btn_1 to btn_35 in symbolLayout, so it requires a symbol layout; ids the layout
     * lacks yield null, which both styling helpers skip.
     */
    public void setSymbolBtnColor(int textColor, int textPressedColor, int bgColor, int bgPressedColor, int bgCornerRatio) {
        symbolTextColor = textColor;
        symbolTextPressedColor = textPressedColor;
        symbolBgColor = bgColor;
        symbolBgPressedColor = bgPressedColor;
        for (int i = 1; i < 36; i++) {
            String id = "union_keyboard_btn_" + i;
            Button button = symbolLayout.findViewById(ResourceLookup.getViewId(activity, id));
            setButtonTextColor(button, symbolTextColor, symbolTextPressedColor);
            setButtonBackground(button, symbolBgColor, symbolBgPressedColor, 1, bgCornerRatio);
        }
    }

    /**
     * @param enable 是否开启振动
     */
    public void setVibrator(boolean enable) {
        // Read by onClick after each handled key.
        vibrateEnabled = enable;
    }

    @Override
    public void show() {
        // Re-entry guard; repeated show calls from touch and focus listeners are ignored while
        // visible.
        if (this.showing) {
            return;
        }
        this.showing = true;
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wmlp = window.getAttributes();
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wmlp);
        // The scroll listener is only installed while no offset is applied. It runs once after
        // layout and scrolls the content up when the dialog is taller than the room under the
        // field. For example a 1600 px display, field bottom 1200 and content top 0 give a
        // threshold of 400; a 500 px dialog then scrolls the content up by 1200 - 800 = 400.
        if (this.editText == null && this.scrollOffset == 0) {
            final View editableView = (View) this.editable;
            final Display display = activity.getWindowManager().getDefaultDisplay();
            final View contentView = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
            int windowTopHeight = contentView.getTop();
            final View rootView = this.findViewById(Window.ID_ANDROID_CONTENT);
            final int threshold = display.getHeight() - editableView.getBottom() - windowTopHeight;
            ViewTreeObserver observer = rootView.getViewTreeObserver();
            ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    scrollOffset = rootView.getHeight() > threshold ? (editableView.getBottom() - display.getHeight() / 2) : 0;
                    contentView.setScrollY(scrollOffset);
                    // The listener removes itself after the first layout so later layouts do not
                    // scroll again.
                    if (Build.VERSION.SDK_INT >= 16) {
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            };
            observer.addOnGlobalLayoutListener(layoutListener);
        } else if (this.scrollOffset == 0) {
            final Display display = activity.getWindowManager().getDefaultDisplay();
            final View contentView = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
            int windowTopHeight = contentView.getTop();
            final View rootView = this.findViewById(Window.ID_ANDROID_CONTENT);
            final int threshold = display.getHeight() - editText.getBottom() - windowTopHeight;
            ViewTreeObserver observer = rootView.getViewTreeObserver();
            ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    scrollOffset = rootView.getHeight() > threshold ? (editText.getBottom() - display.getHeight() / 2) : 0;
                    contentView.setScrollY(scrollOffset);
                    if (Build.VERSION.SDK_INT >= 16) {
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            };
            observer.addOnGlobalLayoutListener(layoutListener);
        }
        // Picks the starting layout from currentPage before shuffling, so the shuffle applies to
        // whatever layouts were built.
        if (currentPage == 0) {
            showAlphabetLayout();
        } else if (currentPage == 1) {
            showNumberLayout();
        }
        // Labels are reshuffled on every opening; because onKeyInput types the label, input still
        // matches what the user sees.
        if (randomNumberRank) {
            KeyboardUtils2.shuffleButtonTexts(this.numberButtonList);
        }
        if (!this.singleLayout && randomAlphabetRank) {
            KeyboardUtils2.shuffleButtonTexts(this.alphabetButtonList);
        }
        // onShow receives any text kept from an earlier session.
        if (this.listener != null) {
            this.listener.onShow(getPlaintext());
        }
        super.show();
    }

    /**
     * Only records the choice; it takes effect on the next show.
     */
    public void showLetterKeyBoard() {
        currentPage = 0;
    }

    /**
     * Only records the choice; it takes effect on the next show.
     */
    public void showNumberKeyBoard() {
        currentPage = 1;
    }
}
