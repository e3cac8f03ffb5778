/*
 * Template that sorts a TaskMessage into one of three handlers by its respCode. Subclasses supply
 * the handlers and may override handlePre, which runs for every outcome.
 */
package com.bramelio.plugin.core.task.handle;

import com.bramelio.plugin.core.task.dto.TaskMessage;

/**
 * Sorts a task result: handlePre first, then success for respCode A001, time-out when no answer
 * came, and error for any other respCode.
 */
public abstract class BramelioTaskHandler {

    public final void handleTaskResult(TaskMessage taskMessage) {
        handlePre(taskMessage);
        // A reply that arrived without a respCode field also takes this branch, while an empty
        // respCode goes to handleError.
        if (taskMessage.respCode == null) {
            handleNetTimeOutError(taskMessage);
        } else if ("A001".equals(taskMessage.respCode)) {
            handleSuccess(taskMessage);
        } else {
            handleError(taskMessage);
        }
    }

    public void handlePre(TaskMessage taskMessage) {
    }

    public abstract void handleSuccess(TaskMessage taskMessage);

    public abstract void handleError(TaskMessage taskMessage);

    public abstract void handleNetTimeOutError(TaskMessage taskMessage);
}
