package com.selsatec.base.tasks;

import com.selsatec.base.annotations.Table;
import com.selsatec.base.model.BaseModel;

import java.util.Map;

/**
 * Model class for a background task queued with the execution manager
 */
@Table(name = "Task")
public class Task extends BaseModel {

    private static final long serialVersionUID = 3866379310542880773L;

    /**
     * Queue the task is submitted to
     */
    private String queueName;

    /**
     * Executor class name; when null, the executor is found by type in the TaskHandler cache
     */
    private String handler;

    /**
     * Task type key of the TaskHandler cache
     */
    private String type;

    /**
     * Name of a TaskStatus constant
     */
    private String status;

    /**
     * Parameters handed to the executor
     */
    private Map<String, Object> payload;

    public String getQueueName() {
        return queueName;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Map<String, Object> getPayload() {
        return payload;
    }

    public void setPayload(Map<String, Object> payload) {
        this.payload = payload;
    }
}
