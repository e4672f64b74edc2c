/*
 * Action name constants for submitting and fetching tasks.
 */
package com.to.base.network;

public class TaskActions {
	//提交任务
	public static final String submitTasks = "SUBMIT_TASKS";
	//获取任务列表
	public static final String getTasks = "GET_TASKS";
}
