package com.selsatec.base.appconfiguration;

import com.selsatec.base.annotations.Table;
import com.selsatec.base.model.BaseModel;

/**
 * Base of application configuration records; the Table annotation is inherited by subclasses.
 */
@Table
public class AppConfiguration extends BaseModel {

    private static final long serialVersionUID = -6405862913335101482L;

}
