/*
 * Two callbacks report a total file length and a current download position.
 */
package com.jalvotec.healthapp.interfaces;

public interface Downloadinfcaes {

	void setFileLength(int fileLength);
	
	void setDownloadpostion(int strarpostion);
	
}
