/*
 * Generated validation reads the constraints on the fields, and the class-level rule, run in
 * ClassLevelValidationGroup, ties borrower to status; the DAL keeps books in the books table.
 */
package com.selsatec.base.example;

import com.selsatec.base.annotations.Table;
import com.selsatec.base.model.BaseModel;
import com.selsatec.base.util.ValidationErrorConstants;
import com.selsatec.base.validation.annotations.AllowedValues;
import com.selsatec.base.validation.annotations.CheckDependentFields;
import com.selsatec.base.validation.annotations.ClassLevelValidationGroup;
import com.selsatec.base.validation.annotations.InDateRange;

import java.util.Date;

import javax.validation.constraints.NotNull;

/**
 * The example's one model: a book of a lending library. A book on loan must name its borrower.
 */
@Table(name = "books")
@CheckDependentFields(mainField = "borrower", condition = "status = ON_LOAN", groups = ClassLevelValidationGroup.class)
public class Book extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * A null title is reported with the NULL_VALUE message instead of the NotNull default.
     */
    @NotNull(message = ValidationErrorConstants.NULL_VALUE)
    private String title;

    /**
     * Compared as text with these two values only; any other status gives INVALID_VALUE.
     */
    @AllowedValues(values = { "AVAILABLE", "ON_LOAN" })
    private String status;

    /**
     * Both bounds are exclusive in the default yyyy-MM-dd format, so 1450-01-01 at midnight fails
     * while 1450-01-02 passes.
     */
    @InDateRange(from = "1450-01-01", to = "2100-01-01")
    private Date published;

    /**
     * No rule applies; it is a primitive, so an unset count is 0.
     */
    private int pages;

    /**
     * Optional while AVAILABLE, and required by the class rule when ON_LOAN.
     */
    private String borrower;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getPublished() {
        return published;
    }

    public void setPublished(Date published) {
        this.published = published;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public String getBorrower() {
        return borrower;
    }

    public void setBorrower(String borrower) {
        this.borrower = borrower;
    }
}
