/*
 * Numeric algorithm choices read by DigitalEnvelope's switches; hasher is never set by the public
 * constructor, so it stays 0.
 */
package cn.lanriza.security.encryption;

public class Config {
    public int asymmetricAlg; // 非对称算法
    public int symmetricAlg; // 对称算法
    public int pad; // padding模式
    public int hasher; // 消息摘要

    private Config() {
    }

    public Config(int asymmetricAlg, int symmetricAlg, int paddingMode) {
        this.asymmetricAlg = asymmetricAlg;
        this.symmetricAlg = symmetricAlg;
        this.pad = paddingMode;
    }
}
