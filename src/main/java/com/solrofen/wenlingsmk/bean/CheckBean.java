/*
 * Holds one check-query response as plain string fields: a status part (sysSign, result, reqCode,
 * msg, sex) and a list of Inner records, each carrying patient, request, study, review and report
 * fields. There is no logic. Every value is stored and returned exactly as set, with no parsing,
 * trimming or validation, so times, prices and codes stay in whatever text form the caller
 * supplies. An Inner can only be built through an existing CheckBean, because it is a non-static
 * inner class.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so every field starts as null until its setter
 * runs.
 */
public class CheckBean {

    /**
     * sysSign is only stored and returned here; nothing in this class computes or checks it.
     */
    private String sysSign;
    /**
     * result, reqCode and msg are free-form strings; no success value is defined or tested in this
     * class.
     */
    private String result;
    private String reqCode;
    private String msg;
    /**
     * sex at this level is separate from each record's PatientsSex; setting one never changes the
     * other.
     */
    private String sex;
    /**
     * Null until setData is called; both a null list and an empty list are possible, so callers
     * must handle each before iterating.
     */
    private List<com.solrofen.wenlingsmk.bean.CheckBean.Inner> data;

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    /**
     * Returns the stored list reference itself, not a copy, so adding or removing elements through
     * the result changes this bean's data.
     */
    public List<com.solrofen.wenlingsmk.bean.CheckBean.Inner> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference; later changes the caller makes to that list show up in
     * getData.
     */
    public void setData(List<com.solrofen.wenlingsmk.bean.CheckBean.Inner> data) {
        this.data = data;
    }

    /**
     * Non-static, so each Inner holds a hidden reference to the CheckBean that created it and is
     * built as outer.new Inner(); a plain new Inner() compiles only inside CheckBean's instance
     * code.
     */
    public class Inner{

        /**
         * Fields here begin with a capital letter while their accessors use the usual getX/setX
         * form, so a field name such as PatientsName and the JavaBeans property name derived from
         * its accessor, patientsName, differ in case.
         */
        private String RecordsDateTime;
        private String RequestElectronic;
        private String RequestDoctorAlias;
        private String PatientsSex;
        private String CriticalValues;
        private String PatientsOccupation;
        private String ReviewsDoctorAlias;
        private String RequestDepartmentAlias;
        private String PatientsAddress;
        private String StudiesBodiesAlias;
        /**
         * ReportsConclusion and ReportsEvidences are single strings of any length; nothing here
         * splits, trims or truncates them.
         */
        private String ReportsConclusion;
        private String ApproveDoctorAlias;
        /**
         * All identifiers here, including PatientsID, AdmissionID and AccessionNumber, are
         * strings, so leading zeros survive and no numeric range applies.
         */
        private String PatientsID;
        private String PatientsPhone;
        private String StudiesModalities;
        private String AccessionNumber;
        /**
         * Every date-time field is a string with no format enforced, and comparing two of them as
         * text orders them correctly only when both use the same fixed-width layout: "2021-11-10"
         * sorts before "2021-11-9".
         */
        private String ReportsDateTime;
        private String AdmissionSource;
        private String StudiesMasculine;
        private String StudiesDateTime;
        private String RegisterDateTime;
        private String ApproveDateTime;
        private String PatientsName;
        private String AdmissionID;
        private String StudiesDepartmentName;
        private String ReportsEvidences;
        private String PatientsDOB;
        private String AdmissionLocation;
        private String RegisterDoctorAlias;
        private String RequestClinic;
        private String ReportsDoctorAlias;
        private String ReportsTechnologies;
        private String RecordsDoctorAlias;
        /**
         * StudiesExaminePrice is text, so any arithmetic must parse it first; a null or
         * non-numeric value would fail at that point, not when it is set here.
         */
        private String StudiesExaminePrice;
        private String ReviewsDateTime;
        private String StudiesKeenness;
        private String StudiesExamineAlias;

        /**
         * Accessors appear in a different order from the fields above; each getter and setter pair
         * still reads and writes only the field it names.
         */
        public String getAdmissionID() {
            return AdmissionID;
        }

        public void setAdmissionID(String admissionID) {
            // The parameter name differs from the field only in case, so the assignment needs no
            // this qualifier; Java treats AdmissionID and admissionID as distinct names.
            AdmissionID = admissionID;
        }

        public String getPatientsName() {
            return PatientsName;
        }

        public void setPatientsName(String patientsName) {
            PatientsName = patientsName;
        }

        public String getReportsDateTime() {
            return ReportsDateTime;
        }

        public void setReportsDateTime(String reportsDateTime) {
            ReportsDateTime = reportsDateTime;
        }

        public String getRegisterDoctorAlias() {
            return RegisterDoctorAlias;
        }

        public void setRegisterDoctorAlias(String registerDoctorAlias) {
            RegisterDoctorAlias = registerDoctorAlias;
        }

        public String getRegisterDateTime() {
            return RegisterDateTime;
        }

        public void setRegisterDateTime(String registerDateTime) {
            RegisterDateTime = registerDateTime;
        }

        public String getPatientsDOB() {
            return PatientsDOB;
        }

        public void setPatientsDOB(String patientsDOB) {
            PatientsDOB = patientsDOB;
        }

        public String getStudiesMasculine() {
            return StudiesMasculine;
        }

        public void setStudiesMasculine(String studiesMasculine) {
            StudiesMasculine = studiesMasculine;
        }

        public String getReportsConclusion() {
            return ReportsConclusion;
        }

        public void setReportsConclusion(String reportsConclusion) {
            ReportsConclusion = reportsConclusion;
        }

        public String getPatientsOccupation() {
            return PatientsOccupation;
        }

