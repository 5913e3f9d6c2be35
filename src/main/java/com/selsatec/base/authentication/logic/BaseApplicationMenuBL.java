package com.selsatec.base.authentication.logic;

import com.selsatec.base.authentication.UserMenu;
import com.selsatec.base.logic.BaseBusinessLogic;

/**
 * This is the base Business logic class extended for the <code>UserMenu</code>
 */
public abstract class BaseApplicationMenuBL<T extends UserMenu> extends BaseBusinessLogic<T> {
	
	/**
	 * Constructor for BaseApplicationMenuBL class
	 * 
	 * @param modelClass   Class of the application menu model
	 */
	public BaseApplicationMenuBL(Class<T> modelClass) {
		// Hands the model class to the base logic so it works with the concrete menu type.
		super(modelClass);
	}
	
}
