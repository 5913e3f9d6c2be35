package com.selsatec.base.example;

import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.exception.ValidationError;
import com.selsatec.base.logic.BaseBusinessLogic;

import java.util.List;

/**
 * Business logic of books; every write also reaches the SEARCH store that autosuggest reads.
 */
public class BookBL extends BaseBusinessLogic<Book> {

	public BookBL() {
		super(Book.class);
	}

	@Override
	public List<String> onBeforeGeneratedValidation() {
		return null;
	}

	@Override
	public void onAfterGeneratedValidation(List<ValidationError> errors) {
	}

	@Override
	public PersistenceType[] getOtherPersistenceTypes() {
		return new PersistenceType[] { PersistenceType.SEARCH };
	}
}
