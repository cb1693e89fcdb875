/*
 * Plain holder of thirteen text strings, each with a getter named after its settings key and no
 * setters. Three are for the first account dialog, and ten are for the task screen's titles, tips,
 * steps, permission, success, goto and finish lines. TaskConfigManager fills one from the
 * task_config section, and any key absent there reads null.
 */
package com.android.pottery.platform.data;

/** Texts of the account dialog and the task screen, from the settings. */
public class TaskConfig {
    private String init_account_title;
    private String init_account_desc;
    private String init_account_sub;
    private String task_title;
    private String task_title2;
    private String task_tips;
    private String task_step1;
    private String task_step2;
    private String task_step3;
    private String task_permission;
    private String task_success;
    private String task_goto;
    private String task_finish2;

    public String getInit_account_title() {
        return init_account_title;
    }

    public String getInit_account_desc() {
        return init_account_desc;
    }

    public String getInit_account_sub() {
        return init_account_sub;
    }

    public String getTask_title() {
        return task_title;
    }

    public String getTask_title2() {
        return task_title2;
    }

    public String getTask_tips() {
        return task_tips;
    }

    public String getTask_step1() {
        return task_step1;
    }

    public String getTask_step2() {
        return task_step2;
    }

    public String getTask_step3() {
        return task_step3;
    }

    public String getTask_permission() {
        return task_permission;
    }

    public String getTask_success() {
        return task_success;
    }

    public String getTask_goto() {
        return task_goto;
    }

    public String getTask_finish2() {
        return task_finish2;
    }
}
