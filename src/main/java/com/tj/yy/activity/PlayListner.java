/*
 * Callback interface with a single completion method, complete().
 */
package com.tj.yy.activity;

public interface PlayListner  {
    void complete() ;
}
