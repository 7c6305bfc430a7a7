/*
 * Declares one no-argument callback signalling that a location result is ready.
 */
package com.jalvotec.healthapp.interfaces;

public interface BaiduLocationResult {

	void CallBaiduLocationResult();

}
