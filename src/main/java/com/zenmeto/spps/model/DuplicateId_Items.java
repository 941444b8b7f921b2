/*
 * Holds a duplicate ID card row's values, set one by one after parsing, with the row's checkbox
 * state kept beside them for the list's adapter.
 */
package com.zenmeto.spps.model;

/**
 * One student row of the duplicate ID card tabs: a student to apply for, or an application. The
 * checkbox state is kept here so that a recycled row shows it again.
 */
public class DuplicateId_Items {

    /**
     * All text fields start null and are stored exactly as given, with no checks.
     */
    private String dupCardId, fullName, userId, standard, division, stdId, divId, cardIssueDate, firstImagePath;
    /**
     * Both flags start false, so a newly built row is unchecked and counts as not issued until
     * set.
     */
    private boolean cardIssue, selectedCheckBox;

    public String getDupCardId() {
        return dupCardId;
    }

    public void setDupCardId(String dupCardId) {
        this.dupCardId = dupCardId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public void setStdId(String stdId) {
        this.stdId = stdId;
    }

    public void setDivId(String divId) {
        this.divId = divId;
    }

    public boolean getCardIssue() {
        return cardIssue;
    }

    public void setCardIssue(boolean cardIssue) {
        this.cardIssue = cardIssue;
    }

    /**
     * The issue date is set apart from cardIssue, and nothing here keeps the two consistent.
     */
    public String getCardIssueDate() {
        return cardIssueDate;
    }

    public void setCardIssueDate(String cardIssueDate) {
        this.cardIssueDate = cardIssueDate;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public boolean getSelectedCheckBox() {
        return selectedCheckBox;
    }

    public void setSelectedCheckBox(boolean selectedCheckBox) {
        this.selectedCheckBox = selectedCheckBox;
    }
}
