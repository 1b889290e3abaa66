/*
 * Constructing one at once starts a SubmitTask with the given data.
 */
package com.unionpay.upomp.bypay.handler;

public class TaskStarter {
	public TaskStarter(String data) {
		new SubmitTask(this, data).execute(new Integer[0]);
	}
}
