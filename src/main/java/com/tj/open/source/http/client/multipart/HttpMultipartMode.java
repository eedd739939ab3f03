/*
 * Two modes, STRICT and BROWSER_COMPATIBLE, for building multipart HTTP bodies.
 */
package com.tj.open.source.http.client.multipart;

public enum HttpMultipartMode {
	
    STRICT, 
    
    BROWSER_COMPATIBLE

}
