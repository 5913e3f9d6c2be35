/*
 * Stores a value as JSON text through JsonUtil and parses it back as the class given at
 * construction.
 */
package com.selsatec.base.transformer;

import com.selsatec.base.model.ITransformer;
import com.selsatec.base.util.JsonUtil;

public class JsonTransformer<T> implements ITransformer<T, String> {

	private Class<T> transformClazz;
	
	public JsonTransformer(Class<T> clazz){
		this.transformClazz = clazz;
	}
	
	@Override
	public String toDb(T model) {
		return JsonUtil.toJson(model);
	}

	@Override
	public T fromDb(String columnData) {
		return JsonUtil.fromJson(columnData, transformClazz);
	}

}
