/*
 * One callback delivers a single string message to its implementer.
 */
package com.jalvotec.healthapp.interfaces;

public interface SmsInterfaces {

	void callbaclResult(String msg);

}
