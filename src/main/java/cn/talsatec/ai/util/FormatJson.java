/*
 * Declares an empty class with no fields or methods.
 */
package cn.talsatec.ai.util;

public class FormatJson {}
