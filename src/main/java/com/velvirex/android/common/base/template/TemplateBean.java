/*
 * Empty base type that bounds the Bean parameter of the template classes.
 */
package com.velvirex.android.common.base.template;

public class TemplateBean {

}
