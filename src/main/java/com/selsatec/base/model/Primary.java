/*
 * Wraps a key given as text or as a Long, keeping numeric text as a Double or Long and other text
 * unchanged, and returns it as an object, string or Long.
 */
package com.selsatec.base.model;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class Primary {

    /**
     * Matches an optional run of digits with an optional dot and at least one digit after it:
     * "42", ".5" and "3.25" match, while "1." and "-3" do not.
     */
    private Pattern PATTERN_NUMBER = Pattern.compile("^[\\d]*(\\.[\\d]+)?$");

    private Object key;

    public Primary(String key) {
        if (StringUtils.isBlank(key)) {
            // Blank input leaves the key null, so every getter returns null.
            return;
        }
        Matcher matcher = PATTERN_NUMBER.matcher(key);
        if (matcher.matches()) {
            // decimal parts
            if (null != matcher.group(1)) {
                this.key = NumberUtils.toDouble(key);
            } else {
                this.key = NumberUtils.toLong(key);
            }
        } else {
            this.key = key;
        }
    }

    public Primary(Long key) {
        this.key = key;
    }

    public Object get() {
        return this.key;
    }

    public String getAsString() {
        return null == this.key ? null : Objects.toString(this.key);
    }

    public Long getAsLong() {
        if (null == this.key) {
            return null;
        }
        if (this.key instanceof String) {
            if (((String) this.key).trim().isEmpty()) {
                return null;
            }
        }
        // NumberUtils.toLong returns 0 when the text is not a whole number, so a Double key such
        // as 3.25 or plain text yields 0.
        return NumberUtils.toLong(Objects.toString(this.key).trim());
    }

}
