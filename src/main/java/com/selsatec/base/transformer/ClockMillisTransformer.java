package com.selsatec.base.transformer;

import com.selsatec.base.model.ITransformer;
import com.selsatec.base.util.Configuration;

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
		// The stored millis come back as a clock fixed at that instant.
		return null == columnData ? null : Configuration.clock(columnData);
	}

}
