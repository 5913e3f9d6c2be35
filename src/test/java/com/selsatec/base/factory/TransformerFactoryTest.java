/*
 * Checks which value transformer the factory picks for a field, and that each one converts a value
 * to its stored form and back. With no mapper, or with the bare ITransformer interface, the choice
 * follows the field type; a concrete mapper class is used as given.
 */
package com.selsatec.base.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.example.Book;
import com.selsatec.base.model.ITransformer;
import com.selsatec.base.transformer.ClockMillisTransformer;
import com.selsatec.base.transformer.DateMillisTransformer;
import com.selsatec.base.transformer.EnumTransformer;
import com.selsatec.base.transformer.JsonTransformer;
import com.selsatec.base.util.Configuration;

import java.lang.reflect.Field;
import java.time.Clock;
import java.util.Date;

import org.junit.Test;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class TransformerFactoryTest {

	// Its fields only supply declared types for the factory to choose by; no instance is created.
	static class Record {
		Clock clock;
		PersistenceType type;
		Book book;
		Date date;
	}

	private static ITransformer transformer(String fieldName, Class<? extends ITransformer> mapper) throws Exception {
		Field field = Record.class.getDeclaredField(fieldName);
		return TransformerFactory.getTransformer(field.getType(), mapper, field);
	}

	@Test
	public void choosesByFieldTypeUnlessAMapperIsGiven() throws Exception {
		assertTrue(transformer("clock", null) instanceof ClockMillisTransformer);
		assertTrue(transformer("type", ITransformer.class) instanceof EnumTransformer);
		assertTrue(transformer("book", null) instanceof JsonTransformer);
		assertTrue(transformer("date", DateMillisTransformer.class) instanceof DateMillisTransformer);
	}

	@Test
	public void eachTransformerRoundTrips() throws Exception {
		ITransformer clocks = transformer("clock", null);
		// A clock is stored as its current millis. A null clock is stored as 0, while a null
		// stored value reads back as null rather than as a clock.
		assertEquals(1000L, clocks.toDb(Configuration.clock(1000L)));
		assertEquals(1000L, ((Clock) clocks.fromDb(1000L)).millis());
		assertNull(clocks.fromDb(null));
		assertEquals(0L, clocks.toDb(null));

		ITransformer enums = transformer("type", null);
		assertEquals(PersistenceType.SEARCH, enums.fromDb(enums.toDb(PersistenceType.SEARCH)));
		// An empty stored string reads back as null for enums and for dates alike.
		assertNull(enums.fromDb(""));

		Book book = new Book();
		book.setTitle("Emma");
		ITransformer json = transformer("book", null);
		assertEquals("Emma", ((Book) json.fromDb(json.toDb(book))).getTitle());

		ITransformer dates = transformer("date", DateMillisTransformer.class);
		assertEquals(new Date(42L), dates.fromDb(dates.toDb(new Date(42L))));
		assertNull(dates.fromDb(""));
	}
}