        public void setPatientsOccupation(String patientsOccupation) {
            PatientsOccupation = patientsOccupation;
        }

        public String getPatientsPhone() {
            return PatientsPhone;
        }

        public void setPatientsPhone(String patientsPhone) {
            PatientsPhone = patientsPhone;
        }

        public String getCriticalValues() {
            return CriticalValues;
        }

        public void setCriticalValues(String criticalValues) {
            CriticalValues = criticalValues;
        }

        public String getRecordsDoctorAlias() {
            return RecordsDoctorAlias;
        }

        public void setRecordsDoctorAlias(String recordsDoctorAlias) {
            RecordsDoctorAlias = recordsDoctorAlias;
        }

        public String getStudiesModalities() {
            return StudiesModalities;
        }

        public void setStudiesModalities(String studiesModalities) {
            StudiesModalities = studiesModalities;
        }

        public String getRequestClinic() {
            return RequestClinic;
        }

        public void setRequestClinic(String requestClinic) {
            RequestClinic = requestClinic;
        }

        public String getRequestDoctorAlias() {
            return RequestDoctorAlias;
        }

        public void setRequestDoctorAlias(String requestDoctorAlias) {
            RequestDoctorAlias = requestDoctorAlias;
        }

        public String getPatientsID() {
            return PatientsID;
        }

        public void setPatientsID(String patientsID) {
            PatientsID = patientsID;
        }

        public String getPatientsAddress() {
            return PatientsAddress;
        }

        public void setPatientsAddress(String patientsAddress) {
            PatientsAddress = patientsAddress;
        }

        public String getStudiesDateTime() {
            return StudiesDateTime;
        }

        public void setStudiesDateTime(String studiesDateTime) {
            StudiesDateTime = studiesDateTime;
        }

        public String getRecordsDateTime() {
            return RecordsDateTime;
        }

        public void setRecordsDateTime(String recordsDateTime) {
            RecordsDateTime = recordsDateTime;
        }

        public String getStudiesKeenness() {
            return StudiesKeenness;
        }

        public void setStudiesKeenness(String studiesKeenness) {
            StudiesKeenness = studiesKeenness;
        }

        public String getReviewsDateTime() {
            return ReviewsDateTime;
        }

        public void setReviewsDateTime(String reviewsDateTime) {
            ReviewsDateTime = reviewsDateTime;
        }

        public String getPatientsSex() {
            return PatientsSex;
        }

        public void setPatientsSex(String patientsSex) {
            PatientsSex = patientsSex;
        }

        public String getStudiesBodiesAlias() {
            return StudiesBodiesAlias;
        }

        public void setStudiesBodiesAlias(String studiesBodiesAlias) {
            StudiesBodiesAlias = studiesBodiesAlias;
        }

        public String getApproveDoctorAlias() {
            return ApproveDoctorAlias;
        }

        public void setApproveDoctorAlias(String approveDoctorAlias) {
            ApproveDoctorAlias = approveDoctorAlias;
        }

        public String getAdmissionSource() {
            return AdmissionSource;
        }

        public void setAdmissionSource(String admissionSource) {
            AdmissionSource = admissionSource;
        }

        public String getApproveDateTime() {
            return ApproveDateTime;
        }

        public void setApproveDateTime(String approveDateTime) {
            ApproveDateTime = approveDateTime;
        }

        public String getRequestDepartmentAlias() {
            return RequestDepartmentAlias;
        }

        public void setRequestDepartmentAlias(String requestDepartmentAlias) {
            RequestDepartmentAlias = requestDepartmentAlias;
        }

        public String getStudiesExaminePrice() {
            return StudiesExaminePrice;
        }

        public void setStudiesExaminePrice(String studiesExaminePrice) {
            StudiesExaminePrice = studiesExaminePrice;
        }

        public String getStudiesExamineAlias() {
            return StudiesExamineAlias;
        }

        public void setStudiesExamineAlias(String studiesExamineAlias) {
            StudiesExamineAlias = studiesExamineAlias;
        }

        public String getReportsEvidences() {
            return ReportsEvidences;
        }

        public void setReportsEvidences(String reportsEvidences) {
            ReportsEvidences = reportsEvidences;
        }

        public String getStudiesDepartmentName() {
            return StudiesDepartmentName;
        }

        public void setStudiesDepartmentName(String studiesDepartmentName) {
            StudiesDepartmentName = studiesDepartmentName;
        }

        public String getReviewsDoctorAlias() {
            return ReviewsDoctorAlias;
        }

        public void setReviewsDoctorAlias(String reviewsDoctorAlias) {
            ReviewsDoctorAlias = reviewsDoctorAlias;
        }

        public String getAdmissionLocation() {
            return AdmissionLocation;
        }

        public void setAdmissionLocation(String admissionLocation) {
            AdmissionLocation = admissionLocation;
        }

        public String getReportsTechnologies() {
            return ReportsTechnologies;
        }

        public void setReportsTechnologies(String reportsTechnologies) {
            ReportsTechnologies = reportsTechnologies;
        }

        public String getRequestElectronic() {
            return RequestElectronic;
        }

        public void setRequestElectronic(String requestElectronic) {
            RequestElectronic = requestElectronic;
        }

        public String getReportsDoctorAlias() {
            return ReportsDoctorAlias;
        }

        public void setReportsDoctorAlias(String reportsDoctorAlias) {
            ReportsDoctorAlias = reportsDoctorAlias;
        }

        public String getAccessionNumber() {
            return AccessionNumber;
        }

        /**
         * Like every setter here, stores the value as given, including null or an empty string,
         * without checking it.
         */
        public void setAccessionNumber(String accessionNumber) {
            AccessionNumber = accessionNumber;
        }
    }
}
