package com.solrofen.wenlingsmk.bean;

/**
 * Face match result: isMatch 1 = same person.
 */
public class MatchingBean extends BaseResponBean {

    private String isMatch;

    public String getIsMatch() {
        return isMatch;
    }
}
