/*
 * Receives the keyboard's events, each together with the current input passed as a string.
 */
package cn.lanriza.keyboard.view;

public interface UnionKeyboardListener {
    void onConfirm(String plain);

    void onInputFull(String text);

    void onInput(String text);

    void onDelete(String text);

    void onClear(String text);

    void onDismiss(String plain);

    void onShow(String plain);
}
