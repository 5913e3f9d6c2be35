/*
 * Checks how GenericBaseDal is built and how it passes provider errors on: a model without Table
 * or a missing DB provider stops construction, a plain provider failure is wrapped with a retrieve
 * code, and a coded one is rethrown unchanged.
 */
package com.selsatec.base.dal;

import static com.selsatec.base.TestApp.assertRefused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.selsatec.base.TestApp;
import com.selsatec.base.acl.FullAccessPerimeterManager;
import com.selsatec.base.dal.providers.IPersistenceProvider;
import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.example.Book;
import com.selsatec.base.example.BookBL;
import com.selsatec.base.exception.InternalException;
import com.selsatec.base.exception.PersistenceException;
import com.selsatec.base.factory.ProviderFactory;
import com.selsatec.base.model.BaseModel;
import com.selsatec.base.util.ErrorCode;

import java.util.function.Function;

import org.junit.Test;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class GenericBaseDalTest {

	// A BaseModel subclass with no Table annotation.
	static class Unmapped extends BaseModel {
	}

	@Test
	public void refusesAModelWithoutTable() {
		assertRefused(ErrorCode.MODEL_NOT_ANNOTATED_WITH_TABLE, () -> new GenericBaseDal(BookBL.class, Unmapped.class));
	}

	@Test
	public void needsAProviderAndWrapsItsFailuresButPassesCodedOnes() {
		// This must stay before the register call below, which gives the DB type its provider.
		assertRefused(ErrorCode.PROVIDER_NOT_CONFIGURED, () -> new GenericBaseDal<>(BookBL.class, Book.class));
		InternalException coded = new InternalException(ErrorCode.NOT_SUPPORTED);
		// The stub answers findById with a plain failure and findByField with the coded one; every
		// other method gives null, false or 0.
		ProviderFactory.register(PersistenceType.DB, TestApp.stub(IPersistenceProvider.class,
				"findById", (Function<Object[], Object>) args -> {
					throw new IllegalStateException("down");
				}, "findByField", (Function<Object[], Object>) args -> {
					throw coded;
				}));
		GenericBaseDal<Book> dal = new GenericBaseDal<>(BookBL.class, Book.class);
		try {
			dal.findById("1");
			fail();
		} catch (PersistenceException e) {
			assertEquals(ErrorCode.RETRIEVE_ID_FAILED, e.getErrorCode());
			assertEquals("down", e.getCause().getMessage());
		}
		try {
			dal.findByField("title", "Emma");
			fail();
		} catch (InternalException e) {
			// It is the very instance, not a new wrapper.
			assertSame(coded, e);
		}

		TableSettings<Book> settings = dal.getTableSettings(Book.class);
		assertEquals("books", settings.getTableName());
		// Book's Table gives only a name, and the ACL provider comes out as
		// FullAccessPerimeterManager.
		assertEquals(FullAccessPerimeterManager.class, settings.getAclProvider().getClass());
	}

}
