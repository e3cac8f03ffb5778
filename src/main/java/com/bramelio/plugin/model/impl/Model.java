/*
 * Callback the task layer uses to return each TaskMessage to the model that asked for it.
 */
package com.bramelio.plugin.model.impl;

import com.bramelio.plugin.core.task.dto.TaskMessage;

/**
 * Receives the result of a task the model started.
 */
public interface Model {
    void taskCallBack(TaskMessage taskMessage);
}
