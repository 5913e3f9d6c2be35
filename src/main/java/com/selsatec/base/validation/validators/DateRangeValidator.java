package com.selsatec.base.validation.validators;

import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;
import com.selsatec.base.validation.annotations.InDateRange;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.apache.commons.lang3.StringUtils;

/***
 * Date range validated based on date format
 *
 *
 */


public class DateRangeValidator implements ConstraintValidator<InDateRange, Date> {

    private static final Logger LOGGER = LoggerFactory.getLogger(DateRangeValidator.class);
    private InDateRange constraintAnnotation;

    @Override
    public void initialize(InDateRange constraintAnnotation) {
        this.constraintAnnotation = constraintAnnotation;
    }

    @Override
    public boolean isValid(Date value, ConstraintValidatorContext context) {
        // A null date passes, so a separate not-null constraint is needed to require a value.
        if (value == null) {
            return true;
        }

        String fromDate = constraintAnnotation.from();
        String toDate = constraintAnnotation.to();
            // unbounded range defined by null or empty values for from and to date
        if(StringUtils.isEmpty(fromDate) && StringUtils.isEmpty(toDate)) {
            return true;
        }

        try {
            // A new parser is created per call because SimpleDateFormat keeps mutable state and is
            // not thread-safe.
            SimpleDateFormat dateParser = new SimpleDateFormat(constraintAnnotation.dateFormat());

            // date range with only lower limit e.g. : only from date exist
            if(StringUtils.isEmpty(toDate) && StringUtils.isNotEmpty(fromDate)) {
                Date min = dateParser.parse(fromDate);
                // The bound is exclusive: a value equal to the parsed from instant fails. With a
                // date-only format the bound is midnight, so later times on that day pass.
                return value.after(min);
            }

            // date range with only upper limit e.g. : only to date exist
            if(StringUtils.isEmpty(fromDate) && StringUtils.isNotEmpty(toDate)) {
                Date max = dateParser.parse(toDate);
                // The upper bound is exclusive: a value equal to the parsed to instant fails.
                return value.before(max);
            }

            // date range with both lower and upper limit
            Date min = dateParser.parse(fromDate);
            Date max = dateParser.parse(toDate);

            // Both bounds are exclusive.
            return value.after(min) && value.before(max);
        } catch (ParseException ex) {
            // An unparseable bound or format makes every non-null value invalid.
            LOGGER.error("Exception in DateRange/DateFormat :", ex);
            return false;
        }
    }

}
