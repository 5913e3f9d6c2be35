package com.selsatec.base.tasks;

import com.selsatec.base.annotations.Table;
import com.selsatec.base.model.BaseModel;

/**
 * Model class for Task Error for each exception thrown
 */
@Table(name = "TaskError")
public class TaskError extends BaseModel {
    /**
     * Keep this fixed so serialized TaskError objects stay readable after compatible class
     * changes.
     */
    private static final long serialVersionUID = -7951596266154851625L;

    /**
     * Task error id
     */
    private String id;

    /**
     * Task sid
     */
    private String taskId;

    /**
     * Last execution time of task
     */
    private Long lastExecutedTime;

    /**
     * Id of the processor that last executed the task
     */
    private String lastExecutedProcessorId;

    /**
     * Processing time of the task
     */
    private String processingTime;

    /**
     * Number of retries done for the task
     */
    private String retryCount;

    /**
     * Error that occurred while executing the task
     */
    private String errorDetails;

    /**
     * Trace details of the task execution
     */
    private String traceDetails;

    /**
     * Type of the error occurred while the task execution
     */
    private String type;

    /**
     * Neither the id nor the taskId is checked for null or format here.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Long getLastExecutedTime() {
        return lastExecutedTime;
    }

    public void setLastExecutedTime(Long lastExecutedTime) {
        this.lastExecutedTime = lastExecutedTime;
    }

    public String getLastExecutedProcessorId() {
        return lastExecutedProcessorId;
    }

    public void setLastExecutedProcessorId(String lastExecutedProcessorId) {
        this.lastExecutedProcessorId = lastExecutedProcessorId;
    }

    /**
     * Stored as text, not a number, so parse it before comparing or summing.
     */
    public String getProcessingTime() {
        return processingTime;
    }

    public void setProcessingTime(String processingTime) {
        this.processingTime = processingTime;
    }

    /**
     * Also stored as text, so incrementing a retry means parsing and rewriting the string.
     */
    public String getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(String retryCount) {
        this.retryCount = retryCount;
    }

    public String getErrorDetails() {
        return errorDetails;
    }

    public void setErrorDetails(String errorDetails) {
        this.errorDetails = errorDetails;
    }

    public String getTraceDetails() {
        return traceDetails;
    }

    public void setTraceDetails(String traceDetails) {
        this.traceDetails = traceDetails;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
