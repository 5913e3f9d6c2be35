package com.selsatec.base.validation.annotations;

/***
 * Validation group for class level constraints
 *
 */
public interface ClassLevelValidationGroup {
}
