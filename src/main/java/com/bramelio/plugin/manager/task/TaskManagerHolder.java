/*
 * Holds the single TaskManager, built when getInstance first reads it.
 */
package com.bramelio.plugin.manager.task;

final class TaskManagerHolder {
    static TaskManager instance = new TaskManager();
    private TaskManagerHolder() {
    }
}
