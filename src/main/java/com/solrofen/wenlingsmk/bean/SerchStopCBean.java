/*
 * Holds the same response shape as SerchStopBean: a record id, start time, status fields, a
 * signature string and a list of Inner parking-spot entries, with no checks or conversion in any
 * accessor. Unset fields read back as null.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

public class SerchStopCBean {

    private String recordId;
    private String startTime;
    private String result;
    private String reqCode;
    private String msg;
    /**
     * getData and setData pass the list reference through unchanged, so the bean and its caller
     * share one list.
     */
    private List<Inner> data;
    /**
     * sysSign is only stored and returned here; nothing in this class computes or checks it.
     */
    private String sysSign;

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
     * A separate non-static Inner type: instances need an enclosing SerchStopCBean and are not
     * assignable to the same-named classes in the other SerchStop beans.
     */
    public class Inner {
        private String deviceCode;
        private String parkingName;
        private String parkingLotCity;
        private String parkingSpaceNumber;
        private String subDeviceNo;
        /**
         * Area, space number and device codes are all free text, so lookups on them use string
         * equality, not numeric comparison.
         */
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
