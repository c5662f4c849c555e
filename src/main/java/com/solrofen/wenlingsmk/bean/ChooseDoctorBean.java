/*
 * Holds doctor entries with name, intro, position, numbers, department intro and fee; every value
 * is a string that stays null unless set reflectively.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Doctors of a department (3301).
 */
public class ChooseDoctorBean extends BaseResponBean {

    private List<Inner> data;

    public List<Inner> getData() {
        return data;
    }

    public static class Inner {
        private String docName;
        private String docIntro;
        private String docPosition;
        private String ranklNo;
        private String docNo;
        private String departIntro;
        /**
         * The fee is text and must be parsed before any arithmetic.
         */
        private String registeredFee;
        private String departNo;

        public String getDocName() {
            return docName;
        }

        public String getDocIntro() {
            return docIntro;
        }

        public String getDocPosition() {
            return docPosition;
        }

        public String getRanklNo() {
            return ranklNo;
        }

        public String getDocNo() {
            return docNo;
        }

        public String getDepartIntro() {
            return departIntro;
        }

        public String getRegisteredFee() {
            return registeredFee;
        }

        public String getDepartNo() {
            return departNo;
        }
    }
}
