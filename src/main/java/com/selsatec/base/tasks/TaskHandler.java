package com.selsatec.base.tasks;

import com.selsatec.base.annotations.Table;
import com.selsatec.base.model.BaseModel;

/**
 * Model class that maps a task type to the executor class that handles it
 */
@Table(name = "TaskHandler")
public class TaskHandler extends BaseModel {

    private static final long serialVersionUID = -4394813862071946512L;

    /**
     * Task type key
     */
    private String type;

    /**
     * Executor class name
     */
    private String handler;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }
}
