package com.selsatec.base.tasks.model;

import com.selsatec.base.annotations.Table;
import com.selsatec.base.model.BaseModel;

/**
 * Model class for the progress of a task run
 */
@Table(name = "TaskProgress")
public class TaskProgress extends BaseModel {

    private static final long serialVersionUID = 8160923384722613379L;

    /**
     * Completed share of the task, from 0 to 100
     */
    private int percent;

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
