package cn.lanriza.keyboard.interfaces;

/**
 * 非 EditText 的输入控件, 由键盘写入显示文本
 */
public interface UnionEditable {
    void setText(String text);
}
