/*
 * Empty public class with no fields or methods; it holds nothing.
 */
package com.velvirex.android8.config;

public class UpDataConfig {

}
