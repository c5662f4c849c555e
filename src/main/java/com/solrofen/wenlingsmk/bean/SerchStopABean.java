/*
 * Represents a parking lookup response: top-level status, one parking record (card, state, amount
 * and several times) and a list of Inner entries describing a parking spot and its devices. It
 * repeats the shape of SerchStopBean and SerchStopCBean with extra record fields, but each class
 * declares its own Inner, so their lists are not interchangeable. All values are Strings stored
 * and returned as given.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

public class SerchStopABean {

    /**
     * result : 查询成功
     * reqCode : 000000
     * msg : 请求成功
     */
    private String cardNo;
    private String recordState;
    /**
     * The field name is capitalised, unlike its siblings; its accessors are getAmt and setAmt, and
     * the amount is text that must be parsed before arithmetic.
     */
    private String Amt;
    /**
     * Each time field is an unparsed String with no fixed format here, so ordering or differences
     * between times need parsing first.
     */
    private String entTime;
    private String recordId;
    private String takeTime;
    private String startTime;
    private String result;
    private String reqCode;
    private String msg;
    /**
     * getData returns this list reference directly; it stays null until setData runs, so callers
     * check it before iterating.
     */
    private List<Inner> data;
    private String sysSign;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getRecordState() {
        return recordState;
    }

    public void setRecordState(String recordState) {
        this.recordState = recordState;
    }

    public String getEntTime() {
        return entTime;
    }

    public void setEntTime(String entTime) {
        this.entTime = entTime;
    }

    public String getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }

    public String getAmt() {
        return Amt;
    }

    public void setAmt(String amt) {
        // The parameter is lowercase amt, so it does not shadow the field Amt and no this. prefix
        // is needed.
        Amt = amt;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getSysSign() {
        return sysSign;
    }

    public void setSysSign(String sysSign) {
        this.sysSign = sysSign;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getReqCode() {
        return reqCode;
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Inner> getData() {
        return data;
    }

    public void setData(List<Inner> data) {
        this.data = data;
    }


    /**
     * Non-static inner class: every Inner needs an enclosing SerchStopABean instance, and it is a
     * different type from the Inner of the other SerchStop beans even though the fields match.
     */
    public class Inner {
        private String deviceCode;
        private String parkingName;
        private String parkingLotCity;
        private String parkingSpaceNumber;
        private String subDeviceNo;
        private String parkingArea;

        public String getParkingName() {
            return parkingName;
        }

        public void setParkingName(String parkingName) {
            this.parkingName = parkingName;
        }

        public String getParkingLotCity() {
            return parkingLotCity;
        }

        public void setParkingLotCity(String parkingLotCity) {
            this.parkingLotCity = parkingLotCity;
        }

        public String getParkingSpaceNumber() {
            return parkingSpaceNumber;
        }

        public void setParkingSpaceNumber(String parkingSpaceNumber) {
            this.parkingSpaceNumber = parkingSpaceNumber;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public String getParkingArea() {
            return parkingArea;
        }

        public void setParkingArea(String parkingArea) {
            this.parkingArea = parkingArea;
        }

        public String getSubDeviceNo() {
            return subDeviceNo;
        }

        public void setSubDeviceNo(String subDeviceNo) {
            this.subDeviceNo = subDeviceNo;
        }
    }

}
