/*
 * Stores an enum constant by its name and restores it through the enum class given at
 * construction.
 */
package com.selsatec.base.transformer;

import com.selsatec.base.model.ITransformer;

import org.apache.commons.lang3.StringUtils;

public class EnumTransformer implements  ITransformer<Enum, String> {
	
	
	@SuppressWarnings("rawtypes")
	private Class enumClazz;
	
	@SuppressWarnings("rawtypes")
	public EnumTransformer(Class clazz) {
		enumClazz = clazz;
	}
	
	@Override
	public String toDb(Enum model) {
		if(null == model) return null;
		return model.name();
	}

	@Override
	public Enum fromDb(String data) {
		if(StringUtils.isEmpty(data))
			return null;
		
		// Enum.valueOf throws IllegalArgumentException when data names no constant of enumClazz.
		return Enum.valueOf(enumClazz, data);
	}
}
