/*
 * Stores a Date as its epoch milliseconds in decimal text and reads it back, mapping null and
 * empty text to null.
 */
package com.selsatec.base.transformer;

import com.selsatec.base.model.ITransformer;

import java.util.Date;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class DateMillisTransformer implements ITransformer<Date, String> {

	@Override
	public String toDb(Date model) {
		if(model == null) {
			return null;
		}
		return Objects.toString(model.getTime());
	}
	
	public Date getDate(Long columnData) {
		return null == columnData ? null : new Date(columnData);
	}

	@Override
	public Date fromDb(String columnData) {
		// Text that is not a number parses to 0 through NumberUtils.toLong, giving the epoch
		// instant; "1500" gives new Date(1500).
		return StringUtils.isEmpty(columnData) ? null : getDate(NumberUtils.toLong(columnData));
	}

}
