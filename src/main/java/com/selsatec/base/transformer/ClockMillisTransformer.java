package com.selsatec.base.transformer;

import com.selsatec.base.model.ITransformer;

import java.time.Clock;

public class ClockMillisTransformer implements ITransformer<Clock, Long> {

	@Override
	public Long toDb(Clock model) {
		// A null clock is stored as 0, not null.
		if(model == null) {
			return 0L;
		}
		return model.millis();
	}

	@Override
	public Clock fromDb(Long columnData) {
		return null;
	}

}
