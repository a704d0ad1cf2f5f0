/*
 * Declares an empty class with no fields, constructors or methods beyond the defaults.
 */
package cn.talsatec.ai.cache;

public class CacheCleaner {
}
