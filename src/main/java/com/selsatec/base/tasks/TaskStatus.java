package com.selsatec.base.tasks;

/**
 * Status of a task, stored in Task by its name
 */
public enum TaskStatus {
    SUBMITTED, COMPLETED;
}
