/*
 * Declares an empty public class with no fields or methods.
 */
package com.nd.hwsdk.constant;

public class ConstantProcess {

}
